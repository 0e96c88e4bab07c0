/*
 * Final step of the phone reset flow: takes a new password and sends it with the user id and
 * verification code received from the previous screen. On success it stores the returned session
 * and closes the reset screens. Typing updates pwd and enables the submit button once checkPwd
 * passes. onClick handles back, the visibility toggle and submit, which posts a message to the
 * handler that performs the POST. On a "true" result the login flag is set, a row is inserted into
 * the person table, and the XML extra picks which earlier activities are finished through their
 * static instance fields.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.MyFragment;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

/*
 * 重置密码设置密码
 * */
public class FindPwdActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_find_pwd_back;
    private EditText EditText_find_Pwd;
    private FrameLayout ll_find_pwd_eye;
    private ImageView iv_find_pwd_openeyes;
    private ImageView iv_find_pwd_closeeyes;
    private TextView btn_find_pwd;

    /**
     * True while the field masks its text; each click on ll_find_pwd_eye flips it.
     */
    private boolean isHidden = true;//开始为不可见。

    private Intent mIntent;
    /**
     * Last parsed reset reply: its result chooses the outcome, and its UID, Token, UName and
     * Member fill the stored row.
     */
    private PhoneLoginResultInfo mCheckResultInfo;
    private HttpUtils mHttpUtils;
    /**
     * uID and vCode are taken from the intent as they are, so a missing extra is sent as null,
     * whereas DCODE and CCODE get "" appended and become "null" instead.
     */
    private String uID;
    private String vCode;
    /**
     * Latest text of the password field, kept by the watcher and read by the handler when the
     * request is built.
     */
    private String pwd;
    private DatabaseHelper dbHelper;
    private String DCODE;
    private String CCODE;
    /**
     * Names the screen the flow started from; on success it selects which activities to close.
     */
    private String xml;

    private FragmentManager manager = null;
    private FragmentTransaction transaction = null;
    private MyFragment myFragment;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐去标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same order as the phone screen: the no-title request must precede setContentView.
        setContentView(R.layout.my_find_pwd);
        super.onCreate(savedInstanceState);
        //获取并设置状态栏
        UIUtils.getWindow(getWindow());
        //将状态栏文字改成黑色
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//魅族
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);//小米

        mIntent = new Intent();
        mIntent = getIntent();
        xml = mIntent.getStringExtra("XML") + "";
        uID = mIntent.getStringExtra("uID");
        vCode = mIntent.getStringExtra("vCode");
        DCODE = mIntent.getStringExtra("DCODE") + "";
        CCODE = mIntent.getStringExtra("CCODE") + "";

        // Helper that is opened on success to write the session row.
        dbHelper = new DatabaseHelper(FindPwdActivity.this);
        //fragment
        myFragment = new MyFragment();
        bundle = new Bundle();
        manager = this.getFragmentManager();
        transaction = manager.beginTransaction();

        findViews();//找到控件
        initEvent();//初始化控件事件
    }

    //找到控件
    private void findViews() {
        ll_find_pwd_back = (LinearLayout) findViewById(R.id.ll_find_pwd_back);
        EditText_find_Pwd = (EditText) findViewById(R.id.EditText_find_Pwd);
        ll_find_pwd_eye = (FrameLayout) findViewById(R.id.ll_find_pwd_eye);
        iv_find_pwd_closeeyes = (ImageView) findViewById(R.id.iv_find_pwd_closeeyes);
        iv_find_pwd_openeyes = (ImageView) findViewById(R.id.iv_find_pwd_openeyes);
        btn_find_pwd = (TextView) findViewById(R.id.btn_find_pwd);
    }

    //初始化控件事件。
    private void initEvent() {
        // Disabled until the text reaches the minimum length that checkPwd requires.
        btn_find_pwd.setEnabled(false);
        //按钮监听事件
        ll_find_pwd_back.setOnClickListener(this);
        ll_find_pwd_eye.setOnClickListener(this);
        btn_find_pwd.setOnClickListener(this);
        //设置EditTextWithClear事件，判断密码是否符合条件
        EditText_find_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Revalidates the full text on each keystroke; for example, "abc12" (5 characters)
                // keeps the button disabled and "abc123" enables it.
                pwd = EditText_find_Pwd.getText().toString();
                if (!checkPwd(pwd)) {
                    btn_find_pwd.setEnabled(false);
                    btn_find_pwd.setBackgroundColor(0xff9ecce5);
                } else {
                    btn_find_pwd.setEnabled(true);
                    btn_find_pwd.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On a touch-down outside the focused input, the soft keyboard is hidden before normal
        // dispatch; other actions go to the window first and then to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event))
            return true;
        return onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_find_pwd_back:
                FindPwdActivity.this.finish();
                break;
            case R.id.ll_find_pwd_eye:
                // Switches between plain and masked display and swaps the two eye icons, then
                // flips isHidden so the next click reverses it.
                if (isHidden) {

                    EditText_find_Pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_find_pwd_closeeyes.setVisibility(View.GONE);
                    iv_find_pwd_openeyes.setVisibility(View.VISIBLE);
                } else {
                    EditText_find_Pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_find_pwd_closeeyes.setVisibility(View.VISIBLE);
                    iv_find_pwd_openeyes.setVisibility(View.GONE);
                }
                isHidden = !isHidden;
                EditText_find_Pwd.postInvalidate();
                // Puts the cursor back at the end of the text after the display change.
                CharSequence text = EditText_find_Pwd.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;

            case R.id.btn_find_pwd:
                // Each tap sends one message, and each message starts one request.
                handler.sendEmptyMessage(291);
                break;
        }
    }

    //判断密码是否太短了
    private boolean checkPwd(String pwd) {
        // Enforces only a minimum of 6 characters, with no upper bound or character rules.
        if (StringUtils.isEmpty(pwd)) {
            return false;
        } else if (pwd.length() < 6) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the reset POST from the intent values and the current pwd each time a message
     * arrives.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils = new HttpUtils();
            params.addBodyParameter("uID", uID);
            params.addBodyParameter("vCode", vCode);
            params.addBodyParameter("pwd", pwd);
            params.addBodyParameter("dCode", DCODE);
            params.addBodyParameter("country", CCODE);
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/phone/pwd",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            Gson gson = new Gson();//创建Gson对象
                            mCheckResultInfo = gson.fromJson(arg0.result, PhoneLoginResultInfo.class);
                            // "invalid" and "false" only show a toast and leave the screen open,
                            // "true" completes the reset, and any other result does nothing.
                            switch (mCheckResultInfo.getResult()) {
                                case "invalid":
                                    Toast.makeText(UIUtils.getContext(), "验证码错误，请重新获取验证码", Toast.LENGTH_SHORT).show();
                                    break;
                                case "false":
                                    Toast.makeText(UIUtils.getContext(), "服务器异常，验证失败！", Toast.LENGTH_SHORT).show();
                                    break;
                                case "true":
                                    // Marks login as done in preferences before the session row is
                                    // inserted, and closes the database right after the single
                                    // insert.
                                    preferences.setlogin(FindPwdActivity.this, "is_user_login_showed", true);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                                            new Object[]{mCheckResultInfo.getUID(), mCheckResultInfo.getToken(),
                                                    mCheckResultInfo.getUName(), mCheckResultInfo.getMember()});
                                    db.close();

                                    // XML decides how far back the stack is closed: "MFragment"
                                    // also finishes LogHomeActivity, "account" finishes
                                    // AccountActivity and LogHomeActivity too, and any other value
                                    // finishes only the code screen, the phone screen and this
                                    // one. Each close goes through the other activity's static
                                    // instance field, so those activities must have been created
                                    // earlier in this flow.
                                    switch (xml) {
                                        case "MFragment":
                                            FindCodeActivity.instance.finish();
                                            FindPhoneActivity.instance.finish();
                                            LogHomeActivity.instance.finish();
                                            FindPwdActivity.this.finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            FindCodeActivity.instance.finish();
                                            FindPhoneActivity.instance.finish();
                                            LogHomeActivity.instance.finish();
                                            FindPwdActivity.this.finish();
                                            break;
                                        default:
                                            FindCodeActivity.instance.finish();
                                            FindPhoneActivity.instance.finish();
                                            FindPwdActivity.this.finish();
                                            break;
                                    }

                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Shows only a toast; the screen stays open and the button stays
                            // enabled, so the user can retry.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
        }
    };
}
