/*
 * Binds a phone number to an account by SMS code. The user may pick a dialling code in
 * ChangeCountryActivity, then types the number and the code. Both text watchers copy the two
 * fields into account and pwd, and enable the confirm button only when both values pass
 * validation. Tapping the countdown button validates the number and calls post(), which requests
 * an SMS code and starts a 60-second countdown on success. Once any SMS reply has been stored, the
 * confirm button calls send(); a "true" result replaces the local person row, sets result 100 and
 * finishes.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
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
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.Base.GetPhone;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.ChangeCountryActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.CheckNewCodeInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.utils.MD5Utils;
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
import okhttp3.Response;

/**
 * 绑定手机号
 */
public class BindingPhoneLinkActivity extends Activity implements View.OnClickListener {

    private LinearLayout llBack;
    private EditTextWithClear et_Account;
    private EditText et_Pwd;
    private CounterDownButton getPhoneCounterDownButton;
    private TextView btnLogin, btnCancel,btn_country;
    /**
     * account and pwd are updated only by the text watchers, and these are the values that post()
     * and send() submit.
     */
    private String UID, account, pwd;

    /**
     * This is set by the SMS request's success callback whatever its RETCODE; being non-null is
     * the only check before send() runs.
     */
    private PhoneLoginBean mphoneLoginBean;
    private CheckNewCodeInfo mCheckNewCodeInfo;
    private Handler mHandler;

