/*
 * Shows and edits the signed-in user's sex on a screen with two choice rows. On creation it reads
 * the user id and token from the launching Intent. It then posts a form asking the account
 * endpoint for the current value, and ticks one of the two rows when the reply arrives. Taps on
 * the rows change the shared sex field and the ticks together. The save button sends that field
 * through a signed API call and closes the screen when the server answers TRUE. Network callbacks
 * hand their UI work to a main-thread Handler.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.GetSexInfo;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.http.DataInfo.editUserSexBean;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * description: 修改性别
 */
public class PersonalSexActivity extends Activity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView sexKeep;
    private Intent mIntent;
    private String UID;
    private String token;
    private LinearLayout llMan;
    private TextView ivMan;
    private LinearLayout llWoman;
    private TextView ivWoman;
    /**
     * The current choice: "0" for the man row and "1" for the woman row, as onClick sets them. It
     * starts at "1" until the fetched value or a tap replaces it, and send() submits it.
     */
    private String sex = "1";
    private Gson gson;
    /**
     * Created in upData while onCreate runs on the main thread, so runnables posted from OkHttp's
     * background callbacks run on the UI thread, where the views may be touched.
     */
    private Handler mHandler;
    /**
     * Written on the OkHttp callback thread and read in the runnable posted after it; null means
     * the reply could not be parsed as GetSexInfo.
     */
    private GetSexInfo mGetSexInfo;
    private ResultInfo mResultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws if window features are requested after setContentView, so this call must
        // come first.
        requestWindow(); //请求窗体
        setContentView(R.layout.personal_sex_home);
        super.onCreate(savedInstanceState);
        this.setApplyNumericalValue();// 应用数值
        // Views are looked up before upData and initEvent because the reply handler and the click
        // listeners both use them.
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
        // 拿到Intent里面的数据
        mIntent = new Intent();
        mIntent = this.getIntent();
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference, so the later code always gets a string.
        this.UID = "" + mIntent.getStringExtra("uID");
        this.token = "" + mIntent.getStringExtra("token");
        // post only enqueues the request, so onCreate goes on without waiting for the server; the
        // catch covers the exception that post declares.
        try {
            this.post(); // 请求数据
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 初始化事件
    private void initEvent() {
        this.llBack.setOnClickListener(this);
        this.sexKeep.setOnClickListener(this);
        this.llMan.setOnClickListener(this);
        this.llWoman.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        sexKeep = (TextView) findViewById(R.id.sex_keep);
        llMan = (LinearLayout) findViewById(R.id.ll_man);
        ivMan = (TextView) findViewById(R.id.iv_man);
        llWoman = (LinearLayout) findViewById(R.id.ll_woman);
        ivWoman = (TextView) findViewById(R.id.iv_woman);
    }

    /**
     * 请求数据
     */
    private void post() throws IOException {
        //建立请求表单，添加上传服务器的参数
        RequestBody formBody = new FormBody.Builder()
                .add("uID", UID)
                .add("token", token)
                .add("doWhat", "getUserSex")
                .build();
        //发起请求
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://a.reader.example/phone/account")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's own thread, so both callbacks below post their UI work
        // through mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text. A body that is not valid JSON for GetSexInfo
                // leaves mGetSexInfo null, and the posted runnable then shows the server-busy
                // message.
                String json = response.body().string();
                try {
                    mGetSexInfo = gson.fromJson(json, GetSexInfo.class);
                } catch (JsonSyntaxException e) {
                    mGetSexInfo = null;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGetSexInfo != null) {
                            // Prefixing with "" turns whatever getUSEX returns into a string. Only
                            // "0" ticks the man row; anything else, such as "1", ticks the woman
                            // row, matching the values onClick uses.
                            sex = "" + mGetSexInfo.getUSEX();
                            if (sex.equals("0")) {
                                ivMan.setBackgroundResource(R.drawable.checked);
                                ivWoman.setBackgroundResource(R.drawable.unchecked);
                            } else {
                                ivMan.setBackgroundResource(R.drawable.unchecked);
                                ivWoman.setBackgroundResource(R.drawable.checked);
                            }
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves the current sex value through the signed editUserSex API. One timestamp feeds both the
     * signature and the request, so both describe the same call.
     */
    private void send() {
        //请求接口
        long timestamp = System.currentTimeMillis();
        //生成签名
        String signature = SignatureUtil.editUserSex("YOUR_APP_KEY", timestamp + "", UID, sex, "POST", "http://a.reader.example/app/sso/editUserSex");
        RxHttpUtils.createApi(ApiService.class)
                .editUserSex("YOUR_APP_KEY", timestamp, signature, UID, sex, token,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.<editUserSexBean>switchSchedulers())
                .subscribe(new CommonObserver<editUserSexBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(editUserSexBean mEditUserSexBean) {
                        // Only a DATA object whose RESULT is exactly "TRUE" counts as saved. A
                        // missing DATA or any other RESULT shows the server-busy message and keeps
                        // the screen open for another try.
                        if (mEditUserSexBean.getDATA() != null) {
                            if (mEditUserSexBean.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("修改成功！");
                                finish();
                            } else {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        } else {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    }
                });
    }

    // 单击事件监听器
    @Override
    public void onClick(View v) {
        // Back closes without saving, and save sends whatever sex holds now. The two rows only
        // change the local choice and its ticks, so nothing reaches the server until save is
        // tapped.
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.sex_keep:
                this.send();
                break;
            case R.id.ll_man:
                // Example: tapping the man row sets "0" and ticks that row, so a later save sends
                // "0".
                sex = "0";
                ivMan.setBackgroundResource(R.drawable.checked);
                ivWoman.setBackgroundResource(R.drawable.unchecked);
                break;
            case R.id.ll_woman:
                sex = "1";
                ivMan.setBackgroundResource(R.drawable.unchecked);
                ivWoman.setBackgroundResource(R.drawable.checked);
                break;
            default:
                break;
        }
    }
}
