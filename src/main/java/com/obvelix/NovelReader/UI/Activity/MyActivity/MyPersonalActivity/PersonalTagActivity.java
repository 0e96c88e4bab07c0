/*
 * Lets the user view and edit a personal signature. On creation it reads the user id and token
 * from the launching Intent and fetches the stored signature, placing it in the edit box when the
 * reply holds a non-empty one. A text watcher keeps the shared tag field and a length counter in
 * step with the box. The save button re-reads the box, rejects empty text and otherwise sends tag
 * through a signed API call, closing the screen on a TRUE result. OkHttp callbacks reach the views
 * through a main-thread Handler.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.http.DataInfo.USIGInfo;
import com.obvelix.NovelReader.http.DataInfo.editUserSexBean;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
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
 * description: 编辑个人签名
 */
public class PersonalTagActivity extends Activity implements View.OnClickListener {

    private TextView tvKeep, tvNumber;
    private LinearLayout llTagBack;
    private EditText etTag;
    private String UID;
    private String token;
    private Intent mIntent;
    private Gson gson;
    /**
     * Created on the main thread in upData, so runnables posted from OkHttp's background callbacks
     * can safely update etTag.
     */
    private Handler mHandler;
    /**
     * Written on the OkHttp callback thread and read in the runnable posted after it; null means
     * the body could not be parsed as USIGInfo.
     */
    private USIGInfo mUSIGInfo;
    private ResultInfo mResultInfo;
    /**
     * The last text read from the edit box, refreshed by the text watcher and again on save;
     * send() submits this value.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or Android throws, so this call
        // must come first.
        requestWindow(); //请求窗体
        setContentView(R.layout.personal_tag_home);
        super.onCreate(savedInstanceState);
        this.setApplyNumericalValue();// 应用数值
        findViews();// 初始化控件
        // Views are found first because the fetched signature is written into etTag and initEvent
        // attaches listeners to these views.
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

    /**
     * 更新数据
     */
    private void upData() {
        gson = new Gson();
        mHandler = new Handler();
        // 拿到Intent里面的数据
        mIntent = new Intent();
        mIntent = this.getIntent();
        // Concatenating with "" turns a missing extra into the text "null" instead of null, so the
        // form below always gets a string.
        this.UID = "" + mIntent.getStringExtra("uID");
        this.token = "" + mIntent.getStringExtra("token");
        try {
            this.post();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 初始化事件
    private void initEvent() {
        this.llTagBack.setOnClickListener(this);
        this.tvKeep.setOnClickListener(this);
        // Keeps tag and the counter in step with the box on every edit, including the programmatic
        // setText done when the fetched signature arrives.
        etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "hello" gives tag "hello" and the counter "5/30", and clearing
                // the box shows "0/30".
                tag = "" + etTag.getText().toString();
                if (StringUtils.isEmpty(tag)) {
                    tvNumber.setText("0/30");
                } else {
                    tvNumber.setText(tag.length() + "/30");
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void findViews() {
        llTagBack = (LinearLayout) findViewById(R.id.ll_tag_back);
        tvKeep = (TextView) findViewById(R.id.tv_keep);
        etTag = (EditText) findViewById(R.id.et_tag);
        tvNumber = (TextView) findViewById(R.id.tv_number);
    }

    /**
     * 发送请求
     */
    private void post() throws IOException {
        //建立请求表单，添加上传服务器的参数
        RequestBody formBody = new FormBody.Builder()
                .add("doWhat", "getUserSig")
                .add("uID", UID)
                .add("token", token)
                .build();
        //发起请求
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://a.reader.example/phone/account")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once and runs the call on OkHttp's thread, so onCreate does not wait
        // and the callbacks hand UI work to mHandler.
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
                // Reads the whole body as text; a JsonSyntaxException is absorbed by setting
                // mUSIGInfo to null, which the runnable treats as nothing to show.
                String json = response.body().string();
                //解析json
                try {
                    mUSIGInfo = gson.fromJson(json, USIGInfo.class);
                } catch (JsonSyntaxException e) {
                    mUSIGInfo = null;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or empty signature leaves the box as it is. Otherwise setText
                        // fills it, which also fires the watcher to update tag and the counter,
                        // and setSelection puts the cursor after the last character.
                        if (mUSIGInfo != null && !StringUtils.isEmpty(mUSIGInfo.getUSIG())) {
                            etTag.setText(mUSIGInfo.getUSIG());
                            etTag.setSelection(mUSIGInfo.getUSIG().length());
                        }
                    }
                });
            }
        });
    }

    /**
     * Saves tag through the signed editUserSig API, using one timestamp for both the signature and
     * the request. The signature covers the app key, the timestamp text, the user id, the HTTP
     * method and the endpoint address, but not tag. The reply is read as editUserSexBean.
     */
    public void send() throws IOException {
        long timestamp = System.currentTimeMillis();
        //生成签名
        String signature = SignatureUtil.editUserSig("YOUR_APP_KEY", timestamp + "", UID, "POST", "http://a.reader.example/app/sso/editUserSig");
        RxHttpUtils.createApi(ApiService.class)
                .editUserSig("YOUR_APP_KEY", timestamp, signature, UID, tag, token,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.<editUserSexBean>switchSchedulers())
                .subscribe(new CommonObserver<editUserSexBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(editUserSexBean mEditUserSexBean) {
                        // Only a DATA object whose RESULT is exactly "TRUE" counts as saved and
                        // closes the screen; a missing DATA or any other RESULT shows the
                        // server-busy message.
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
        // Back closes without saving, and the save button is the only path that reaches send().
        switch (v.getId()) {
            case R.id.ll_tag_back:
                this.finish();
                break;
            case R.id.tv_keep:
                // The box is read again here so the saved value is exactly what is shown; an empty
                // box shows a toast and sends nothing.
                tag = "" + etTag.getText().toString();
                if (StringUtils.isEmpty(tag)) {
                    UIUtils.showToast("保存签名不得为空！");
                } else {
                    try {
                        send();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

}
