/*
 * Lets a user set a new password by confirming a code sent to the phone number already bound to
 * the account. onCreate sets up the window, then runs findViews, initData and initEvent in that
 * order; initData reads the user id, token, phone, country code and CCODE from the launching
 * intent. Two text watchers keep the submit button enabled only while the code and password pass
 * checkCode and checkPwd. Tapping the countdown button calls post() to request an SMS code, and
 * tapping submit calls send(), which posts the new password and closes the screen when the server
 * answers TRUE. Both requests are signed with SignatureUtil and run through RxHttpUtils, with
 * results delivered to CommonObserver callbacks.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.http.DataInfo.editUserPwdResultInfo;
import com.obvelix.NovelReader.http.SecurityInfo.ReSetPwdInfo;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

/**
 * 重置密码
 **/
public class ResetPwdActivity extends Activity implements View.OnClickListener {
    //appId：（String 必填）                                                  应用ID
    private String UID;                                         //用户ID
    private String token;                                       //token
    private String pNo;                                         //当前绑定手机号
    private String DCODE;                                       //国家/地区代码
    private String CCODE;                                       //手机验证码校验码
    //code：（String 必填）                                无                                    用户手机号码收到的验证码
    //pwd：（String 必填）                                 无                                    新密码
    private String code;                                        //手机验证码（验证码由短验验证）
    private String pwd;                                         //新密码
    private LinearLayout llBack;                                //返回
    private TextView etPhoneAccount;                            //当前手机号
    private EditText etCode;                                    //验证码输入框
    private CounterDownButton getPhoneCounterDownButton;        //获取验证码按钮
    private TextView btn_country;                               //国家CODE
    private EditText etPwd;                                     //新密码输入框
    private TextView btnLogin;                                  //登录按钮
    private PhoneLoginBean mphoneLoginBean;                     //获得验证码返回对象
    private Gson gson;
    private Handler mHandler;
    private editUserPwdResultInfo meditUserPwdResultInfo;       //提交重置密码结果对象
    private ResultInfo mResultInfo;                             //提交重置密码结果对象
    private ReSetPwdInfo reSetPwdInfo;                          //返回重置密码信息对象


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reset_pwd_home);
        super.onCreate(savedInstanceState);
        /**设置窗口全屏模式*/
        UIUtils.getWindow(getWindow());
        /**设置窗口的状态栏深色模式*/
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);        //Flyme设置状态栏深色模式
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);         //MIUI设置状态栏深色模式
        // Order matters: initData and initEvent use the views that findViews looks up.
        findViews();
        initData();
        initEvent();
    }

    private void initEvent() {
        // Starts disabled; only the text watchers below turn it on, once both fields pass their
        // checks.
        btnLogin.setEnabled(false);
        llBack.setOnClickListener(this);
        getPhoneCounterDownButton.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers re-read both fields, so editing either one re-evaluates the pair;
                // code and pwd keep the latest text, which send() later submits.
                code = "" + etCode.getText().toString();         //code：（String 必填）      用户手机号码收到的验证码
                pwd = "" + etPwd.getText().toString();           //pwd：（String 必填）       新密码
                //对输入值的判断
                if (!checkCode(code)) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xff9ecce5);
                    return;
                }
                if (!checkPwd(pwd)) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xff9ecce5);
                    return;
                }
                btnLogin.setEnabled(true);
                btnLogin.setBackgroundColor(0xff3c98c9);
            }
        });
        // Same logic as the code watcher, attached to the password field so typing there also
        // updates the button.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code = "" + etCode.getText().toString();          //code：（String 必填）      用户手机号码收到的验证码
                pwd = "" + etPwd.getText().toString();            //pwd：（String 必填）       新密码
                //对输入值的判断
                if (!checkCode(code)) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xff9ecce5);
                    return;
                }
                if (!checkPwd(pwd)) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xff9ecce5);
                    return;
                }
                btnLogin.setEnabled(true);
                btnLogin.setBackgroundColor(0xff3c98c9);
            }
        });
    }

    /**
     * TODO：找到控件
     */
    private void findViews() {
        llBack = (LinearLayout) this.findViewById(R.id.ll_back);
        etPhoneAccount = (TextView) this.findViewById(R.id.et_phone_Account);
        etCode = (EditText) this.findViewById(R.id.et_code);
        getPhoneCounterDownButton = (CounterDownButton) this.findViewById(R.id.get_phone_CounterDownButton);
        etPwd = (EditText) this.findViewById(R.id.et_Pwd);
        btnLogin = (TextView) this.findViewById(R.id.btn_login);
        btn_country = (TextView) this.findViewById(R.id.btn_country);
    }

    private void initData() {
        gson = new Gson();
        mHandler = new Handler();
        /**
         * 获取绑定手机需要参数
         * 1：用户userID；2：用户token；3：当前绑定手机号；4：当前绑定手机号国家代码；5：校验码
         */
        Intent intent = getIntent();
        // Prefixing "" turns a missing extra into the text "null" instead of a null reference, so
        // later string use does not throw, but that text is what gets shown and sent.
        UID = "" + intent.getStringExtra("uID");               //用户ID
        token = "" + intent.getStringExtra("token");           //token
        pNo = "" + intent.getStringExtra("PNO");               //当前绑定手机号
        DCODE = "" + intent.getStringExtra("DCODE");           //国家/地区代码
        CCODE = "" + intent.getStringExtra("CCODE");           //手机验证码校验码
        etPhoneAccount.setText(pNo);
        // Shown with a leading plus; for example, DCODE "86" displays as "+86".
        btn_country.setText("+" + DCODE);
    }

    /**
     * Requests an SMS code for the bound phone number; the answer arrives asynchronously in the
     * observer below, and only a RETCODE of 200 starts the resend countdown.
     */
    public void post() throws IOException {
        //获取签名
        long timeStamp = System.currentTimeMillis();  //时间戳
        String APPSID = "YOUR_APP_ID";
        // Signs the app id, timestamp, phone number, country code, CCODE, HTTP method and endpoint
        // together.
        String actionFunction2 = SignatureUtil.getSMSCode(APPSID, "" + timeStamp, pNo, DCODE, CCODE, "GET", "http://api.novelreader.example/app/sso/getSMSCode");
        //设备名称
        String phoneName = UIUtils.getPhoneName();
        //渠道号
        String packingChannel = GlobalContends.PACKINGCHANNEL;
        //设备唯一识别码
        String IMEI = UIUtils.getIMEI(this);
        //设备唯一识别码
        String androidId = UIUtils.getAndroidId(this);
        // 获取手机验证码
        RxHttpUtils
                .createApi(ApiService.class)
                .getSMSCode(APPSID, timeStamp, actionFunction2, pNo, DCODE, CCODE, phoneName, packingChannel, IMEI, androidId)
                .compose(Transformer.<PhoneLoginBean>switchSchedulers())
                .subscribe(new CommonObserver<PhoneLoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(PhoneLoginBean mBean) {
                        // Stored before any check, so any parsed response, whatever its RETCODE,
                        // lets a later submit click get past its null test.
                        mphoneLoginBean = mBean;
                        if (mphoneLoginBean != null) {
                            if (mphoneLoginBean.getRETCODE() == 200) {
                                // Starts a 60 second countdown on the button once the server
                                // accepts the request.
                                getPhoneCounterDownButton.startCountDown(60);
                                // 验证码已发送！
                            } else if (mphoneLoginBean.getRETCODE() == 30006) {
                                UIUtils.showToast("该手机号被禁用");
                            } else {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        } else {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    }
                });
    }

    /**
     * Submits the new password with the entered code; code and pwd come from the last text watcher
     * run, which had to pass both checks for the button to be enabled.
     */
    public void send() {
        //获取签名; 提交重置密码
        long timeStamp = System.currentTimeMillis();  //时间戳
        String APPSID = "YOUR_APP_ID";
        // Unlike the SMS request, this signature covers the user id and the entered code, while
        // pwd and token are sent as parameters but are not among the signed values.
        String actionFunction2 = SignatureUtil.editUserPwd(APPSID, "" + timeStamp, UID, pNo, DCODE, code, "POST", "http://api.novelreader.example/app/sso/editUserPwd");
        //设备名称
        String phoneName = UIUtils.getPhoneName();
        //渠道号
        String packingChannel = GlobalContends.PACKINGCHANNEL;
        //设备唯一识别码
        String IMEI = UIUtils.getIMEI(this);
        //设备唯一识别码
        String androidId = UIUtils.getAndroidId(this);

        RxHttpUtils
                .createApi(ApiService.class)
                .editUserPwd(APPSID, timeStamp, actionFunction2, UID, pNo, DCODE, code, pwd, token, phoneName, packingChannel, IMEI, androidId)
                .compose(Transformer.<editUserPwdResultInfo>switchSchedulers())
                .subscribe(new CommonObserver<editUserPwdResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {

                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(editUserPwdResultInfo mInfo) {
                        meditUserPwdResultInfo = mInfo;
                        // A null DATA is reported as a server error; otherwise RESULT selects the
                        // message: TRUE closes the screen, INVALID means a wrong code, WRONGPNO a
                        // number not bound to this user, and anything else a server error.
                        if (meditUserPwdResultInfo.getDATA() != null) {
                            if (meditUserPwdResultInfo.getDATA().getRESULT().equals("TRUE")) {
                                // 返回提示**手机号重置密码-服务器成功！
                                UIUtils.showToast("修改成功！");
                                finish();
                            } else if (meditUserPwdResultInfo.getDATA().getRESULT().equals("INVALID")) {
                                // 验证码信息 错误
                                UIUtils.showToast("验证码错误！");
                            } else if (meditUserPwdResultInfo.getDATA().getRESULT().equals("WRONGPNO")) {
                                // 手机号非绑定手机号码
                                UIUtils.showToast("非本用户手机号码！");
                            } else {
                                // 服务器异常
                                UIUtils.showToast("服务器异常！");
                            }
                        } else {
                            // 服务器异常
                            UIUtils.showToast("服务器异常！");
                        }
                    }
                });
    }

    /**
     * 触摸事件：点击输入框以外区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard, and it is still dispatched normally afterwards
        // so the touched view receives the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (UIUtils.isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //强制隐藏键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.get_phone_CounterDownButton://获取验证码
                try {
                    // post() declares IOException, so the click handler catches it and only prints
                    // the stack trace.
                    post();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_login:
                // Blocks submitting before any SMS request has returned a parsed response.
                if (mphoneLoginBean == null) {
                    UIUtils.showToast("未获取验证码！");
                    return;
                }
                send();
                break;
        }
    }

    /**
     * 对输入值的判断：验证码长度为4到6位
     */
    private boolean checkCode(String code) {
        // Accepts 4 to 6 characters: "123" and "1234567" fail, "12345" passes; only the length is
        // checked, not whether the characters are digits.
        if (StringUtils.isEmpty(code)) return false;
        if (code.length() < 4) return false;
        if (code.length() > 6) return false;
        return true;
    }

    /**
     * 对输入值的判断：密码至少6位
     */
    private boolean checkPwd(String pwd) {
        // Six or more characters pass with no upper limit; "abcde" fails and "abcdef" passes.
        if (StringUtils.isEmpty(pwd)) return false;
        if (pwd.length() < 6) return false;
        return true;
    }
}
