/*
 * Links the phone number carried in the UID, pNo, vCode, DCODE and CCODE extras to an existing
 * account whose name and password the user types. Text watchers on both fields enable the login
 * button only while checkAccount and checkPwd both pass, and the button calls send(), which posts
 * everything to the link endpoint. On a "true" reply the returned account replaces the person row
 * stored under the incoming UID, and this screen closes together with the login home, phone login
 * and LinkTipPhoneActivity screens through their static instance fields. Other replies only show a
 * toast and keep this screen open.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.LogHomeActivity;
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明：使用原账号密码进行手机号账户关联
 */

public class PhoneCorrelationActivity extends Activity implements View.OnClickListener {

    private LinearLayout llBack;
    private EditTextWithClear EditTextLoginAccount;
    private EditTextWithClear EditTextLoginPwd;
    private TextView btnLogin;
    private Intent mIntent;
    /**
     * Values taken from the starting intent and forwarded unchanged in the link request.
     */
    private String UID, pNo, vCode, DCODE, CCODE;
    private PhoneLoginResultInfo mPhoneLoginResultInfo;
    private Handler mHandler;
    private Gson gson;
    /**
     * Latest field texts, refreshed by both text watchers; send() posts these rather than reading
     * the views again.
     */
    private String account, pwd;
    private DatabaseHelper mDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 去掉页面标题
         */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.correlation_home);
        super.onCreate(savedInstanceState);
        /**
         * 设置全面屏
         */
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        EditTextLoginAccount = (EditTextWithClear) findViewById(R.id.EditText_Login_Account);
        EditTextLoginPwd = (EditTextWithClear) findViewById(R.id.EditText_Login_Pwd);
        btnLogin = (TextView) findViewById(R.id.btn_login);
    }

    private void initData() {
        /*接收数据*/
        mIntent = new Intent();
        mIntent = getIntent();

        gson = new Gson();
        mHandler = new Handler();

        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());

        // The "" prefix turns a missing extra into the text "null", which keeps the form values
        // non-null.
        UID = "" + mIntent.getStringExtra("UID");
        pNo = "" + mIntent.getStringExtra("pNo");
        vCode = "" + mIntent.getStringExtra("vCode");
        DCODE = "" + mIntent.getStringExtra("DCODE");
        CCODE = "" + mIntent.getStringExtra("CCODE");
    }

    private void initEvent() {
        // Starts disabled so nothing can be sent until both fields pass their checks.
        btnLogin.setEnabled(false);

        llBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        /*监听账户EditTextView检查EditText的字符个数*/
        EditTextLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers re-read both fields, so the button follows whichever field changed
                // last. Example: account "abcd" (4 characters) with password "12345" stays
                // disabled, and typing a sixth password character enables it.
                account = "" + EditTextLoginAccount.getText().toString();
                pwd = "" + EditTextLoginPwd.getText().toString();

                if (!checkAccount(account)) {
                    btnLogin.setEnabled(false);
                    // 0xff9ecce5 is paired with the disabled state and 0xff3c98c9 with the enabled
                    // one.
                    btnLogin.setBackgroundColor(0xff9ecce5);
                } else {
                    if (!checkPwd(pwd)) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xff9ecce5);
                    } else {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundColor(0xff3c98c9);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditTextLoginAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the account field loses focus, the button is disabled again if the stored
                // account fails its check; this uses the value cached by the watchers, not the
                // field's current text.
                if (!hasFocus) {
                    if (!checkAccount(account)) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xff9ecce5);
                    }
                }
            }
        });

        EditTextLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                account = "" + EditTextLoginAccount.getText().toString();
                pwd = "" + EditTextLoginPwd.getText().toString();

                if (!checkAccount(account)) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xff9ecce5);
                } else {
                    if (!checkPwd(pwd)) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xff9ecce5);
                    } else {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundColor(0xff3c98c9);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*退出键盘*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when UIUtils.isShouldHideInput returns true for the
        // focused view and the event, and the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow Activity's default dispatch order, window first and then
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 进行所有点击的监听事件定义
     *
     * @param v 响应点击事件的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Reachable only while the button is enabled, which means a watcher has set account
            // and pwd and both passed their checks.
            case R.id.btn_login:
                /*提交关联请求*/
                send();
                break;
        }
    }

    /* 发送账号、密码、uID、pNo、vcode*/
    public void send() {
        // doWhat is the constant "vcode"; the typed account and password go as oldPcd and oldPwd
        // beside the phone values.
        FormBody requestBody = new FormBody.Builder()
                .add("doWhat", "vcode")
                .add("uID", UID)
                .add("pNo", pNo)
                .add("dCode", DCODE)
                .add("country", CCODE)
                .add("vCode", vCode)
                .add("oldPcd", account)
                .add("oldPwd", pwd)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("https://a.reader-api.example/phone/link")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures only show a toast, so the screen stays open and login can be
                // pressed again.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body leaves result null; Gson returns null for null input, so that
                // case ends in the server-error toast.
                String result = null;
                if (response.body() != null) {
                    result = response.body().string();
                }
                try {
                    mPhoneLoginResultInfo = gson.fromJson(result, PhoneLoginResultInfo.class);
                } catch (JsonParseException e) {
                    mPhoneLoginResultInfo = null;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPhoneLoginResultInfo != null) {
                            // Result values not listed here match no case and show nothing.
                            switch (mPhoneLoginResultInfo.getResult()) {
                                case "true":

                                /*账户关联成功、*/
                                    preferences.setlogin(PhoneCorrelationActivity.this, "is_user_login_showed", true);//已登录

                                    SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                    // The row stored under the incoming UID is deleted before the
                                    // server's account is inserted, so the table holds the linked
                                    // account instead of the previous row for that UID.
                                    db.delete("person", "UID = ?", new String[]{UID});
                                    db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                                            new Object[]{mPhoneLoginResultInfo.getUID(), mPhoneLoginResultInfo.getToken(),
                                                    mPhoneLoginResultInfo.getUName(), mPhoneLoginResultInfo.getMember()});
                                    db.close();

                                    UIUtils.showToast("关联成功！");
                                    // Closes the login home, phone login and link prompt screens
                                    // through their static instances, then this one.
                                    LogHomeActivity.instance.finish();
                                    PhoneLoginActivity.instance.finish();
                                    LinkTipPhoneActivity.instance.finish();
                                    finish();
                                    break;
                                // Failure codes keep this screen open with the typed values, so
                                // the user can change them and retry.
                                case "false":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "invalid":
                                    UIUtils.showToast("禁止关联！");
                                    break;
                                case "forbid":
                                    UIUtils.showToast("原账户禁止登录！");
                                    break;
                                case "none":
                                    UIUtils.showToast("无可关联账户！");
                                    break;
                            }
                        } else {
                            UIUtils.showToast("服务器异常，暂时无法进行关联操作！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Description:判断输入的账号
     * Input;String account
     * Output:boolean
     */
    private boolean checkAccount(String account) {
        // Example: "abc" fails with 3 characters and "abcd" passes; empty text fails before the
        // length test.
        if (StringUtils.isEmpty(account)) {
            return false;
        } else {
            return account.length() >= 4;
        }
    }

    /**
     * Description:判断输入的密码
     * Input;String pwd
     * Output:boolean
     */
    private boolean checkPwd(String pwd) {
        // Example: "12345" fails with 5 characters and "123456" passes.
        if (StringUtils.isEmpty(pwd)) {
            return false;
        } else {
            return pwd.length() >= 6;
        }
    }
}
