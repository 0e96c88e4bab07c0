/*
 * Lets the user link a WeChat, QQ or Weibo account, or a phone number, to the current user; the
 * "type" extra, "0" to "3", picks which. initData sets the title, icon and message for that type,
 * and the binding button then starts the matching flow. QQ and Weibo authorization results come
 * back through onActivityResult, which hands them to the QQ listener and the Weibo SsoHandler.
 * Those listeners store the token they obtain and call post or send, which sign a bind request,
 * show the server's result as a toast and close the screen on success. The phone option opens
 * BindingPhoneActivity, and the WeChat option only sends an authorization request to the WeChat
 * app.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity.BindingPhoneActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.WeiBo.WebConstants;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.http.DataInfo.WechatBindInfo;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号绑定
 */
public class NonPartyActivity extends Activity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvIcon;
    private TextView tvMsg;
    private TextView btnBinding;
    private Handler mHandler;
    private Intent mIntent;
    private Gson gson;
    public static NonPartyActivity instance;

    private String UID;
    private String token;
    /**
     * Selects the account kind for the whole screen: "0" WeChat, "1" QQ, "2" Weibo, "3" phone. Any
     * other value keeps the layout's default text and makes the binding button do nothing.
     */
    private String type;
    private PhoneLoginResultInfo mPhoneLoginResultInfo;


    /**
     * QQ登录
     */
    private Tencent mTencent;
    /**
     * Created in QQLogin and passed both to the login call and, through onActivityResult, to the
     * QQ SDK. It must exist before a QQ result comes back.
     */
    private BaseUiListener mIUiListener;
    private static final String APP_QQ_ID = "QQ_APP_ID";
    private String doWhat;
    /**
     * QQ access token sent by post. It is set either from an existing valid session or from the
     * login callback.
     */
    private String accessToken;

    /**
     * 微信登录
     */
    private static final String APP_ID = "WECHAT_APP_ID";

    /**
     * 微博授权使用的实体类
     */
    private Oauth2AccessToken mAccessToken;

    private String name;
    /**
     * Recreated on every Weibo attempt. onActivityResult forwards results to it only once it
     * exists.
     */
    private SsoHandler mSsoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.non_party_home);

        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        instance = this;

        initView();
        initData();
        initEvent();
    }


    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvIcon = (TextView) findViewById(R.id.tv_icon);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        btnBinding = (TextView) findViewById(R.id.btn_binding);
    }

    private void initData() {
        gson = new Gson();
        mHandler = new Handler();
        mIntent = new Intent();

        mIntent = getIntent();
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        // A missing extra becomes the text "null", which matches no case below.
        type = "" + mIntent.getStringExtra("type");

        switch (type) {
            case "0":
                tvTitle.setText("微信绑定");
                tvIcon.setBackgroundResource(R.mipmap.login_wx);
                tvMsg.setText("绑定微信后，可以用微信快速登录连城");
                doWhat = "wechat";
                name = "微信";
                break;
            case "1":
                tvTitle.setText("QQ绑定");
                tvIcon.setBackgroundResource(R.mipmap.login_qq);
                tvMsg.setText("绑定QQ后，可以用QQ快速登录连城");
                doWhat = "qqinter";
                name = "QQ";
                break;
            case "2":
                tvTitle.setText("微博绑定");
                tvIcon.setBackgroundResource(R.mipmap.login_wb);
                tvMsg.setText("绑定微博后，可以用微博快速登录连城");
                doWhat = "weibo";
                name = "微博";
                break;
            case "3":
                tvTitle.setText("手机号绑定");
                tvMsg.setText("绑定手机号后，可以用验证码快速登录连城");
                name = "手机号";
                break;
        }

    }

    private void initEvent() {
        llBack.setOnClickListener(this);
        btnBinding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.btn_binding:
                switch (type) {
                    case "0":
                        WxLogin();
                        break;
                    case "1":
                        QQLogin();
                        break;
                    case "2":
                        WeiBo();
                        break;
                    case "3":
                        // The phone option delegates to BindingPhoneActivity and passes type "1"
                        // there rather than this screen's "3".
                        mIntent = new Intent(this, BindingPhoneActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("type", "1");
                        startActivity(mIntent);
                        break;

                }

                break;
        }
    }

    /**
     * Call this only once a non-empty accessToken is stored, from BaseUiListener or a valid QQ
     * session; it is sent as the QQ credential.
     */
    public void post() throws IOException {
        //QQ绑定
        long time = System.currentTimeMillis();
        // The signature covers the app key, the timestamp as text, the user ID, the HTTP method
        // and the QQ bind endpoint. The same time is then sent as a long in the request.
        String sign = SignatureUtil.wechatBind("LCREAD_ANDROID", time + "", UID, "GET", "http://api.reader.example/app/sso/qqinterBind");
        RxHttpUtils
                .createApi(ApiService.class)
                .qqinterBind("LCREAD_ANDROID", time, sign, UID, token, accessToken, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.<WechatBindInfo>switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast("网络正忙，请稍后再试！");
                    }

                    @Override
                    protected void onSuccess(WechatBindInfo mWbInfo) {
                        // Only a non-null RESULT is examined, and a value other than the six
                        // listed produces no message. Only TRUE closes the screen; UNBIND shows
                        // the server-supplied STRRESULT text.
                        if (mWbInfo.getDATA().getRESULT() != null) {
                            if (mWbInfo.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("关联成功！");
                                NonPartyActivity.this.finish();
                            } else if (mWbInfo.getDATA().getRESULT().equals("FALSE")) {
                                UIUtils.showToast("关联失败，稍后再试！");
                            } else if (mWbInfo.getDATA().getRESULT().equals("OCCUPY")) {
                                UIUtils.showToast("QQ已绑定其它账户！");
                            } else if (mWbInfo.getDATA().getRESULT().equals("INVALID")) {
                                UIUtils.showToast("授权失败！");
                            } else if (mWbInfo.getDATA().getRESULT().equals("ANNUL")) {
                                UIUtils.showToast("该账号注销保护中");
                            } else if (mWbInfo.getDATA().getRESULT().equals("UNBIND")) {
                                UIUtils.showToast(mWbInfo.getDATA().getSTRRESULT());
                            }
                        }
                    }
                });


    }

    public void send() {
        //微博绑定
        long time = System.currentTimeMillis();
        // Same signing scheme as post but over the Weibo bind endpoint. The request reads the uid
        // and token from mAccessToken, so send must only run after SelfWbAuthListener has stored a
        // token.
        String sign = SignatureUtil.wechatBind("LCREAD_ANDROID", time + "", UID, "GET", "http://api.reader.example/app/sso/weiboBind");
        RxHttpUtils
                .createApi(ApiService.class)
                .weiboBind("LCREAD_ANDROID", time, sign, UID, token, mAccessToken.getUid(), mAccessToken.getToken(), UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.<WechatBindInfo>switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast("网络正忙，请稍后再试！");
                    }

                    @Override
                    protected void onSuccess(WechatBindInfo mWbInfo) {
                        // Maps RESULT exactly as post does, except that the OCCUPY message names
                        // Weibo.
                        if (mWbInfo.getDATA().getRESULT() != null) {
                            if (mWbInfo.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("关联成功！");
                                NonPartyActivity.this.finish();
                            } else if (mWbInfo.getDATA().getRESULT().equals("FALSE")) {
                                UIUtils.showToast("关联失败，稍后再试！");
                            } else if (mWbInfo.getDATA().getRESULT().equals("OCCUPY")) {
                                UIUtils.showToast("微博已绑定其它账户！");
                            } else if (mWbInfo.getDATA().getRESULT().equals("INVALID")) {
                                UIUtils.showToast("授权失败！");
                            } else if (mWbInfo.getDATA().getRESULT().equals("ANNUL")) {
                                UIUtils.showToast("该账号注销保护中");
                            } else if (mWbInfo.getDATA().getRESULT().equals("UNBIND")) {
                                UIUtils.showToast(mWbInfo.getDATA().getSTRRESULT());
                            }
                        }
                    }
                });


    }


    private void WxLogin() {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        // Without the WeChat client installed, no request is sent and only a toast appears.
        // Otherwise the request asks for the snsapi_userinfo scope.
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "test";
            api.sendReq(req);
        } else {
            UIUtils.showToast("请先安装微信客户端！");
        }
    }


    private void WeiBo() {
        // The SDK is installed again on every tap, and a new SsoHandler replaces any earlier one,
        // so onActivityResult forwards to the current attempt.
        WbSdk.install(this, new AuthInfo(this, "WEIBO_APP_KEY", "http://account.reader.example/weibo/login", WebConstants.SCOPE));
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Switches to the UI thread before storing the token. send runs only when the token
            // reports a valid session; otherwise nothing happens.
            NonPartyActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        send();
                    }
                }
            });
        }

        @Override
        public void cancel() {

        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            UIUtils.showToast(errorMessage.getErrorMessage());
        }
    }


    public void QQLogin() {
        mTencent = Tencent.createInstance(APP_QQ_ID, getApplicationContext());
        mIUiListener = new BaseUiListener();
        // An already valid QQ session skips the login screen and binds at once with its stored
        // token. Otherwise login reports back through BaseUiListener.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", mIUiListener);
        } else {
            accessToken = mTencent.getAccessToken();
            try {
                post();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * QQ授权回调，获取access_token后进行绑定
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // getString throws JSONException when access_token is absent; that exception is only
            // printed, so neither a bind nor a toast follows.
            JSONObject obj = (JSONObject) o;
             try {
                accessToken = obj.getString("access_token");
                 // An empty token shows a failure toast instead of binding.
                 if (!StringUtils.isEmpty(accessToken)) {
                     try {
                         post();
                     } catch (IOException e) {
                         e.printStackTrace();
                     }
                 } else {
                     UIUtils.showToast("登录获取信息失败！");
                 }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            UIUtils.showToast("授权失败");
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 回调，将授权结果交给QQ和微博SDK处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with this request code go to the QQ SDK along with the listener created in
        // QQLogin. Every result is also offered to the Weibo SsoHandler if one exists.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
