/*
 * Lets a signed-in user change their nickname. The user id and token come from the launching
 * Intent, and the typed name is validated locally. The name is then submitted through the Rx API
 * service with a request signature. Only a TRUE result from the server writes the new name into
 * the local person table and closes the screen; other results show a toast. A separate OkHttp path
 * checks whether the name is available and, when the server answers available, hands off to the
 * same submit step. The Handler and Gson that both paths rely on are created in upData during
 * onCreate.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.EditNameInfo;
import com.obvelix.NovelReader.http.DataInfo.GetPhoneStateInfo;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * description: 修改呢称
 */
public class PersonalNameActivity extends Activity implements View.OnClickListener {

    /**
     * Back button area; clicking it finishes the activity without saving anything.
     */
    private LinearLayout llBack;
    private TextView nameKeep;
    private Intent mIntent;
    /**
     * Filled in upData from the uID extra; used as a signature input, as a request field and as
     * the key for the local database update.
     */
    private String UID;
    private String token;
    private EditText etName;
    /**
     * Nickname as last read from the edit box on save; post and send both submit this value, so it
     * must be set before either runs.
     */
    private String uName;

    /**
     * Written on the OkHttp callback thread and read inside the Runnable posted to mHandler, so
     * the parse result crosses threads through this field.
     */
    private GetPhoneStateInfo mGetNameInfo;
    private Gson gson;
    /**
     * Created in upData during onCreate, so it is bound to the main thread's looper and post() can
     * use it to run UI work there.
     */
    private Handler mHandler;
    private EditNameInfo mEditNameInfo;
    private DatabaseHelper mDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindow(); //请求窗体
        setContentView(R.layout.personal_name_home);
        super.onCreate(savedInstanceState);
        this.setApplyNumericalValue();// 应用数值
        findViews();// 初始化控件
        this.upData();// 更新数据
        this.initEvent();// 初始化事件
    }

    /**
     * 请求窗体
     */
    private void requestWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 应用数值
     */
    private void setApplyNumericalValue() {
        UIUtils.getWindow(this.getWindow());
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), true);//魅族系统状态栏白底黑字
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
    }

    private void upData() {
        gson = new Gson();
        mHandler = new Handler();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        // 拿到Intent里面的数据
        mIntent = new Intent();
        mIntent = this.getIntent();
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than a null reference, so UID and token are never null.
        this.UID = "" + mIntent.getStringExtra("uID");
        this.token = "" + mIntent.getStringExtra("token");
    }

    // 初始化事件
    private void initEvent() {
        this.llBack.setOnClickListener(this);
        this.nameKeep.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        nameKeep = (TextView) findViewById(R.id.name_keep);
        etName = (EditText) findViewById(R.id.et_name);
    }

    // 单击事件监听器
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.name_keep:
                uName = "" + this.etName.getText().toString();
                // Checks run in the order empty, length, then allowed characters, and only a name
                // passing all three is sent: "a" stops at the length check and "ab c" stops at the
                // character check.
                if (StringUtils.isEmpty(uName)) {
                    UIUtils.showToast("保存昵称不得为空！");
                } else if (!checkAccount(uName)) {
                    UIUtils.showToast("请输入2-12位的昵称号！");
                } else if (!isPhone(uName)) {
                    UIUtils.showToast("昵称应为大小写字母、数字、中文、下划线");
                } else {
                    try {
                        this.send();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    private void post() throws IOException {
        //建立请求表单，添加上传服务器的参数
        RequestBody formBody = new FormBody.Builder()
                .add("uName", uName)
                .build();
        //发起请求
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://a.reader.example/phone/checkname")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; the failure or response callback runs later on an OkHttp
        // background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that is not valid JSON leaves mGetNameInfo null, which the posted
                // runnable reports as a busy server.
                String json = response.body().string();
                //解析json
                try {
                    mGetNameInfo = gson.fromJson(json, GetPhoneStateInfo.class);
                } catch (JsonSyntaxException e) {
                    mGetNameInfo = null;
                }
                // Toasts and the follow-up send are moved to the main thread through mHandler,
                // since this callback is not on it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGetNameInfo != null) {
                            if (mGetNameInfo.getState().equals("occupy")) {
                                UIUtils.showToast("该昵称已经占用");
                            } else if (mGetNameInfo.getState().equals("sensitive")) {
                                UIUtils.showToast("该昵称敏感，请使用其它昵称");
                            } else if (mGetNameInfo.getState().equals("available")) {
                                try {
                                    send();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    public void send() throws IOException {
        //请求接口
        long timestamp = System.currentTimeMillis();
        //生成签名
        String signature = SignatureUtil.editUserName("YOUR_APP_KEY", timestamp + "", UID, "POST", "http://a.reader.example/app/sso/editUserName");
        // The signature covers the app key, this timestamp as a string, UID, the HTTP method and
        // the endpoint URL, and the same timestamp is passed to editUserName alongside it.
        RxHttpUtils.createApi(ApiService.class)
                .editUserName("YOUR_APP_KEY", timestamp, signature, UID, uName, token,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<EditNameInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(EditNameInfo mEditNameInfo1) {
                        // Only TRUE leads to the local update and closing the screen; any result
                        // outside the four listed codes shows nothing.
                        mEditNameInfo = mEditNameInfo1;
                        if (mEditNameInfo != null) {
                            if (mEditNameInfo.getDATA().getRESULT().equals("OCCUPY")) {
                                UIUtils.showToast("该昵称已经占用");
                            } else if (mEditNameInfo.getDATA().getRESULT().equals("FALSE")) {
                                UIUtils.showToast("服务器繁忙！");
                            } else if (mEditNameInfo.getDATA().getRESULT().equals("SENSITIVE")) {
                                UIUtils.showToast("该昵称包含敏感词汇！");
                            } else if (mEditNameInfo.getDATA().getRESULT().equals("TRUE")) {
                                upAccountData();
                            }
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
    }

    private void upAccountData() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Reads the edit box again instead of uName; both hold the same text unless the box was
        // edited while the request was in flight.
        values.put("UName", "" + etName.getText().toString());
        // Updates only rows whose UID column equals the UID extra; if none match, nothing is
        // written, but the screen still closes.
        db.update("person", values, "UID = ?", new String[]{UID});
        //修改完关闭数据库
        db.close();
        this.finish();
    }

    /**
     * 检验昵称长度
     *
     * @return 长度是否为2-12位
     */
    private boolean checkAccount(String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        } else if (name.length() < 2 || name.length() > 12) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检测是否只含字母、数字、下划线和中文
     */
    public static boolean isPhone(String phoneNum) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9_\u4E00-\u9FA5]+$");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

}
