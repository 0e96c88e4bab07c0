/*
 * Verifies the user's bound phone number with an SMS code, then runs one of two follow-ups chosen
 * by the type extra. The phone, UID, token and type arrive as Intent extras. The code button signs
 * and sends a request, and a 200 reply starts a 60-second countdown. Text typed in the code field
 * is copied into pwd and enables the action button only at 4 to 6 characters. For type xiugaimima
 * the action opens PhonePwdActivity with the code. For jiebang it shows a blocking LoadingDialog
 * and calls userAnnul, whose callbacks dismiss that dialog.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd.PhonePwdActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.UI.view.Dialog.LoadingDialog;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.WechatBindInfo;
import com.obvelix.NovelReader.utils.EditTextUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class IdentityActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.ll_identity_title_back)
    LinearLayout ll_identity_title_back;
    @BindView(R.id.identity_pwd_counterdownbutton)
    CounterDownButton identity_pwd_counterdownbutton;
    @BindView(R.id.tv_identity_phone)
    TextView tv_identity_phone;
    @BindView(R.id.ed_identity_pwd)
    EditText ed_identity_pwd;
    @BindView(R.id.identity_pwd_iv)
    View identity_pwd_iv;
    @BindView(R.id.btn_check_new_identity)
    TextView btn_check_new_identity;
    /**
     * Holds the launching Intent in onCreate and is later reused for the Intent that starts
     * PhonePwdActivity.
     */
    private Intent mIntent;
    /**
     * account holds the phone number from the extras; pwd mirrors the code field on every text
     * change and is the value userAnnul sends.
     */
    private String account = "", pwd = "";
    /**
     * DCODE goes into both requests and both signatures; CCODE goes only into the SMS request and
     * its signature.
     */
    private String DCODE = "86";
    private String CCODE = "CN";
    private PhoneLoginBean mphoneLoginBean;
    private LoadingDialog dialog;
    private String UID, token, type = "";
    /**
     * Set to the newest instance in onCreate; because it is static, it keeps that reference until
     * it is overwritten.
     */
    public static IdentityActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_identity_verification);
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null" rather than a null reference, so
        // the later equals calls on type cannot throw.
        account = mIntent.getStringExtra("phone") + "";
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        type = mIntent.getStringExtra("type") + "";
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; every @BindView field is null before this line.
        ButterKnife.bind(this);
        instance = this;
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), true);// 设置魅族状态栏黑色字体
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), true);// 设置小米状态栏黑色字体
        tv_identity_phone.setText("验证已绑定手机号 +86 " + UIUtils.getStarMobile(account));
        // Any other type keeps the label from the layout, and a click on the button then does
        // nothing beyond the countdown-text check.
        if (type.equals("jiebang")) {
            btn_check_new_identity.setText("立即注销");
        } else if (type.equals("xiugaimima")) {
            btn_check_new_identity.setText("下一步");
        }
        EditTextUtils.clearButtonListener(ed_identity_pwd, identity_pwd_iv);
        initEvent();
    }


    private void initEvent() {
        // Starts disabled so the action cannot run until the text watcher sees a code of valid
        // length.
        btn_check_new_identity.setEnabled(false);
        ll_identity_title_back.setOnClickListener(this);
        identity_pwd_counterdownbutton.setOnClickListener(this);
        btn_check_new_identity.setOnClickListener(this);

        ed_identity_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field itself, so pwd matches what is shown. For example, typing a
                // fourth digit makes "1234" valid and enables the button with the selector
                // background; deleting back to three digits disables it again.
                pwd = ed_identity_pwd.getText().toString();
                if (!checkPwd(pwd)) {
                    btn_check_new_identity.setEnabled(false);
                    btn_check_new_identity.setBackgroundResource(R.drawable.btn_login_normal);
                } else {
                    btn_check_new_identity.setEnabled(true);
                    btn_check_new_identity.setBackgroundResource(R.drawable.btn_login_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_identity_title_back://返回
                finish();
                break;
            case R.id.identity_pwd_counterdownbutton://获取验证码
                getSMSCode();
                break;
            // The countdown button's text serves as the requested-yet flag: while it equals the
            // fixed prompt, only a toast is shown. Otherwise the type extra picks the next step,
            // and the entered code is not checked here but travels with the next request.
            case R.id.btn_check_new_identity:
                //验证下一步
                if (identity_pwd_counterdownbutton.getText().toString().equals("获取验证码")) {
                    UIUtils.showToast("未获取验证码！");
                } else {
                    if (type.equals("xiugaimima")) {
                        mIntent = new Intent(this, PhonePwdActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("phone", account);
                        mIntent.putExtra("code", ed_identity_pwd.getText().toString());
                        startActivity(mIntent);
                    } else if (type.equals("jiebang")) {
                        // The dialog is non-cancelable and ignores outside touches, so the user
                        // waits for userAnnul; each of its callbacks dismisses it.
                        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        userAnnul();
                    }
                }
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    public void getSMSCode() {
        // One timestamp feeds both the signature and the request, so the signed value and the sent
        // value agree.
        long l = System.currentTimeMillis();
        String getSMSCode = SignatureUtil.getSMSCode("LCREAD_ANDROID", l + "", account, DCODE, CCODE, "GET", "http://api.reader.example/app/sso/getSMSCode");
        RxHttpUtils
                .createApi(ApiService.class)
                .getSMSCode("LCREAD_ANDROID", l, getSMSCode, account, DCODE, CCODE, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PhoneLoginBean>() {
                    // On a network or parsing failure the countdown does not start, so the code
                    // button can be tapped again.
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(PhoneLoginBean data) {
                        // Only RETCODE is read. 200 starts a 60-second countdown on the button,
                        // 30006 reports the number as blocked, and any other code or a null reply
                        // shows the server-busy string.
                        mphoneLoginBean = data;
                        if (mphoneLoginBean != null) {
                            if (mphoneLoginBean.getRETCODE() == 200) {
                                identity_pwd_counterdownbutton.startCountDown(60);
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
     * 检验密码合法性
     */
    private boolean checkPwd(String pwd) {
        // Accepts lengths 4 to 6 inclusive: "123" and "1234567" fail, while "1234" and "123456"
        // pass; empty input fails at the first check.
        if (StringUtils.isEmpty(pwd)) {
            return false;
        }
        if (pwd.length() < 4) {
            return false;
        }
        if (pwd.length() > 6) {
            return false;
        }
        return true;
    }


    /**
     * Sends the cancellation with UID, token, phone, dial code and the entered code held in pwd,
     * signed over the same timestamp as the request. Expects the dialog created in onClick to
     * exist, since both callbacks dismiss it.
     */
    public void userAnnul() {
        long l = System.currentTimeMillis();
        String userAnnul = SignatureUtil.userAnnul("LCREAD_ANDROID", l + "", UID, account, DCODE, pwd, "GET", "http://api.reader.example/app/sso/userAnnul");
        RxHttpUtils
                .createApi(ApiService.class)
                .userAnnul("LCREAD_ANDROID", l, userAnnul, UID, token, account, DCODE, pwd, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        dialog.dismiss();
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(WechatBindInfo data) {
                        dialog.dismiss();
                        // RESULT is compared with fixed strings. A null RESULT or any unlisted
                        // value closes only the dialog and shows nothing.
                        if (data.getDATA().getRESULT() != null) {
                            if (data.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("注销成功！");
                                // A successful cancel also closes the screens that led here,
                                // through their static instances (settings only when it led here).
                                AccountManagementActivity.instance.finish();
                                if (ReadSetActivity.instance != null) ReadSetActivity.instance.finish();
                                finish();
                            } else if (data.getDATA().getRESULT().equals("FALSE")) {
                                UIUtils.showToast("注销失败，稍后再试！");
                            } else if (data.getDATA().getRESULT().equals("NOTACTIVE")) {
                                UIUtils.showToast("需要先绑定手机才能解绑！");
                            } else if (data.getDATA().getRESULT().equals("AUTHORFORBID")) {
                                UIUtils.showToast("非签约作者请先锁定所有作品！");
                            } else if (data.getDATA().getRESULT().equals("INVALID")) {
                                UIUtils.showToast("验证码错误！");
                            }
                        }
                    }
                });
    }
}
