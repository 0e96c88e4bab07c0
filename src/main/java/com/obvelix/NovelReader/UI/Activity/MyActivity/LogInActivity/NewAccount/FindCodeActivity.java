/*
 * Drives the verification-code step of password recovery: it reads account details from the
 * launching intent, shows a masked account name with the bound phone number, and fetches an SMS
 * code when the countdown button is tapped. A tap posts message 291 to the handler, which signs
 * and sends the request and starts a 60-second countdown on success. The confirm button is enabled
 * only while the typed code is 4 to 6 characters long. Confirming needs a prior server reply, then
 * forwards the account id, typed code and the passed-through extras to FindPwdActivity.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.lidroid.xutils.HttpUtils;
import com.obvelix.NovelReader.Base.FindCodeBean;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class FindCodeActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_find_code_back;
    private CounterDownButton find_code_CounterDownButton;
    /**
     * Static handle set in onCreate, so it points to the most recently created instance.
     */
    public static FindCodeActivity instance;
    private TextView btn_find_code;
    private HttpUtils mHttpUtils;
    /**
     * Never assigned or read here; the SMS reply is kept in mphoneLoginBean instead.
     */
    private FindCodeBean findCodeBean;
    private EditText EditText_find_code_Pwd;
    private  String uID;
    private  String pNo;
    private String xml;
    private String uName;
    private TextView tv_find_code_toast;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_find_code);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow()); //皮肤设置状态栏
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        instance = this;

        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null" rather than null; the same holds
        // for DCODE and CCODE below.
        xml = mIntent.getStringExtra("XML")+"";
        uID = mIntent.getStringExtra("uID");
        pNo = mIntent.getStringExtra("pNo");
        uName = mIntent.getStringExtra("uName");
        DCODE = mIntent.getStringExtra("DCODE")+"";
        CCODE = mIntent.getStringExtra("CCODE")+"";

        findViews();
        initEvent();
    }

    private void findViews() {
        ll_find_code_back = findViewById(R.id.ll_find_code_back);
        tv_find_code_toast = findViewById(R.id.tv_find_code_toast);
        EditText_find_code_Pwd = findViewById(R.id.EditText_find_code_Pwd);
        find_code_CounterDownButton = findViewById(R.id.find_code_CounterDownButton);
        btn_find_code = findViewById(R.id.btn_find_code);

    }

    private void initEvent() {
        btn_find_code.setEnabled(false);
        // Needs a non-empty uName extra, since substring(0,1) throws on null or an empty name;
        // only its first character is shown, followed by "**".
        tv_find_code_toast.setText("您正在找回账户" +(uName.substring(0,1))+ "**"+"的密码，该账户绑定手机 +"+DCODE+" "+pNo+"。");
        ll_find_code_back.setOnClickListener(this);
        find_code_CounterDownButton.setOnClickListener(this);
        btn_find_code.setOnClickListener(this);
        //输入框的监听
        EditText_find_code_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //这里的方法会跟着输入框内的文字变化而动态变化
                pwd = EditText_find_code_Pwd.getText().toString();
                // Runs on every edit, so the button state always matches the current text, and pwd
                // always holds the latest entry that onClick forwards.
                if (!checkPwd(pwd)) {
                    btn_find_code.setEnabled(false);
                    // The lighter colour marks the disabled state and the darker one in the else
                    // branch the enabled state; both are plain ARGB ints.
                    btn_find_code.setBackgroundColor(0xff9ecce5);
                } else {
                    btn_find_code.setEnabled(true);
                    btn_find_code.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message 291 is handled, and only the countdown button's click in onClick
                // sends it.
                case 291:
                    // The same millisecond timestamp is used as the message id inside the
                    // signature and as the dt request parameter, so the two stay consistent.
                    long dt = System.currentTimeMillis();
                    String key = "YOUR_APP_KEY";
                    String sMsgid = dt + "";
                    String sMethod = "GET";
                    String path = "http://api.reader.example/app/sso/getSMSCode";
                    String sDcode = DCODE;
                    String sCcode = CCODE;
                    // The signature covers the key, message id, phone number, both codes, the HTTP
                    // method and the path, so any change to those values must be made in both the
                    // signature and the call.
                    String md5 = SignatureUtil.getSMSCode(key, sMsgid, pNo, sDcode, sCcode, sMethod, path);
                    RxHttpUtils.createApi(ApiService.class).getSMSCode(key, dt, md5, pNo, sDcode, sCcode, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(FindCodeActivity.this), UIUtils.getAndroidId(FindCodeActivity.this))
                            .compose(Transformer.<PhoneLoginBean>switchSchedulers())
                            .subscribe(new CommonObserver<PhoneLoginBean>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(PhoneLoginBean mPhoneLoginBean) {
                                    // Stored on every successful response whatever its RETCODE;
                                    // onClick only checks that it is non-null.
                                    mphoneLoginBean = mPhoneLoginBean;

                                    if (mphoneLoginBean != null) {
                                        if ((mphoneLoginBean.getRETCODE()) == 200) {
                                            // The countdown starts only for RETCODE 200, so after
                                            // an error or a failed request the button can be
                                            // tapped again at once.
                                            find_code_CounterDownButton.startCountDown(60);
                                        } else if ((mphoneLoginBean.getRETCODE()) == 30006) {
                                            UIUtils.showToast("该手机号被禁用");
                                        } else {
                                            UIUtils.showToast((UIUtils.getContext().getResources().getString(R.string.server_busy)));
                                        }
                                    }else{
                                        UIUtils.showToast((UIUtils.getContext().getResources().getString(R.string.server_busy)));
                                    }
                                }
                            });
                    break;
            }
        }
    };
    //手机号验证码
    private PhoneLoginBean mphoneLoginBean;
    private String DCODE;
    private String CCODE;
    private String pwd;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press, the keyboard is hidden when UIUtils decides the touch falls outside the
        // focused input; the event is then dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_find_code_back:
                finish();
                break;
            case R.id.find_code_CounterDownButton:
                handler.sendEmptyMessage(291);
                break;
            case R.id.btn_find_code:
                // Guards against confirming before any SMS reply has arrived; the code itself is
                // not checked here but passed on as vCode.
                if (mphoneLoginBean==null){
                    Toast.makeText(UIUtils.getContext(), "请发送验证码", Toast.LENGTH_SHORT).show();
                }else {
                    // Reuses mIntent for the outgoing intent; XML, DCODE and CCODE are passed on
                    // as received, uID unchanged, and this screen stays on the back stack.
                    mIntent = new Intent(FindCodeActivity.this, FindPwdActivity.class);
                    mIntent.putExtra("uID", uID);
                    mIntent.putExtra("vCode", pwd);
                    mIntent.putExtra("XML", xml);
                    mIntent.putExtra("DCODE", DCODE);
                    mIntent.putExtra("CCODE", CCODE);
                    startActivity(mIntent);
                }
                break;
        }
    }



    /**
     * Accepts 4 to 6 characters of any kind, checking length only: "1234" and "123456" pass, "123"
     * and "1234567" fail, and null or empty fails through StringUtils.isEmpty.
     */
    private boolean checkPwd(String Pwd) {
        if (StringUtils.isEmpty(Pwd)) {
            return false;
        }
        if (Pwd.length()< 4 ) {
            return false;
        }
        if (Pwd.length()> 6 ) {
            return false;
        }
        return true;
    }
}
