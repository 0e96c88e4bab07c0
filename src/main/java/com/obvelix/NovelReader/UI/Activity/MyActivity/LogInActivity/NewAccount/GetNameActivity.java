/*
 * Final step of phone sign-up: the user picks a nickname and password, the nickname is checked
 * against the server while being typed, and then the full registration is posted. onCreate copies
 * the phone number, verification code, user ID and country and area codes from the launching
 * Intent. Listeners validate input locally and post message 272 to handler to ask the server about
 * the nickname, which sets the shared name flag. The submit button is enabled only when name is 1
 * and the password passes checkPwd. On a successful registration the returned user is stored in
 * the local person table and the sign-up screens named by the XML extra are finished.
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
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.LinkTipPhoneActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.PhoneLoginActivity;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.MyFragment;
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.http.DataInfo.GetPhoneStateInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetNameActivity extends Activity implements View.OnClickListener{
    /**
     * Nickname sent by both requests; set from the account field just before each name check is
     * posted.
     */
    private String uName;
    /**
     * Read from the password field only when the submit button is clicked.
     */
    private String pwd;
    /**
     * This and the next four fields are copied from Intent extras in onCreate, each prefixed with
     * "", so a missing extra becomes the text "null" rather than a null reference.
     */
    private String pNo;
    private String vCode;
    private String uId;
    private String DCODE;
    private String CCODE;
    private EditTextWithClear EditText_get_name_Account;
    private EditText EditText_get_name_Pwd;
    private TextView tv_hint_name;
    private TextView btn_get_name;
    private LinearLayout ll_get_name_back;
    private FrameLayout ll_get_name_eye;
    private ImageView iv_btn_closeeyes;
    private ImageView iv_btn_openeyes;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Intent mIntent;
    private Bundle bundle;
    private MyFragment myFragment;
    /**
     * True while the password is masked; flipped on each eye click.
     */
    private boolean isHidden = true;
    /**
     * 1 only after the server reported the current nickname as available; every nickname edit
     * resets it to 0. It controls whether the submit button can be enabled and whether a click
     * registers or re-checks the name.
     */
    private int name = 0;
    /**
     * XML extra that picks which earlier activities are finished after a successful registration.
     */
    private String xml;
    private DatabaseHelper dbHelper;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private PhoneLoginResultInfo mGetPhoneResultInfo;
    private GetPhoneStateInfo mGetNameInfo;

    /**
     * Each message builds a fresh RequestParams, HttpUtils and Gson, so the two requests never
     * share body parameters. Values are read from the fields when the message runs, not when it
     * was posted.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson= new Gson();
            switch (msg.what)
            {
                // Name check: posts only uName; the response state drives the hint text, the name
                // flag and the button.
                case 272:
                    params.addBodyParameter("uName",uName);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST,
                            "http://api.server.example/phone/checkname",
                            params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> info)
                                {
                                    mGetNameInfo = gson.fromJson(info.result, GetPhoneStateInfo.class);
                                    switch (mGetNameInfo.getState())
                                    {
                                        // Sets name to 1 and enables submit only if the password
                                        // is already valid, because the password watcher may have
                                        // run earlier while name was still 0 and left the button
                                        // disabled.
                                        case "available":
                                            tv_hint_name.setVisibility(View.GONE);
                                            name = 1;
                                            if(checkPwd(EditText_get_name_Pwd.getText().toString())==false)
                                            {
                                                btn_get_name.setEnabled(false);
                                                btn_get_name.setBackgroundColor(0xFF9ECCE5);
                                            }
                                            else
                                            {
                                                btn_get_name.setEnabled(true);
                                                btn_get_name.setBackgroundColor(0xFF3C98C9);
                                            }
                                            break;
                                        // Shows the hint but leaves name and the button alone;
                                        // name is already 0 from the edit that triggered this
                                        // check.
                                        case "occupy":
                                            tv_hint_name.setVisibility(View.VISIBLE);
                                            tv_hint_name.setText("该昵称已经占用");
                                            break;
                                        case "sensitive":
                                            tv_hint_name.setVisibility(View.VISIBLE);
                                            tv_hint_name.setText("该昵称敏感，请使用其它昵称");
                                            break;
                                        // Any other state hides the hint without setting name, so
                                        // a click will run the check again instead of registering.
                                        default:
                                            tv_hint_name.setVisibility(View.GONE);
                                            break;
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg)
                                {
                                    // A failed check is only logged; the hint, flag and button
                                    // keep their previous state.
                                    LogUtils.i(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                    break;
                // Registration: sends the Intent values together with the chosen nickname and
                // password.
                case 291:
                    params.addBodyParameter("uID",uId);
                    params.addBodyParameter("pNo",pNo);
                    params.addBodyParameter("dCode",DCODE);
                    params.addBodyParameter("country",CCODE);
                    params.addBodyParameter("vCode",vCode);
                    params.addBodyParameter("uName",uName);
                    params.addBodyParameter("pwd",pwd);

                    mHttpUtils.send(HttpRequest.HttpMethod.POST,
                            "https://api.server.example/phone/reg",
                            params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> info)
                                {
                                    mGetPhoneResultInfo = gson.fromJson(info.result, PhoneLoginResultInfo.class);
                                    // Gson returns null for an empty response body, which is
                                    // treated like a server error.
                                    if(mGetPhoneResultInfo!=null) {
                                        switch (mGetPhoneResultInfo.getResult()) {
                                            case "true":
                                                // On success the login flag is stored, then the
                                                // returned UID, token, name and member value are
                                                // inserted with bound arguments and the database is
                                                // closed at once.
                                                preferences.setlogin(GetNameActivity.this,"is_user_login_showed",true);

                                                SQLiteDatabase  db = dbHelper.getWritableDatabase();
                                                db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                                                        new Object[] { mGetPhoneResultInfo.getUID(),mGetPhoneResultInfo.getToken(),mGetPhoneResultInfo.getUName(),mGetPhoneResultInfo.getMember()});
                                                db.close();
                                                // Finishes the sign-up screens for the entry path;
                                                // finish() is called directly on each static
                                                // instance, so each listed activity must still be
                                                // alive. Example: a launch without the XML extra
                                                // gives "null", which reaches the default branch and
                                                // finishes only GetPhoneActivity and this screen.
                                                switch(xml)
                                                {
                                                    case "Link":

                                                        LogHomeActivity.instance.finish();
                                                        PhoneLoginActivity.instance.finish();
                                                        LinkTipPhoneActivity.instance.finish();
                                                        GetNameActivity.this.finish();
                                                        break;
                                                    case "account":
                                                        AccountActivity.instance.finish();
                                                        LogHomeActivity.instance.finish();
                                                        GetPhoneActivity.instance.finish();
                                                        GetNameActivity.this.finish();
                                                        break;
                                                    case "MFragment":
                                                        LogHomeActivity.instance.finish();
                                                        GetPhoneActivity.instance.finish();
                                                        GetNameActivity.this.finish();
                                                        break;
                                                    default:
                                                        GetPhoneActivity.instance.finish();
                                                        GetNameActivity.this.finish();
                                                }

                                                break;
                                            // The server rejected the verification code; the user
                                            // stays on this screen.
                                            case "invalid":
                                                Toast.makeText(UIUtils.getContext(), "验证码无效",Toast.LENGTH_SHORT).show();
                                                break;
                                            case "false":
                                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    else
                                    {
                                        // No parsable result is handled the same way as "false"
                                        // and as a network failure.
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    }
                                }
                                @Override
                                public void onFailure(HttpException error, String msg)
                                {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_get_name);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        mIntent = new Intent();
        mIntent= getIntent();
        xml =""+ mIntent.getStringExtra("XML");
        pNo = ""+ mIntent.getStringExtra("pNo");
        vCode ="" + mIntent.getStringExtra("VCode");
        uId = ""+mIntent.getStringExtra("UID");
        DCODE = ""+mIntent.getStringExtra("dCode");
        CCODE = ""+mIntent.getStringExtra("CCODE");

        // The helper is kept for the insert done in the registration callback.
        dbHelper = new DatabaseHelper(GetNameActivity.this);
        myFragment = new MyFragment();
        bundle = new Bundle();
        manager = getFragmentManager();
        transaction = manager.beginTransaction();

        // Views must be found before initEvent, which attaches listeners to them.
        findViews();
        initEvent();
    }

    private void findViews()
    {
        EditText_get_name_Account = (EditTextWithClear) findViewById(R.id.EditText_get_name_Account);
        tv_hint_name = (TextView) findViewById(R.id.tv_hint_name);
        EditText_get_name_Pwd = (EditText) findViewById(R.id.EditText_get_name_Pwd);
        ll_get_name_back = (LinearLayout) findViewById(R.id.ll_get_name_back);
        btn_get_name = (TextView) findViewById(R.id.btn_get_name);
        ll_get_name_eye = (FrameLayout)findViewById(R.id.ll_get_name_eye);
        iv_btn_closeeyes = (ImageView) findViewById(R.id.iv_btn_closeeyes);
        iv_btn_openeyes = (ImageView) findViewById(R.id.iv_btn_openeyes);
    }

    private void initEvent()
    {
        // Submit starts disabled; only a successful name check or the password watcher with name
        // already 1 can enable it.
        btn_get_name.setEnabled(false);

        ll_get_name_back.setOnClickListener(this);
        btn_get_name.setOnClickListener(this);
        ll_get_name_eye.setOnClickListener(this);

        EditText_get_name_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates the previous server check, even when the text is later
                // found valid.
                name = 0;
                // Fewer than 2 characters: the hint is hidden and submit disabled, with no
                // request.
                if (checkAccount(EditText_get_name_Account.getText().toString()) == false) {
                    tv_hint_name.setVisibility(View.GONE);
                    btn_get_name.setEnabled(false);
                    btn_get_name.setBackgroundColor(0xFF9ECCE5);
                }
                else if(isPhone(EditText_get_name_Account.getText().toString())==false)
                {
                    btn_get_name.setEnabled(false);
                    btn_get_name.setBackgroundColor(0xFF9ECCE5);
                }
                else
                {
                    // Example: typing "ab" passes both checks and posts message 272; the button's
                    // final state is then set by the server's answer.
                    uName = ""+EditText_get_name_Account.getText().toString();
                    handler.sendEmptyMessage(272);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditText_get_name_Account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When focus leaves the nickname field the same two checks run, reporting problems
                // with toasts instead of the hint.
                if (!b)
                {
                    if (checkAccount(EditText_get_name_Account.getText().toString()) == false)
                    {
                        btn_get_name.setEnabled(false);
                        btn_get_name.setBackgroundColor(0xFF9ECCE5);
                        Toast.makeText(UIUtils.getContext(), "请输入2-12位的昵称号！",Toast.LENGTH_SHORT).show();
                    }
                    else if(isPhone(EditText_get_name_Account.getText().toString())==false)
                    {
                        btn_get_name.setEnabled(false);
                        btn_get_name.setBackgroundColor(0xFF9ECCE5);
                        Toast.makeText(UIUtils.getContext(), "昵称应为大小写字母、数字、中文、下划线",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        EditText_get_name_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A valid password alone is not enough; submit stays disabled until the nickname
                // has been confirmed available.
                if(name!=1)
                {
                    btn_get_name.setEnabled(false);
                    btn_get_name.setBackgroundColor(0xFF9ECCE5);
                }
                else {
                    if (checkPwd(EditText_get_name_Pwd.getText().toString()) == false)
                    {
                        btn_get_name.setEnabled(false);
                        btn_get_name.setBackgroundColor(0xFF9ECCE5);
                    }
                    else
                    {
                        btn_get_name.setEnabled(true);
                        btn_get_name.setBackgroundColor(0xFF3C98C9);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检查昵称是否只含大小写字母、数字、下划线和中文
     * @param phone
     * @return
     */
    public static boolean isPhone(String phone)
    {
        // Accepts one or more ASCII letters, digits, underscores or characters in the CJK range
        // U+4E00 to U+9FA5; "ab_1" matches, "a b" and an empty string do not.
        Pattern   p   =   Pattern.compile("^[a-zA-Z0-9_\u4e00-\u9fa5]+$");
        Matcher   m   =   p.matcher(phone);
        return   m.matches();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down the keyboard is hidden when UIUtils.isShouldHideInput decides so for the
        // focused view, then the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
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
        switch (v.getId())
        {
            case R.id.ll_get_name_back:
                finish();
                break;
            case R.id.btn_get_name:
                // The password is captured on every click, even when this click only re-checks the
                // name.
                pwd=""+ EditText_get_name_Pwd.getText().toString();

                // If the name is not confirmed, the click posts a fresh check instead of
                // registering; after an "available" reply a second click registers.
                if(name!=1)
                {
                    uName=""+ EditText_get_name_Account.getText().toString();
                    handler.sendEmptyMessage(272);
                }
                else
                {
                    handler.sendEmptyMessage(291);
                }
                break;
            case R.id.ll_get_name_eye:
                // Masked to plain text swaps the closed-eye icon for the open one, and the reverse
                // when unmasking.
                if (isHidden)
                {
                    EditText_get_name_Pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_btn_closeeyes.setVisibility(View.GONE);
                    iv_btn_openeyes.setVisibility(View.VISIBLE);
                }
                else
                {
                    EditText_get_name_Pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_btn_closeeyes.setVisibility(View.VISIBLE);
                    iv_btn_openeyes.setVisibility(View.GONE);
                }
                // Flipped after the views are updated so the next click takes the other branch.
                isHidden = !isHidden;
                EditText_get_name_Pwd.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = EditText_get_name_Pwd.getText();
                // Only a Spannable text can carry a selection, so other text types leave the
                // cursor where it is.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    /**
     * Returns false for empty text or fewer than 2 characters, for example "a"; no upper length
     * limit is checked here.
     */
    private boolean checkAccount(String account)
    {
        if (StringUtils.isEmpty(account)) {
            return false;
        }
        // 昵称长度至少2位
        if (account.length() < 2  ) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only for text of at least 6 characters: "abcde" fails, "abcdef" passes.
     */
    private boolean checkPwd(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            return false;
        }
        // 密码长度至少6位
        if (pwd.length() < 6) {
            return false;
        }
        return true;
    }
}
