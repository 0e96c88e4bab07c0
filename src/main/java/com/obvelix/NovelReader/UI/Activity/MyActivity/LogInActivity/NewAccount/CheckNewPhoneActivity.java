/*
 * Lets a signed-in user replace their phone number with a new one that is confirmed by an SMS
 * code. Two text watchers enable the submit button only when the number fits the selected dial
 * code and the code field holds 4 to 6 characters. Button clicks post message codes to a shared
 * Handler, which runs the requests in a set order: the number-availability check, then the
 * SMS-code request, then the change request. A successful change stores the returned session in
 * the local person table and closes this screen with the screens named by the "XML" extra.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.Base.FindCodeBean;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.GetPhoneStateInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles every clickable view through one onClick switch, so each new clickable view needs its
 * listener set in initEvent and a case there.
 */
public class CheckNewPhoneActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_check_new_phone_back;
    private EditTextWithClear EditText_check_new_phone_Account;
    private EditText EditText_check_new_phone_Pwd;
    private CounterDownButton check_new_phone_CounterDownButton;
    private TextView btn_check_new_phone;
    private TextView btn_country;

    /**
     * Holds the launching intent at first, and is later reused for the country-picker intent.
     */
    private Intent mIntent;
    private DatabaseHelper dbHelper;
    /**
     * Stays null until an SMS-code response arrives; the submit click checks this to tell whether
     * a code was ever requested.
     */
    private PhoneLoginBean mphoneLoginBean;
    private FindCodeBean findCodeBean;
    private GetPhoneStateInfo mCheckNewPhoneInfo;
    private PhoneLoginResultInfo mCheckNewResultInfo;
    /**
     * DCODE and CCODE start as the "86"/"CN" pair and are replaced by the country picker's result;
     * account and pwd are re-read from the fields on every keystroke and are sent in the requests,
     * so they reflect the last text change rather than the field contents at click time.
     */
    private String DCODE="86", CCODE="CN", uID, pNo, account, pwd, xml;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);      //去掉应用标题；
        setContentView(R.layout.my_check_new_phone);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());

        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        findViews();
        mIntent = new Intent();
        mIntent = getIntent();
        // Prefixing with "" turns a missing extra into the string "null", so the later switch on
        // xml cannot throw and falls to its default branch.
        xml = "" + mIntent.getStringExtra("XML");
        uID = mIntent.getStringExtra("uID");
        pNo = mIntent.getStringExtra("pNo");

        // Kept for the whole activity because the change-request callback writes the returned
        // session through it.
        dbHelper = new DatabaseHelper(this);
        // Shows the current dial code on the country button, for example "+86" for the default.
        btn_country.setText("+" + DCODE);
        initEvent();
    }

    private void findViews() {

        ll_check_new_phone_back = (LinearLayout) findViewById(R.id.ll_check_new_phone_back);
        EditText_check_new_phone_Account = (EditTextWithClear) findViewById(R.id.EditText_check_new_phone_Account);
        EditText_check_new_phone_Pwd = (EditText) findViewById(R.id.EditText_check_new_phone_Pwd);
        check_new_phone_CounterDownButton = (CounterDownButton) findViewById(R.id.check_new_phone_CounterDownButton);
        btn_check_new_phone = (TextView) findViewById(R.id.btn_check_new_phone);
        btn_country = (TextView) findViewById(R.id.btn_country);

    }

    /**
     * Must run after findViews, because every listener here is attached to the views that it looks
     * up.
     */
    private void initEvent() {

        // Submit starts disabled and is only turned on by the text watchers below.
        btn_check_new_phone.setEnabled(false);
        ll_check_new_phone_back.setOnClickListener(this);
        check_new_phone_CounterDownButton.setOnClickListener(this);
        btn_check_new_phone.setOnClickListener(this);
        btn_country.setOnClickListener(this);

        EditText_check_new_phone_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both fields are re-read whichever one changed, because the button state depends
                // on the pair.
                account = "" + EditText_check_new_phone_Account.getText().toString();
                pwd = "" + EditText_check_new_phone_Pwd.getText().toString();

                boolean newAccount;
                // Only dial code "86" uses the strict mobile-number pattern; every other country
                // only needs a length between 4 and 20.
                if (DCODE.equals("86")) {
                    newAccount = isPhone(account);
                } else {
                    newAccount = newPhone(account);
                }

                // Enabled only when both checks pass; the two colours mark the enabled and
                // disabled states of the submit button.
                if (newAccount) {
                    if (checkPwd(pwd)) {
                        btn_check_new_phone.setEnabled(true);
                        btn_check_new_phone.setBackgroundColor(0xff3c98c9);
                    } else {
                        btn_check_new_phone.setEnabled(false);
                        btn_check_new_phone.setBackgroundColor(0xff9ecce5);
                    }
                } else {
                    btn_check_new_phone.setEnabled(false);
                    btn_check_new_phone.setBackgroundColor(0xff9ecce5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the same rule as the account watcher, so typing in either field leaves the
        // button in the same state for the same pair of values.
        EditText_check_new_phone_Pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                account = "" + EditText_check_new_phone_Account.getText().toString();
                pwd = "" + EditText_check_new_phone_Pwd.getText().toString();
                boolean newAccount;
                if (DCODE.equals("86")) {
                    newAccount = isPhone(account);
                } else {
                    newAccount = newPhone(account);
                }

                // Checks the code field first, then the number; the result equals the account
                // watcher's nested test.
                if (!checkPwd(pwd)) {
                    btn_check_new_phone.setEnabled(false);
                    btn_check_new_phone.setBackgroundColor(0xff9ecce5);
                } else if (!newAccount) {
                    btn_check_new_phone.setEnabled(false);
                    btn_check_new_phone.setBackgroundColor(0xff9ecce5);
                } else {
                    btn_check_new_phone.setEnabled(true);
                    btn_check_new_phone.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Hides the soft keyboard when a touch starts outside the focused input, as decided by
     * UIUtils.isShouldHideInput, then lets the touch through as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers the keyboard check; the event still reaches the normal
        // dispatch afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // For all other actions, the window's views get the event first, and the activity's
        // onTouchEvent sees it only if none of them consumed it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_new_phone_back:
                finish();
                break;

            // Passes the current dial code to the picker and starts it with request code 55; the
            // picker's reply is read in onActivityResult.
            case R.id.btn_country:
                mIntent = new Intent(CheckNewPhoneActivity.this, ChangeCountryActivity.class);
                //通过Intent对象携带数据到下个界面
                mIntent.putExtra("DCODE", DCODE);
                startActivityForResult(mIntent, 55);

                break;

            // Re-validates the number with the same rule the watchers use before starting the
            // availability check, since this button is not disabled by the watchers.
            case R.id.check_new_phone_CounterDownButton:
                boolean newAccount;
                if (DCODE.equals("86")) {
                    newAccount = isPhone(account);
                } else {
                    newAccount = newPhone(account);
                }

                // Message 291 starts the chain: availability check, then SMS request on success.
                if (newAccount) {
                    handler.sendEmptyMessage(291);
                } else {
                    UIUtils.showToast("请输入正确的手机号！");
                }

                break;


            // Submitting is allowed after any SMS-code response, including a failed one, because
            // only a non-null mphoneLoginBean is checked here.
            case R.id.btn_check_new_phone:
                if (mphoneLoginBean != null) {
                    handler.sendEmptyMessage(1929);
                } else {
                    Toast.makeText(UIUtils.getContext(), "未获取验证码！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Branches on the result code rather than the request code, so only a reply returned with
     * result code 55 updates the country.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 55:
                // Copies a picked value only when it differs from the current one; "" + guards the
                // stored string against null.
                if (!data.getStringExtra("DCODE").equals(DCODE)) {
                    DCODE = "" + data.getStringExtra("DCODE");
                }
                if (!data.getStringExtra("CCODE").equals(CCODE)) {
                    CCODE = "" + data.getStringExtra("CCODE");
                }
                btn_country.setText("+" + DCODE);
                // Limits input length to fit the validation rule: 11 characters for "86", matching
                // the 11-digit pattern, and 20 for other countries, matching the upper bound in
                // newPhone.
                if (DCODE.equals("86")) {
                    EditText_check_new_phone_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    EditText_check_new_phone_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 使用正则表达式判断手机号是否合法
    public static boolean isPhone(String phone) {
        // Empty input is rejected before matching.
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Requires exactly 11 digits starting with 1 and a second digit from 3 to 9, so an
        // 11-digit string beginning "13" passes while 10 digits or a leading "12" fails.
        String phoneNumber = "^1[3|4|5|6|7|8|9]\\d{9}$";
        Pattern pattern = Pattern.compile(phoneNumber);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Validates numbers for dial codes other than "86": any string of 4 to 20 characters passes,
     * with no check that it is numeric.
     */
    private boolean newPhone(String pwd) {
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
     * Validates the SMS code field: 4 to 6 characters, for example "1234" passes and "123" or
     * "1234567" fails.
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

    /**
     * Runs on the thread that created the activity, so the dialogs, toasts and countdown started
     * from its cases touch views on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A fresh parameter set and client are built for each message, so parameters never
            // carry over between requests.
            RequestParams params = new RequestParams();
            HttpUtils http = new HttpUtils();
            switch (msg.what) {
                // Posts the new number with its dial and country codes to ask whether the number
                // is already in use.
                case 291:
                    params.addBodyParameter("newPNo", account);
                    params.addBodyParameter("dCode", DCODE);
                    params.addBodyParameter("country", CCODE);
                    http.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/checkpcd", params,
                            new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    LogUtils.i("B++++++++++:" + responseInfo.result);

                                    // An empty body is ignored silently; a non-empty body is
                                    // parsed into GetPhoneStateInfo and its state field picks the
                                    // branch.
                                    if (!StringUtils.isEmpty(responseInfo.result)) {
                                        Gson gson = new Gson();
                                        mCheckNewPhoneInfo = gson.fromJson(responseInfo.result, GetPhoneStateInfo.class);
                                        // "occupy" shows a dialog whose two buttons both just
                                        // dismiss it, so the flow stops there; "available"
                                        // continues to the SMS request; any other state does
                                        // nothing.
                                        if (mCheckNewPhoneInfo.getState().equals("occupy")) {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(CheckNewPhoneActivity.this);
                                            builder.setTitle("提示");
                                            builder.setMessage("该号码已经占用");
                                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();

                                        } else if (mCheckNewPhoneInfo.getState().equals("available")) {
                                            // Re-enters this Handler with message 1110 rather than
                                            // calling the SMS request directly.
                                            handler.sendEmptyMessage(1110);
                                        }
                                    }
                                }

                                // Network failures only show the server-busy string; no retry is
                                // scheduled.
                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                    break;
                // Requests an SMS code through the Retrofit-style ApiService, with a signed query
                // and device identifiers.
                case 1110:
                    // The same timestamp is used to build the signature and is also sent with the
                    // request, so both must come from this single value.
                    long PTime1 = System.currentTimeMillis();
                    // The signature covers the app id, timestamp, number, both country codes, the
                    // HTTP method and the endpoint URL, so changing any of these requires signing
                    // the new values.
                    String RKey1 = SignatureUtil.getSMSCode("YOUR_APP_ID", PTime1 + "", account, DCODE, CCODE, "GET", "http://api.reader.example/app/sso/getSMSCode");
                    // switchSchedulers decides the threads the call and its callback use; the
                    // callback sets a field and starts the countdown.
                    RxHttpUtils
                            .createApi(ApiService.class)
                            .getSMSCode("YOUR_APP_ID", PTime1, RKey1, account, DCODE, CCODE,
                                    UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(CheckNewPhoneActivity.this),
                                    UIUtils.getAndroidId(CheckNewPhoneActivity.this))
                            .compose(Transformer.<PhoneLoginBean>switchSchedulers())
                            .subscribe(new CommonObserver<PhoneLoginBean>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(PhoneLoginBean mLogInBean) {
                                    // Stored even when the return code reports an error, which is
                                    // enough to unlock the submit click.
                                    mphoneLoginBean = mLogInBean;
                                    if (mphoneLoginBean != null) {
                                        // Return code 200 starts a 60-second countdown on the send
                                        // button, 30006 shows a disabled-number message, and any
                                        // other code or a null body shows server busy.
                                        if (mphoneLoginBean.getRETCODE() == 200) {
                                            //验证码发送成功 开始倒计时
                                            check_new_phone_CounterDownButton.startCountDown(60);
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
                    break;
                // Sends the change request with the user id and old number taken from the intent,
                // plus the new number and the typed code.
                case 1929:
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("oldPNo", pNo);
                    params.addBodyParameter("newPNo", account);
                    params.addBodyParameter("dCode", DCODE);
                    params.addBodyParameter("country", CCODE);
                    // The text in the field named pwd is sent as the verification code, vCode.
                    params.addBodyParameter("vCode", pwd);
                    http.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/change", params,
                            new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // the response carries the session token, so its body is not logged
                                    LogUtils.i("ffffffff: response received");

                                    // The result string decides the outcome: "true" commits the
                                    // change, "false" and "invalid" show messages, and anything
                                    // else is ignored.
                                    if (!StringUtils.isEmpty(responseInfo.result)) {
                                        Gson gson = new Gson();
                                        mCheckNewResultInfo = gson.fromJson(responseInfo.result, PhoneLoginResultInfo.class);
                                        switch (mCheckNewResultInfo.getResult()) {
                                            case "true":

                                                // Sets the login flag before the session row is
                                                // written.
                                                preferences.setlogin(CheckNewPhoneActivity.this, "is_user_login_showed", true);

                                                // Inserts the returned UID, token, user name and
                                                // member value as a new row with bound ? parameters,
                                                // then closes the database.
                                                SQLiteDatabase db1 = dbHelper.getWritableDatabase();
                                                db1.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)", new Object[]{mCheckNewResultInfo.getUID(), mCheckNewResultInfo.getToken(), mCheckNewResultInfo.getUName(), mCheckNewResultInfo.getMember()});
                                                db1.close();

                                                // xml names the screen that opened this flow and
                                                // decides how many activities in the stack are
                                                // finished: "account" closes four, "MFragment"
                                                // three, and any other value, including "null", two.
                                                switch (xml) {
                                                    case "account":
                                                        AccountActivity.instance.finish();
                                                        LogHomeActivity.instance.finish();
                                                        CheckPhoneActivity.instance.finish();
                                                        CheckNewPhoneActivity.this.finish();
                                                        break;

                                                    case "MFragment":
                                                        LogHomeActivity.instance.finish();
                                                        CheckPhoneActivity.instance.finish();
                                                        CheckNewPhoneActivity.this.finish();
                                                        break;


                                                    // Without a matching xml value, only the previous
                                                    // check screen and this one are closed.
                                                    default:
                                                        CheckPhoneActivity.instance.finish();
                                                        CheckNewPhoneActivity.this.finish();
                                                        break;

                                                }

                                                break;

                                            // "false" means the change was not processed;
                                            // "invalid" means the code was rejected, and the user
                                            // is told to request a new one.
                                            case "false":
                                                Toast.makeText(UIUtils.getContext(), "处理失败，请重试", Toast.LENGTH_SHORT).show();
                                                break;

                                            case "invalid":
                                                Toast.makeText(UIUtils.getContext(), "验证码错误，请稍后重新获取验证码", Toast.LENGTH_SHORT).show();
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                }

                                // Network failure leaves the fields and the stored SMS response as
                                // they are, so the user can submit again without requesting a new
                                // code.
                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                    break;
                default:
                    break;
            }
        }

    };


}
