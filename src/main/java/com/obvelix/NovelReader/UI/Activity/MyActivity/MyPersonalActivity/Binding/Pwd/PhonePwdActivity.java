/*
 * Screen for setting a new password once a phone number has been verified. It reads the user id,
 * token, phone number and verification code from the launching intent. The submit button is
 * enabled only while the typed password passes checkPwd. A tap on it posts a signed request to the
 * password-edit API. The result string in the response picks the toast to show, and on success
 * both this screen and the IdentityActivity instance are closed. A touch outside the focused field
 * hides the soft keyboard.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.IdentityActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.http.DataInfo.editUserPwdResultInfo;
import com.obvelix.NovelReader.utils.EditTextUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class PhonePwdActivity extends Activity implements View.OnClickListener{
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_Pwd)
    EditText et_Pwd;
    @BindView(R.id.phone_password_false)
    ImageView phone_password_false;
    @BindView(R.id.phone_password_true)
    ImageView phone_password_true;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.phonehome_password_iv)
    View phonehome_password_iv;

    private ResultInfo mResultInfo;
    private Gson gson;
    private Handler mHandler;
    private Intent mIntent;

    private String UID;
    private String token;
    private String account;
    private String code;
    private String pwd;
    /**
     * Dialling code passed both into the signature and into the request.
     */
    private String DCODE = "86";
    private String CCODE = "CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise Android throws because
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_pwd_home);
        // Binding fills the @BindView fields, which initData and initEvent both use, so it must
        // happen before either of them.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //---------------------闪送屏状态栏颜色以及图标-----------------------------------
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        //-------------------------------------------------------------------------------

        initData();

        initEvent();
    }

    private void initEvent(){
        // The field starts empty, so the button starts disabled and only the text watcher turns it
        // on.
        btn_login.setEnabled(false);
        btn_login.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        phone_password_false.setOnClickListener(this);
        phone_password_true.setOnClickListener(this);
        et_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // pwd holds the latest text and send() reads it from there, so the request carries
                // whatever was typed last.
                pwd = "" + et_Pwd.getText().toString();
                // For example, "abc12" (5 characters) fails the check and gets the disabled look,
                // while "abc123" passes and enables the button.
                if (!checkPwd(pwd)) {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.btn_login_normal);
                    return;
                }
                btn_login.setEnabled(true);
                btn_login.setBackgroundResource(R.drawable.btn_login_selector);
            }
        });
    }

    private void initData(){
        gson = new Gson();
        mHandler = new Handler();
        //从上一个页面获取个人信息
        mIntent = new Intent();
        mIntent = getIntent();
        // String concatenation turns a missing extra into the literal text "null" rather than a
        // null reference; the same applies to the next three lines.
        UID = ""+mIntent.getStringExtra("uID");
        token = ""+mIntent.getStringExtra("token");
        account = ""+mIntent.getStringExtra("phone");
        code = ""+mIntent.getStringExtra("code");
        EditTextUtils.clearButtonListener(et_Pwd,phonehome_password_iv);
    }

    public void send(){
        //需要的参数
        long p = System.currentTimeMillis();
        // One timestamp p feeds both the signature (as text) and the request (as a long), so both
        // carry the same value. The signature covers the app id, time, UID, account, DCODE, code,
        // HTTP method and URL, but not pwd or token.
        String sign = SignatureUtil.editUserPwd("YOUR_APP_ID",p + "",UID,account,DCODE,code, "POST", "http://a.reader-service.example/app/sso/editUserPwd");
        RxHttpUtils.createApi(ApiService.class)
                .editUserPwd("YOUR_APP_ID",p,sign, UID, account, DCODE,code,pwd,token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.<editUserPwdResultInfo>switchSchedulers())
                .subscribe(new CommonObserver<editUserPwdResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Any request failure shows the generic server-busy message and keeps the
                        // screen open, so the user can submit again.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(editUserPwdResultInfo resultInfo) {
                        if (resultInfo.getDATA() != null) {
                            // "TRUE" means the password was changed, "INVALID" a wrong
                            // verification code and "WRONGPNO" a phone number that is not this
                            // user's; any other value falls through to the generic server-error
                            // toast.
                            if (resultInfo.getDATA().getRESULT().equals("TRUE")){
                                UIUtils.showToast("修改成功！");
                                // The earlier identity screen is closed through its static
                                // instance before this one, so neither stays in the back stack.
                                IdentityActivity.instance.finish();
                                PhonePwdActivity.this.finish();
                            } else if (resultInfo.getDATA().getRESULT().equals("INVALID")){
                                UIUtils.showToast("验证码错误！");
                            } else if (resultInfo.getDATA().getRESULT().equals("WRONGPNO")){
                                UIUtils.showToast("非本用户手机号码！");
                            }else {
                                UIUtils.showToast("服务器异常！");
                            }
                        } else {
                            UIUtils.showToast("服务器异常！");
                        }

                    }
                });
    }

    //点击任意页面，关闭软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden only when UIUtils judges the touch to be outside
        // the focused view; the event is still dispatched normally so it reaches its target.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other actions the window gets the event first, and only an event it does not consume
        // falls through to onTouchEvent.
        if(getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            // The two eye icons swap visibility so only one shows at a time;
            // HideReturnsTransformationMethod displays the password as plain text.
            case R.id.phone_password_false:
                phone_password_false.setVisibility(View.GONE);
                phone_password_true.setVisibility(View.VISIBLE);
                //设置EditText文本为可见的
                et_Pwd.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                break;
            case R.id.phone_password_true:
                phone_password_false.setVisibility(View.VISIBLE);
                phone_password_true.setVisibility(View.GONE);
                // 设置EditText文本为隐藏的
                et_Pwd.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                break;
            // This click can only arrive while the button is enabled, which means checkPwd has
            // accepted the current text.
            case R.id.btn_login:
                send();
                break;
            default:

                break;
        }
    }

    //检查密码是否合法
    private boolean checkPwd(String password){
        // Only a minimum of 6 characters is enforced; there is no upper limit and no
        // character-class rule.
        if (StringUtils.isEmpty(password)) {
            return false;
        }
        if (password.length() < 6) {
            return false;
        }
        return true;
    }
}
