/*
 * Lets a user link the account identified by the UID and Token in the launching Intent to an older
 * account, by entering that account's name and password. Two text watchers enable the login button
 * only while the account has at least 4 characters and the password at least 6. They share the
 * mInt flag so the password watcher knows whether the account check passed. Tapping login posts a
 * form with OkHttp. The reply is parsed off the main thread and handled on it through mHandler; on
 * "true" the local person row is replaced, result 100 is set and the screen closes.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin;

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
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CorrelationActivity extends Activity implements View.OnClickListener {

    private LinearLayout llBack;
    private EditTextWithClear EditTextLoginAccount;
    private EditTextWithClear EditTextLoginPwd;
    private TextView btnLogin;
    private DatabaseHelper mDatabaseHelper; // 定义SqliteOpenHelper的子对象
    private PhoneLoginResultInfo mPhoneLoginResultInfo;
    private Intent mIntent;
    private Gson gson;
    /**
     * Intent extras and the latest field values, read by send() when it builds the form body.
     */
    private String type, UID, token, account, pwd;
    /**
     * Set to 1 when the account text last passed checkAccount and 0 when it failed; the password
     * watcher reads it instead of checking the account again.
     */
    private int mInt = 0;

    /**
     * Created in initData on the thread running onCreate, so runnables posted to it from OkHttp
     * callbacks run on the UI thread.
     */
    private Handler mHandler;//消息队列


    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.correlation_home);
        super.onCreate(savedInstanceState);
        //透明状态栏
        Window window = this.getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);
        //控件初始化
        initView();
        //数据初始化
        initData();
        //事件处理
        initEvent();
    }

    //控件初始化
    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        EditTextLoginAccount = (EditTextWithClear) findViewById(R.id.EditText_Login_Account);
        EditTextLoginPwd = (EditTextWithClear) findViewById(R.id.EditText_Login_Pwd);
        btnLogin = (TextView) findViewById(R.id.btn_login);
    }

    //数据初始化
    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();
        gson = new Gson();
        mHandler = new Handler();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        // A missing extra returns null, and concatenating it with "" turns it into the text
        // "null", so the form body never receives a null value.
        UID = mIntent.getStringExtra("UID") + "";
        token = mIntent.getStringExtra("Token") + "";
        type = mIntent.getStringExtra("type") + "";
    }


    //事件处理
    private void initEvent() {
        // Starts disabled because both fields begin empty; only the text watchers below can enable
        // it.
        btnLogin.setEnabled(false);
        llBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        EditTextLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                account = EditTextLoginAccount.getText().toString();
                // Example: typing "abc" fails (3 < 4) and disables the button. A fourth character
                // passes, and the button then follows the last password seen by the other watcher.
                if (!checkAccount(account)) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xff9ECCE5);
                    mInt = 0;
                } else {
                    mInt = 1;
                    if (!checkPwd(pwd)) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xff9ECCE5);
                    } else {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundColor(0xff3C98C9);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        EditTextLoginAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus, this reapplies the disabled state if the account is still too
                // short; it never enables the button.
                if (!b) {
                    if (!checkAccount(account)) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xff9ECCE5);
                    }
                }
            }
        });
        EditTextLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                pwd = EditTextLoginPwd.getText().toString();
                // A password change alone cannot enable login: the account must have passed its
                // check the last time it changed.
                if (mInt != 1) {
                    btnLogin.setEnabled(false);
                    btnLogin.setBackgroundColor(0xff9ECCE5);
                } else {
                    if (!checkPwd(pwd)) {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundColor(0xff9ECCE5);
                    } else {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundColor(0xff3C98C9);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down, hides the soft keyboard from the focused view when
        // UIUtils.isShouldHideInput reports that it should, then dispatches the event normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (UIUtils.isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Falls back to the activity's own onTouchEvent when no view in the window consumed the
        // event.
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_login:
                // Reads both fields again at tap time, so send() uses exactly what is shown rather
                // than the values the watchers captured.
                account = EditTextLoginAccount.getText().toString() + "";
                pwd = EditTextLoginPwd.getText().toString() + "";
                send();
                break;
        }
    }

    /**
     * Posts type, UID and token from the Intent, plus the entered old account and password, as
     * form fields. It returns at once, and the reply arrives on an OkHttp background thread.
     */
    public void send() {
        FormBody formBody = new FormBody.Builder()
                .add("doWhat", type)
                .add("uID", UID)
                .add("token", token)
                .add("oldPcd", account)
                .add("oldPwd", pwd)
                .build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.novel-service.example/phone/link")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request asynchronously, so neither callback may touch views directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A toast needs a Looper, so it is shown from the UI thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as one string; this blocking read runs on the callback
                // thread, not the UI thread.
                String result = response.body().string();
                // Unparseable JSON becomes null, so the UI runnable shows the generic server-error
                // toast instead of throwing.
                try {
                    mPhoneLoginResultInfo = gson.fromJson(result, PhoneLoginResultInfo.class);
                } catch (JsonParseException e) {
                    mPhoneLoginResultInfo = null;
                }
                // The parsed result is stored in a field and read inside the posted runnable on
                // the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPhoneLoginResultInfo != null) {
                            // Result strings other than the five listed fall through with no toast
                            // and leave the screen open.
                            switch (mPhoneLoginResultInfo.getResult()) {
                                case "true":
                                    //存Token到数据库
                                    SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                    String table = "person";// 表名
                                    String whereClause = "UID = ?";  // 删除的条件
                                    String[] whereArgs = {UID}; // 删除的条件参数
                                    // Removes any stored row for the Intent's UID, then inserts
                                    // one built from the UID, Token, UName and Member in the
                                    // server reply.
                                    db.delete(table, whereClause, whereArgs); // 表名 删除的条件 删除条件的参数
                                    db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)", new Object[]{mPhoneLoginResultInfo.getUID(), mPhoneLoginResultInfo.getToken(), mPhoneLoginResultInfo.getUName(), mPhoneLoginResultInfo.getMember()});
                                    db.close();
                                    UIUtils.showToast("关联成功！");
                                    // Result code 100 goes back to the caller. LinkTipActivity
                                    // starts this screen with request code 100 and forwards 100 to
                                    // its own caller.
                                    setResult(100);
                                    finish();
                                    break;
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

    //用户名验证
    private boolean checkAccount(String pswd) {
        // Returns true only for a non-empty name of 4 or more characters: "abc" fails and "abcd"
        // passes.
        if (StringUtils.isEmpty(pswd)) {
            return false;
        } else {
            if (pswd.length() >= 4) {
                return true;
            }
            return false;
        }
    }

    //密码验证
    private boolean checkPwd(String pswd) {
        // Same rule with a 6-character minimum: "12345" fails and "123456" passes.
        if (StringUtils.isEmpty(pswd)) {
            return false;
        } else {
            if (pswd.length() >= 6) {
                return true;
            }
            return false;
        }
    }
}