    private Intent mIntent;
    private Gson gson;
    private PhoneLoginResultInfo mPhoneLoginResultInfo;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Dialling and country codes start at 86/CN. DCODE chooses which phone check applies, and both
     * codes are sent and signed with each request.
     */
    private String DCODE = "86",CCODE = "CN";
    /**
     * This is taken once when the activity object is created, so every bind request from this
     * screen sends and signs the same timestamp.
     */
    String time = UIUtils.getNowTimeStampA();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.binding_phone_link);
        super.onCreate(savedInstanceState);

        /*
         * 设置头部详情颜色响应改变
         */
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);

        initView();
        initData();
        initEvent();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        llBack = findViewById(R.id.ll_back);
        et_Account = findViewById(R.id.et_Account);
        et_Pwd = findViewById(R.id.et_Pwd);
        getPhoneCounterDownButton = findViewById(R.id.get_phone_CounterDownButton);
        btnLogin = findViewById(R.id.btn_login);
        btnCancel = findViewById(R.id.btn_cancel);
        btn_country = findViewById(R.id.btn_country);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();
        gson = new Gson();
        // The handler is created on the main thread, so Runnables posted to it from OkHttp's
        // background callbacks run on the UI thread.
        mHandler = new Handler();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());

        // A missing extra becomes the text "null" through the concatenation, and that string is
        // then sent as uID and used in the local delete.
        UID = "" + mIntent.getStringExtra("UID");
        btn_country.setText("+" + DCODE);
    }


    /**
     * 初始化事件
     */
    private void initEvent() {

        // The button starts disabled, and only the text watchers re-enable it once both fields are
        // valid.
        btnLogin.setEnabled(false);

        llBack.setOnClickListener(this);
        getPhoneCounterDownButton.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btn_country.setOnClickListener(this);
        // 输入框内容发生变化时的回调函数
        et_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read, not just the one that changed, so the button state always
                // reflects the current pair. Example with DCODE 86: account "13812345678" with pwd
                // "1234" enables the button, while pwd "123" disables it.
                account = "" + et_Account.getText().toString();
                pwd = "" + et_Pwd.getText().toString();
                boolean bool = false;
                if(DCODE.equals("86")){
                    bool = isPhone(account);
                }else {
                    bool = newPhone(account);
                }
                if (!bool) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xFF9ECCE5);
                    return;
                } else {
                    if (!checkPwd(pwd)) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xFF9ECCE5);
                        return;
                    } else {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundColor(0xFF3C98C9);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 输入框内容发生变化时的回调函数
        et_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the same check as the phone watcher with the two tests in the opposite
                // order, and the outcome is identical.
                account = "" + et_Account.getText().toString();
                pwd = "" + et_Pwd.getText().toString();
                boolean bool = false;
                if(DCODE.equals("86")){
                    bool = isPhone(account);
                }else {
                    bool = newPhone(account);
                }                if (!checkPwd(pwd)) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xFF9ECCE5);
                    return;
                } else {
                    if (!bool) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xFF9ECCE5);
                        return;
                    } else {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundColor(0xFF3C98C9);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Requests an SMS code for account. The signature covers the app key, timestamp, number, both
     * codes, method and URL, and the same values plus device name, channel, IMEI and Android ID
     * are passed to getSMSCode.
     */
    public void post() throws IOException {
        // This millisecond timestamp feeds both the signature and the request, so the two use the
        // same value.
        long reqtimestamp = System.currentTimeMillis();
        String sign = SignatureUtil.getSMSCode("YOUR_APP_KEY", reqtimestamp + "", account,DCODE,CCODE, "GET",
                "http://a.reader.example/app/sso/getSMSCode");
        RxHttpUtils.createApi(ApiService.class)
                .getSMSCode("YOUR_APP_KEY",reqtimestamp,sign,account,DCODE,CCODE, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL,UIUtils.getIMEI(this),UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PhoneLoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(PhoneLoginBean bean) {
                        mphoneLoginBean = bean;
                        if (mphoneLoginBean != null) {
                            // RETCODE 200 starts the 60-second countdown, 30006 reports the number
                            // as disabled, and any other code shows the busy message. In every
                            // case mphoneLoginBean stays set, so the confirm button can still call
                            // send().
                            if (mphoneLoginBean.getRETCODE() == 200) {
                                getPhoneCounterDownButton.startCountDown(60);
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
     * 手机验证码绑定
     */
    public void send() {

        // aType 20 and act "active" appear both in the form and in the GetPhone object signed by
        // MD5Utils.upSign, together with the codes, the number and the shared time field. vCode is
        // posted but is not part of that signed object.
        FormBody formBody = new FormBody.Builder()
                .add("act", "active")
                .add("aType", "20")
                .add("uID", UID)
                .add("pNo", account)
                .add("vCode", pwd)
                .add("dCode",DCODE)
                .add("country",CCODE)
                .add("timestamp", time)
                .add("sign", MD5Utils.upSign(new GetPhone(20, CCODE, DCODE, "active", account, time, "GET", "http://datas.reader.example/jsonp/phonesms")))
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("https://datas.reader.example/jsonp/phonesms")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows the busy message, posted so the toast is made on
                // the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's worker thread, so parsing happens here and only UI and
                // database work is posted to mHandler. An empty body ends here with no message
                // shown.
                final String json = response.body().string();
                if (!StringUtils.isEmpty(json)) {
                    try {
                        mPhoneLoginResultInfo = gson.fromJson(json, PhoneLoginResultInfo.class);
                    } catch (JsonParseException e) {
                        // Malformed JSON is treated like a missing reply and reported as a server
                        // error on the UI thread.
                        mPhoneLoginResultInfo = null;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(mPhoneLoginResultInfo!=null){
                                if(mPhoneLoginResultInfo.getResult()!=null){
                                    // A null result, or any value not listed below, shows nothing.
                                    switch (mPhoneLoginResultInfo.getResult()) {
                                        case "true":
                                            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                            /**
                                             * 先删除，在添加
                                             */
                                            db.delete("person", "UID = ?", new String[]{UID});
                                            // The row stored under the UID this screen was opened
                                            // with has just been deleted. In its place go the UID,
                                            // token, name and member value the server returned.
                                            db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                                                    new Object[]{mPhoneLoginResultInfo.getUID(), mPhoneLoginResultInfo.getToken(), mPhoneLoginResultInfo.getUName(), mPhoneLoginResultInfo.getMember()});
                                            db.close();
                                            // The same result code 100 is set on cancel, so the
                                            // caller cannot tell a bind from a cancel by the code
                                            // alone.
                                            setResult(100);
                                            finish();
                                            break;
                                        case "false":
                                            UIUtils.showToast("绑定失败！");
                                            break;
                                        case "invalid":
                                            UIUtils.showToast("验证码错误，可尝试重新获取验证码！");
                                            break;
                                        case "occupy":
                                            UIUtils.showToast("该手机号已经被其他账户占用！");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }else {
                                UIUtils.showToast("服务器异常，暂时无法进行手机号绑定操作！");
                            }

                        }
                    });
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger press only, the soft keyboard is hidden when UIUtils.isShouldHideInput
        // returns true for the focused view and this event, and the event is then dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
            case R.id.btn_country:
                // The current dialling code is passed along, and the reply arrives in
                // onActivityResult with result code 55.
                mIntent = new Intent(this, ChangeCountryActivity.class);
                mIntent.putExtra("DCODE", DCODE);
                startActivityForResult(mIntent,55);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.get_phone_CounterDownButton:
                // The same rule as the watchers is applied to account, as last copied by them.
                boolean isPhone = false;
                if(DCODE.equals("86")){
                    isPhone = isPhone(account);
                }else {
                    isPhone = newPhone(account);
                }
                if (isPhone) {
                    try {
                        post();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.showToast("请输入正确的手机号！");
                }

                break;
            case R.id.btn_login:
                // This requires only that an SMS request received some reply, not that the code
                // was actually sent.
                if (mphoneLoginBean == null) {
                    UIUtils.showToast("未获取验证码！");
                } else {
                    send();
                }
                break;
            case R.id.btn_cancel:
                setResult(100);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The check is keyed on the result code, not the request code. When it is 55, data must
        // carry DCODE and CCODE extras.
        if (resultCode == 55) {
            if(!data.getStringExtra("DCODE").equals(DCODE)){
                DCODE = "" + data.getStringExtra("DCODE");
            }
            if(!data.getStringExtra("CCODE").equals(CCODE)){
                CCODE = "" + data.getStringExtra("CCODE");
            }
            btn_country.setText("+" + DCODE);
            // The length limit tracks the validator: 11 characters for +86, where isPhone needs
            // exactly 11, and 20 otherwise, which is newPhone's maximum.
            if(DCODE.equals("86")){
                //设置EditText的最大长度
                et_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }else {
                et_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 验证手机格式
     */
    public static boolean isPhone(String tel) {
        if (StringUtils.isEmpty(tel)) {
            return false;
        } else {
            // The pattern matches eleven characters: a 1, one character from the class, then nine
            // digits. Example: "13812345678" matches, while "12812345678" fails on its second
            // digit.
            String regex = "^1[3|4|5|6|7|8|9]\\d{9}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(tel);
            return m.matches();
        }
    }
    /**
     * For non-86 codes only the length is checked, 4 to 20 characters inclusive, with no digit
     * test: "abcd" passes and "123" fails.
     */
    private boolean newPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        } else {
            //验证手机号不能小于4个字符
            if (phone.length() < 4) {
                return false;
            } else {
                //单独判断最大输入长度
                if (phone.length() <= 20) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 验证密码
     */
    private boolean checkPwd(String pwd) {

        // Accepts 4 to 6 characters inclusive with no check on content: "1234" and "123456" pass,
        // while "123" and "1234567" fail.
        if (StringUtils.isEmpty(pwd)) {
            return false;
        } else {
            // 验证密码不能小于4个字符
            if (pwd.length() < 4) {
                return false;
            } else {
                // 单独判断最大输入长度
                if (pwd.length() <= 6) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
