/*
 * Lets a user whose account is pending cancellation restore it using a phone number and an SMS
 * code. Two text watchers re-check both fields on every edit and enable the confirm button only
 * when the number is valid and the code is 4 to 6 characters. The code button calls post(), which
 * stores the server reply in mphoneLoginBean. The confirm button refuses to call send() while that
 * field is still null, so a code request must succeed first. A country chosen in
 * ChangeCountryActivity comes back through onActivityResult, which updates DCODE, CCODE and the
 * account length limit.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.ChangeCountryActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.WechatBindInfo;
import com.obvelix.NovelReader.utils.EditTextUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CancelCancellationActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.btn_cancellation_country)
    TextView            btn_cancellation_country;   //注销 切换国家 button
    @BindView(R.id.ed_cancellation_account)
    EditText            ed_cancellation_account;     //注销账号
    @BindView(R.id.cancellation_account_iv)
    View                cancellation_account_iv;   //注销账号清除和文本框
    @BindView(R.id.ed_cancellation_pwd)
    EditText            ed_cancellation_pwd;        //验证码输入框
    @BindView(R.id.cancellation_pwd_iv)
    View                cancellation_pwd_iv;        //注销密码清除和文本框
    @BindView(R.id.btn_check_new_cancellation)
    TextView            btn_check_new_cancellation;   //验证账号 button
    @BindView(R.id.cancellation_pwd_counterdownbutton)
    CounterDownButton   cancellation_pwd_counterdownbutton; //密码注销===获取验证码 button
    @BindView(R.id.ll_cancellation_title_back)
    LinearLayout        ll_cancellation_title_back; //注销页关闭
    /**
     * Last reply from getSMSCode. It stays null until post() reaches onSuccess, and onClick uses
     * that null to block the restore call.
     */
    private PhoneLoginBean  mphoneLoginBean ;                   //手机号请专入参 请求返回值
    /**
     * Snapshot of the account field, refreshed only by the two text watchers and read by onClick,
     * post() and send().
     */
    private String          account = "";                       //注销账号
    /**
     * Snapshot of the code field, refreshed the same way and sent by send().
     */
    private String          pwd = "";                           //注销验证码
    private Intent          mIntent;
    /**
     * Dial code shown on the country button and sent with both requests. "86" selects the isPhone
     * check; any other value selects the 4 to 20 length rule in newPhone.
     */
    private String          DCODE="86";                          //手机号区号
    /**
     * Country code sent only with getSMSCode. It changes only through onActivityResult.
     */
    private String          CCODE="CN";                          //国家编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature because Android requires window features
        // to be requested before content is added.
        setContentView(R.layout.activity_cancel_cancellation);
        // Binding must follow setContentView so the views exist, and initEvent relies on these
        // bound fields.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        mIntent = new Intent();
        // Shows the default dial code, for example "+86", before any country is picked.
        btn_cancellation_country.setText("+"+DCODE);
        initEvent();
    }

    /**
     * The confirm button starts disabled, so the text watchers must see a valid number and code
     * before it can be clicked.
     */
    private void initEvent() {

        //点击清空账号输入框中的内容
        EditTextUtils.clearButtonListener(ed_cancellation_account,cancellation_account_iv);
        //点击清空密码输入框中的内容
        EditTextUtils.clearButtonListener(ed_cancellation_pwd,cancellation_pwd_iv);
        //如果手机或者密码不正确，注销按钮为false
        //如果手机和密码正确，注销按钮为true
        btn_check_new_cancellation.setEnabled(false);
        btn_cancellation_country.setOnClickListener(this);
        cancellation_pwd_counterdownbutton.setOnClickListener(this);
        btn_check_new_cancellation.setOnClickListener(this);
        ll_cancellation_title_back.setOnClickListener(this);
        //账号输入框监听事件
        ed_cancellation_account.addTextChangedListener(new TextWatcher() {

            //开始变化
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are re-read here, so editing the account field also re-checks the
                // code that is already typed.
                account = ed_cancellation_account.getText().toString()+"";
                pwd = ed_cancellation_pwd.getText().toString()+"";
                boolean isTrue = false;
                //如果是中国手机号
                if (DCODE.equals("86")) {
                    //手机号验证
                    isTrue =  isPhone(account);
                }else {//如果是其他国家的手机号
                    //长度验证
                    isTrue = newPhone(account);
                }

                //判断手机号是否正确
                if (!isTrue) {
                    //按钮为灰色，并且不能被点击
                    btn_check_new_cancellation.setEnabled(false);
                    // The normal drawable is the grey look that goes with the disabled state. The
                    // early return skips the code check once the number fails.
                    btn_check_new_cancellation.setBackgroundResource(R.drawable.btn_login_normal);
                    return;
                }
                //如果手机验证通过,再去验证密码
                if (!checkPwd(pwd)) {
                    //如果密码验证不通过,设置按钮为灰色
                    //按钮为灰色，并且不能被点击
                    btn_check_new_cancellation.setEnabled(false);
                    btn_check_new_cancellation.setBackgroundResource(R.drawable.btn_login_normal);
                    return;
                }
                //如果密码验证通过,设置按钮为可以点击状态
                btn_check_new_cancellation.setEnabled(true);
                // The selector drawable goes with the enabled state. Both checks passed, for
                // example "13812345678" with code "1234".
                btn_check_new_cancellation.setBackgroundResource(R.drawable.btn_login_selector);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_cancellation_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher reaches the same result as the account watcher but tests the code
                // first. Either failing check disables the button.
                pwd = ed_cancellation_pwd.getText().toString()+"";
                account = ed_cancellation_account.getText().toString()+"";
                boolean isTrue = false;
                //如果是中国手机号
                if (DCODE.equals("86")) {
                    //判断手机号是否正确
                    isTrue =  isPhone(account);
                }else {
                    //长度验证
                    isTrue = newPhone(account);
                }
                //密码验证
                boolean checkPwd = checkPwd(pwd);
                //判断密码是否正确
                if (!checkPwd) {
                    //密码不正确,设置按钮不能点击,按钮为灰色
                    //按钮为灰色，并且不能被点击
                    btn_check_new_cancellation.setEnabled(false);
                    btn_check_new_cancellation.setBackgroundResource(R.drawable.btn_login_normal);
                }else if (!isTrue) {
                    //按钮为灰色，并且不能被点击
                    btn_check_new_cancellation.setEnabled(false);
                    btn_check_new_cancellation.setBackgroundResource(R.drawable.btn_login_normal);
                }  else {
                    //密码正确,设置按钮可以点击
                    btn_check_new_cancellation.setEnabled(true);
                    btn_check_new_cancellation.setBackgroundResource(R.drawable.btn_login_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击 切换国家 button
            case R.id.btn_cancellation_country:
                mIntent = new Intent(CancelCancellationActivity.this, ChangeCountryActivity.class);
                mIntent.putExtra("DCODE",DCODE);
                // onActivityResult tests the result code for 55, not this request code, so the
                // choice only applies when the returned result code is 55.
                startActivityForResult(mIntent,55);
                break;
            //点击 获取验证码 button
            case R.id.cancellation_pwd_counterdownbutton:
                // Repeats the watchers' number check on the account snapshot, so a bad number
                // shows a toast and sends no request.
                boolean isTrue = false;
                //判断是否是中国手机号
                if (DCODE.equals("86")){
                    //中国手机号验证
                    isTrue =  isPhone(account);
                }else {
                    //长度验证
                    isTrue = newPhone(account);
                }
                //手机号验证
                if (!isTrue){
                    UIUtils.showToast("请输入正确的手机号！");
                    return;
                }
                post();
                break;
            //点击 找回账号 button
            case R.id.btn_check_new_cancellation:
                //不收到验证码，不能确定注销
                if (mphoneLoginBean == null){
                    UIUtils.showToast("未获取验证码！");
                    return;
                }
                send();
                break;
            case R.id.ll_cancellation_title_back:
                // Closes the screen without sending anything.
                CancelCancellationActivity.this.finish();
                break;
        }
    }

    /**
     * 取消注销账号
     */
    public void send() {
        // The same timestamp goes into the signature and into the request, so the two must use
        // this single value.
        long time = System.currentTimeMillis();
        // The signature covers account, dial code, code, HTTP method and endpoint. These values
        // must match the ones passed to userRestore below.
        String sign = SignatureUtil.userRestore("YOUR_APP_ID",time+"",account, DCODE,pwd,
                "GET","http://api.novelreader.example/app/sso/userRestore");
        RxHttpUtils.createApi(ApiService.class)
                .userRestore("YOUR_APP_ID",
                        time,sign,
                        account,DCODE ,pwd ,
                        UIUtils.getPhoneName(),             //手机型号
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),         //手机IMEI
                        UIUtils.getAndroidId(this)
                )
                .compose(Transformer.<WechatBindInfo>switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Every transport or server error shows the same "server busy" text.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));

                    }
                    @Override
                    protected void onSuccess(WechatBindInfo loginImformationBean) {
                        // RESULT "TRUE" closes the screen, "FALSE" asks the user to retry, and
                        // "INVALID" reports a wrong code. A null or any other value shows nothing.
                        if (loginImformationBean.getDATA().getRESULT()!= null) {
                            if (loginImformationBean.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("取消注销账号成功！");
                                CancelCancellationActivity.this.finish();
                            } else if (loginImformationBean.getDATA().getRESULT().equals("FALSE")) {
                                UIUtils.showToast("取消注销账号失败，请重试！");
                            } else if (loginImformationBean.getDATA().getRESULT().equals("INVALID")) {
                                UIUtils.showToast("验证码错误！");
                            }
                        }
                    }
                });
    }

    /**
     * 注销验证码请求数据
     */
    public void post() {
        // Same rule as in send(): one timestamp serves both the signature and the request.
        long time = System.currentTimeMillis();
        // Unlike the restore signature, this one includes CCODE.
        String sign = SignatureUtil.getSMSCode("YOUR_APP_ID",time+"",account, DCODE,CCODE,
                "GET","http://api.novelreader.example/app/sso/getSMSCode");
        RxHttpUtils.createApi(ApiService.class)
                .getSMSCode("YOUR_APP_ID",time,sign,
                        account,DCODE,CCODE,
                        UIUtils.getPhoneName(),             //手机型号
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),         //手机IMEI
                        UIUtils.getAndroidId(this)
                )
                .compose(Transformer.<PhoneLoginBean>switchSchedulers())
                .subscribe(new CommonObserver<PhoneLoginBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(PhoneLoginBean phoneLoginBean) {
                        // The reply is stored before RETCODE is checked, so any response that
                        // reaches onSuccess, even 30006, clears the null check in onClick.
                        mphoneLoginBean = phoneLoginBean;
                        if (mphoneLoginBean != null) {
                            // Code 200 starts a 60-second countdown on the button, 30006 reports a
                            // blocked number, and any other code shows "server busy".
                            if (mphoneLoginBean.getRETCODE() == 200){
                                //防止验证码，重复发送
                                cancellation_pwd_counterdownbutton.startCountDown(60);//设置 获取验证码 多少秒后可以点击
                            }else if (mphoneLoginBean.getRETCODE() == 30006){ //被屏蔽
                                UIUtils.showToast("该手机号被禁用");
                            }else { //未知错误
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        }else {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //设置区号
        if (resultCode == 55){
            //如果切换区号
            if (!data.getStringExtra("DCODE").equals(DCODE)){
                // Appending "" turns a missing extra into the text "null" rather than a null
                // reference.
                DCODE = data.getStringExtra("DCODE")+"";
            }
            //如果切换国家码
            if (!data.getStringExtra("CCODE").equals(CCODE)){
                CCODE = data.getStringExtra("CCODE")+"";
            }
            //显示区号
            btn_cancellation_country.setText("+"+DCODE);
            // For 86, input is capped at 11 characters, the length isPhone requires. Other codes
            // allow 20, the most newPhone accepts.
            if (DCODE.equals("86")){
                ed_cancellation_account.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(11)
                });
            }else {
                ed_cancellation_account.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(20)
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 中国手机号验证
     * @param str
     * @return
     */
    public static boolean isPhone(String str) {
        // Null or empty input returns false before the regex runs.
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // The number must be "1", then a character from the bracket set, then nine digits: 11
        // characters in all. For example, "13812345678" matches and "12812345678" does not.
        p = Pattern.compile("^1[3|4|5|6|7|8|9]\\d{9}$");  // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    /**
     * 新手机号验证  长度位数验证
     * @param pwd
     * @return
     */
    private boolean newPhone(String pwd) {
        // Only length is checked, not content. Despite the parameter name, this holds the phone
        // number. For example, "1234" passes and "123" fails.
        if (StringUtils.isEmpty(pwd)) {
            return false;
        }
        if (pwd.length() < 4) {
            return false;
        }
        if (pwd.length() > 20) {
            return false;
        }
        return true;
    }

    /**
     * The code must be 4 to 6 characters long, with no digit check. For example, "12345" passes
     * and "1234567" fails.
     */
    private boolean checkPwd(String pwd) {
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
}
