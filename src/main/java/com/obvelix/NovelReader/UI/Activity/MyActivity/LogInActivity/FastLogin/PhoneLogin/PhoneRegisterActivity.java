/*
 * Registers a new account after phone verification: the user picks a nickname and a password, the
 * nickname is checked against the server, and a second request creates the account. uID, pNo,
 * vCode, DCODE and CCODE arrive through the launching Intent and are sent unchanged with the
 * registration. accountState links the steps: each nickname edit resets it to 0, only an
 * "available" reply to post() sets it to 1, and the password watcher enables the submit button
 * only while it is 1 and the password has at least six characters. Both network callbacks run off
 * the main thread and pass their UI work to mHandler. A successful registration stores the
 * returned account in the local person table and finishes the login screens.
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
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.LogHomeActivity;
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.http.DataInfo.GetPhoneStateInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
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
import okhttp3.RequestBody;
import okhttp3.Response;

public class PhoneRegisterActivity extends Activity implements View.OnClickListener {
    private Intent mIntent;
    private TextView tv_title,btn_get_name,tv_hint_name;
    private EditTextWithClear EditText_get_name_Account;
    private LinearLayout ll_get_name_back ;
    private EditText EditText_get_name_Pwd;
    private ImageView iv_btn_closeeyes,iv_btn_openeyes;
    private FrameLayout ll_get_name_eye;
    /**
     * uID, pNo, vCode, DCODE and CCODE are filled from the Intent in initData; uName is set before
     * each name check, and pwd each time the submit button is pressed.
     */
    private String  uID ,pNo ,vCode,DCODE,CCODE ,uName,pwd;
    private Handler mHandler;
    private GetPhoneStateInfo mGetNameInfo;
    private PhoneLoginResultInfo mGetPhoneResultInfo;
    private  Gson gson;
    private DatabaseHelper mDatabaseHelper;
    /**
     * True while the password is masked; the eye button flips it after swapping the transformation
     * method.
     */
    private boolean isHidden = true;
    /**
     * 0 means the current nickname is not confirmed; 1 means the last name check returned
     * "available" and no edit has happened since.
     */
    private int accountState =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_get_name);
        super.onCreate(savedInstanceState);
        //设置为深色
        UIUtils.getWindow(getWindow());
        //魅族状态栏字体颜色
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        //小米状态栏字体颜色
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        // findViews must run first, because initEvent and initData both use the views it assigns.
        findViews();
        initEvent();
        initData();
    }

    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();
        mDatabaseHelper = new DatabaseHelper(this);
        gson = new Gson();
        // Created on the main thread, so this Handler uses the main Looper, and Runnables posted
        // from the OkHttp callbacks run where views may be touched.
        mHandler = new Handler();
        uID = mIntent.getStringExtra("UID");
        pNo = mIntent.getStringExtra("pNo");
        vCode = mIntent.getStringExtra("vCode");
        // Concatenating with "" turns a missing extra into the text "null", so DCODE and CCODE are
        // never null references; uID, pNo and vCode are read without this and can be null.
        DCODE = "" + mIntent.getStringExtra("DCODE");
        CCODE ="" + mIntent.getStringExtra("CCODE");
        tv_title.setText("注册新账号");
    }
    private void initEvent() {
        // The button starts disabled and is enabled only after a name check and a password check
        // both pass.
        btn_get_name.setEnabled(false);
        ll_get_name_back.setOnClickListener(this);
        btn_get_name.setOnClickListener(this);
        ll_get_name_eye.setOnClickListener(this);
        EditText_get_name_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit discards an earlier "available" result, so the password watcher cannot
                // enable the button for a name that has not been checked.
                accountState= 0;
                // A name under two characters hides the hint, disables the button and sends no
                // request; for example, "a" stops here.
                if (!checkAccount(EditText_get_name_Account.getText().toString())){
                    tv_hint_name.setVisibility(View.GONE);
                    btn_get_name.setEnabled(false);
                    btn_get_name.setBackgroundColor(0xff9ecce5);
                    return;
                }
                // A name with characters outside the allowed set also disables the button without
                // a request, and any hint that is already shown stays as it is.
                if (!isPhone(EditText_get_name_Account.getText().toString())){
                    btn_get_name.setEnabled(false);
                    btn_get_name.setBackgroundColor(0xff9ecce5);
                    return;

                }
                 uName = ""+EditText_get_name_Account.getText().toString();

                // Each keystroke that passes both checks sends its own request; typing "abc" sends
                // one check for "ab" and another for "abc".
                try {
                    post ();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });
        EditText_get_name_Account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the same two checks run again with a toast
                // explaining the failure; no server request is made here.
                if (!hasFocus){
                    if (!checkAccount(EditText_get_name_Account.getText().toString())){
                        btn_get_name.setEnabled(false);
                        btn_get_name.setBackgroundColor(0xff9ecce5);
                        Toast.makeText(UIUtils.getContext(),"请输入2-12位的昵称号！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!isPhone(EditText_get_name_Account.getText().toString())){
                        btn_get_name.setEnabled(false);
                        btn_get_name.setBackgroundColor(0xff9ecce5);
                        Toast.makeText(UIUtils.getContext(),"昵称应为大小写字母、数字、中文、下划线",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        EditText_get_name_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A password cannot enable the button until the nickname has been confirmed.
                if (accountState!=1){
                    btn_get_name.setEnabled(false);
                    btn_get_name.setBackgroundColor(0xff9ecce5);
                    return;
                }
                if (!checkPwd(EditText_get_name_Pwd.getText().toString())){
                    btn_get_name.setEnabled(false);
                    btn_get_name.setBackgroundColor(0xff9ecce5);
                }else {
                    btn_get_name.setEnabled(true);
                    btn_get_name.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    private void findViews() {
        tv_title = findViewById(R.id.tv_title);
        EditText_get_name_Account = findViewById(R.id.EditText_get_name_Account);
        tv_hint_name = findViewById(R.id.tv_hint_name);
        EditText_get_name_Pwd = findViewById(R.id.EditText_get_name_Pwd);
        ll_get_name_back = findViewById(R.id.ll_get_name_back);
        btn_get_name = findViewById(R.id.btn_get_name);
        ll_get_name_eye = findViewById(R.id.ll_get_name_eye);
        iv_btn_closeeyes = findViewById(R.id.iv_btn_closeeyes);
        iv_btn_openeyes = findViewById(R.id.iv_btn_openeyes);
    }
    /**
     * Sends uName to the name-check endpoint asynchronously and maps the reply's state onto the
     * hint text, accountState and the submit button.
     */
    public void post() throws IOException {
        RequestBody body = new FormBody.Builder()
                .add("uName", uName)
                .build();
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url("https://a.novelreader.example/phone/checkname".trim()).post(body).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs on an OkHttp worker thread, so the body is read and parsed here
                // and only the view changes are posted to mHandler.
                final String res = response.body().string();
                try {
                    mGetNameInfo = gson.fromJson(res, GetPhoneStateInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    // If the reply cannot be parsed, nothing is posted, so the hint, button and
                    // accountState keep their previous values.
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGetNameInfo != null) {
                            switch (mGetNameInfo.getState()) {
                                case "occupy":
                                    tv_hint_name.setVisibility(View.VISIBLE);
                                    tv_hint_name.setText("该昵称已经占用");
                                    break;
                                case "sensitive":
                                    tv_hint_name.setVisibility(View.VISIBLE);
                                    tv_hint_name.setText("该昵称敏感，请使用其它昵称");
                                    break;
                                case "available":
                                    tv_hint_name.setVisibility(View.GONE);
                                    // The password is checked again here, so a valid password
                                    // typed before the name was confirmed enables the button right
                                    // away.
                                    accountState = 1;
                                    if (!checkPwd(EditText_get_name_Pwd.getText().toString())){
                                        btn_get_name.setEnabled(false);
                                        btn_get_name.setBackgroundColor(0xff9ecce5);
                                    }else {
                                        btn_get_name.setEnabled(true);
                                        btn_get_name.setBackgroundColor(0xff3c98c9);
                                    }
                                    break;
                                // Any other state only hides the hint and leaves accountState
                                // unchanged.
                                default:
                                    tv_hint_name.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                });

            }
        });
    }
    /**
     * Submits the registration with the Intent data plus uName and pwd; it is reached only from
     * the button when accountState is 1.
     */
    public void send() {
        RequestBody body = new FormBody.Builder()
                .add("uID",uID)
                .add("pNo",pNo)
                .add("vCode",vCode)
                .add("dCode",DCODE)
                .add("country",CCODE)
                .add("uName",uName)
                .add("pwd",pwd)
                .build();
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url("https://datas.novelreader.example/jsonp/phonesms".trim()).post(body).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on a worker thread with no Looper, so the toast is posted to the
                // main thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    // A parse failure becomes null, and the posted Runnable then shows the
                    // server-error toast.
                    mGetPhoneResultInfo = gson.fromJson(res, PhoneLoginResultInfo.class);
                } catch (JsonParseException e) {
                    mGetPhoneResultInfo = null;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mGetPhoneResultInfo!=null){
                            switch (mGetPhoneResultInfo.getResult()){
                                // On success, the returned account is stored first, and then this
                                // screen and the three login screens are closed through their
                                // static instance fields.
                                case "true":
                                    upAccountData();
                                    //关闭登录相关界面
                                    LogHomeActivity.instance.finish();
                                    PhoneLoginActivity.instance.finish();
                                    LinkTipPhoneActivity.instance.finish();
                                    PhoneRegisterActivity.this.finish();
                                    break;
                                // "invalid" is shown as an invalid verification code; the user
                                // stays on this screen.
                                case "invalid":
                                    UIUtils.showToast("验证码无效");
                                    break;
                                case "false":
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));

                            }
                        }else {
                            UIUtils.showToast("服务器异常，暂时无法进行注册新账号操作！");
                        }
                    }
                });
            }
        });
    }

    //数据库保存用户数据
    private void upAccountData() {
        // Stores the login flag, removes any person row with the Intent's uID and inserts the
        // account returned by the server, using bound parameters.
        preferences.setlogin(this,"is_user_login_showed",true);
        SQLiteDatabase db =  mDatabaseHelper.getWritableDatabase();
        // When the server's UID equals the Intent's uID, this delete and the insert below replace
        // the old row instead of adding a duplicate.
        db.delete("person", "UID = ?", new String[] {uID});
        db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                new Object[]{mGetPhoneResultInfo.getUID(), mGetPhoneResultInfo.getToken(), mGetPhoneResultInfo.getUName(), mGetPhoneResultInfo.getMember()});
        db.close();
        }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_get_name_back:
                finish();
            break;
            case R.id.btn_get_name:
                // The password is read on every press, so send() always uses what the field shows
                // at that moment.
                pwd =""+EditText_get_name_Pwd.getText().toString();
                // A press while the name is unconfirmed only runs the name check again;
                // registration happens on a later press, once an "available" reply has set
                // accountState to 1.
                if (accountState!=1){
                    uName = ""+EditText_get_name_Account.getText().toString();
                    try {
                        post ();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    send();
                }

                break;
            case R.id.ll_get_name_eye:
                // The first tap shows the password in plain text, because isHidden starts true.
                if (isHidden) {
                    // 设置EditText文本为可见的
                    EditText_get_name_Pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_btn_closeeyes.setVisibility(View.GONE);
                    iv_btn_openeyes.setVisibility(View.VISIBLE);
                } else {
                    // 设置EditText文本为隐藏的
                    EditText_get_name_Pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_btn_closeeyes.setVisibility(View.VISIBLE);
                    iv_btn_openeyes.setVisibility(View.GONE);
                }
                isHidden = !isHidden;
                // The instanceof check guards the cast; changing the transformation method can
                // move the cursor, so the selection is set back to the end of the text.
                EditText_get_name_Pwd.postInvalidate();
                //切换后将光标置于文本末尾
                CharSequence charSequence = EditText_get_name_Pwd.getText();
                if (charSequence instanceof Spannable){
                    Spannable spannable = (Spannable) charSequence;
                    Selection.setSelection(spannable,charSequence.length());
                }
            break;
        }
    }
    /*
    检验用户名
     */
    public static boolean isPhone(String phone) {
        // Accepts one or more ASCII letters, digits, underscores or CJK characters from U+4E00 to
        // U+9FA5; "张三_01" matches, while "a b" fails because of the space.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }
    /*
       检验昵称：2位及以上
    */
    private boolean checkAccount(String account){
        if (StringUtils.isEmpty(account)){
            return false;
        }

        // Only a minimum is enforced: "a" fails, "ab" passes, and no upper length limit is applied
        // here.
        return account.length()>=2;
    }
    /*
       检验密码：6位及以上
    */
    private boolean checkPwd(String pwd){
        if (StringUtils.isEmpty(pwd)){
            return false;
        }

        // "12345" fails and "123456" passes; empty or null input is rejected by
        // StringUtils.isEmpty first.
        return pwd.length()>=6;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down event is tested, so the keyboard is hidden once per touch when
        // UIUtils.isShouldHideInput approves it for the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // After the keyboard check, the down event still goes through the normal Activity
            // dispatch.
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
}
