/*
 * Signs a user in, either by account and password or through Huawei, WeChat, Weibo or QQ
 * authorization, and each route ends in a signed server request whose LoginResultInfo result
 * string decides what happens next. On a "TRUE" result, addData records the login in preferences
 * and in the local person table. If addData finds a guest row (Member "-1"), it posts message 1110
 * to the inner handler, which moves that guest's shelf rows to the new UID. The password route
 * also runs through that handler: message 291 sends the login request, and message 277 fetches the
 * user's push tags before the screen closes. The XML extra, normalized into xml, decides how the
 * screen closes: finish alone, set a callback flag, also close AccountActivity, or return result 1
 * to the caller.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.JpushList.JpushUtil;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.LinkTipActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.CancelCancellationActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.PhoneLoginActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.WeiBo.WebConstants;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.EditTextUtils;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Serves as the click listener for every button registered in initEvent, so onClick dispatches on
 * view id.
 */
public class LogHomeActivity extends Activity implements View.OnClickListener {
    /**
     * WeChat app id, passed both to WXAPIFactory.createWXAPI and to registerApp before an auth
     * request is sent.
     */
    private static final String APP_ID  = "YOUR_WECHAT_APP_ID";
    /**
     * App id handed to Tencent.createInstance when the QQ login starts.
     */
    private static final String APP_QQ_ID = "YOUR_QQ_APP_ID";
    /**
     * Set to the newest instance in onCreate, so other screens can reach the running login screen
     * through it.
     */
    public static LogHomeActivity instance;
    /**
     * Holds 1 while the account field passes checkAccount and 0 otherwise; the password watcher
     * reads it so the login button is enabled only when both fields are valid.
     */
    private int mInt = 0;
    private LinearLayout ll_xieyi;
    private android.widget.TextView tv_provision;
    private android.widget.TextView tv_perpoprovision;
    private DatabaseHelper dbHelper;
    /**
     * Collects the UName of every person row during addData; it is then used to delete rows that
     * share the new login's name before the new row is inserted.
     */
    private ArrayList<String> mStrings;
    /**
     * KEYIDs already on the new user's shelf, filled by message 1110 so that guest shelf rows with
     * the same KEYID are not moved across.
     */
    private ArrayList<String> mList;
    private String UName;
    private PreferHelper mPreferHelper;
    /**
     * Value of the prefer column from the channel table, read in getPrefer and appended to the
     * push tags as PREFER plus this value.
     */
    private String prefer;
    private ImageView xieyi_selector;
    private ImageView xieyi_normal;
    private android.widget.EditText EditText_Login_Account;
    private android.widget.EditText EditText_Login_Pwd;
    private android.widget.ImageView pass_password_false;
    private android.widget.ImageView pass_password_true;
    private android.widget.LinearLayout ll_my_login_back;
    private android.widget.TextView btn_my_login;
    private android.widget.TextView TextView_Login_SignUp;
    private android.widget.TextView tv_hw;
    private android.widget.TextView tv_wx;
    private android.widget.TextView tv_wb;
    private android.widget.TextView tv_qq;
    private com.tencent.tauth.Tencent mTencent;
    private com.lidroid.xutils.HttpUtils mHttpUtils;
    /**
     * Current account text, refreshed by the account watcher and again when the login button is
     * pressed; used to build and sign the password request.
     */
    private String      account;
    private String      pwd;
    private SsoHandler                          mSsoHandler;
    private Oauth2AccessToken                   mAccessToken;
    private LoginResultInfo mloginResultInfo;
    /**
     * Starts as the launching intent and is passed as result data to setResult(1, ...), but it is
     * reassigned whenever this screen starts another one.
     */
    private Intent                              mIntent;
    private String      member;
    private String      bid;
    /**
     * UID and Member of the last person row, read in onResume to decide whether a login completed
     * elsewhere.
     */
    private String      UID;
    private String      BID;
    /**
     * UID and name of a guest row found by addData; message 1110 reads them after addData has
     * returned.
     */
    private String      cachaID;
    private String      cachaUName;
    private String      Member;
    /**
     * UID of the account just signed in, which message 1110 uses as the new owner of migrated
     * shelf rows.
     */
    private String      uID;
    private String      accessToken;
    /**
     * Caller tag taken from the XML extra. onCreate guarantees it is one of five known values, so
     * the closing switches never see null.
     */
    private String      xml;
    /**
     * Huawei account data copied from SignInHuaweiId in HuaWei and sent by HuaWeiLogin.
     */
    private String      HWaccessToken;
    private String      hwOpenid;
    private String      hwName;
    private String      hwPortrait;
    private View pass_number_iv;
    private View pass_password_iv;
    private Gson gson;
    private JpushTagInfo mJpushTagInfo;
    /**
     * Tag list returned by the server for the signed-in user; it is joined with fixed tags before
     * JpushUtil.setTags.
     */
    private String tags = "";
    //是否是微信登陆
    private String iswx   = "0";
    private Handler mHandler;
    private BaseUiListener mIUiListener;
    /**
     * Created during activity construction on the main thread, so every message runs on the UI
     * thread. It handles three codes: 1110 migrates the guest shelf, 291 sends the password login
     * and 277 fetches push tags. Each message gets a fresh RequestParams and HttpUtils.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils = new HttpUtils();
            switch (msg.what) {
                case 1110:
                    // First gathers the KEYIDs of every shelf row the new user already owns, so
                    // duplicates can be detected below.
                    List<RackCache> rackCaches = LitePal.where("UID = ?", uID).find(RackCache.class);
                    if (rackCaches.size() != 0) {
                        for (int i = 0; i < rackCaches.size(); i++) {
                            BID = rackCaches.get(i).getKEYID() + "";
                            mList.add(BID);
                        }
                    }
                    // Each guest shelf row whose KEYID is not yet on the new user's shelf is
                    // reassigned to the new UID with ATYPE 10. Example: the user holds KEYIDs 5
                    // and 7 and the guest holds 5 and 9, so only 9 moves and guest row 5 keeps the
                    // guest UID.
                    List<RackCache> rackCaches1 = LitePal.where("UID = ?", cachaID).find(RackCache.class);
                    if (rackCaches1.size() != 0) {
                        for (int i = 0; i < rackCaches1.size(); i++) {
                            bid = rackCaches1.get(i).getKEYID() + "";
                            if (!mList.contains(bid)) {
                                ContentValues values = new ContentValues();
                                // uID must be numeric text, because Integer.parseInt throws
                                // NumberFormatException on anything else.
                                values.put("UID", Integer.parseInt(uID));
                                values.put("ATYPE", 10);
                                LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", cachaID, bid);
                            }
                        }
                    }
                    // After the shelf migration the guest's person row is removed by name, so
                    // onResume and later reads no longer find a guest row.
                    SQLiteDatabase db5 = dbHelper.getReadableDatabase();
                    db5.delete("person", "UName = ?", new String[]{cachaUName});
                    db5.close();
                    break;

                case 291:
                    // The same millisecond timestamp is both signed and sent with the request, so
                    // the signature matches the parameters passed to pwdLogOn.
                    long current8 = System.currentTimeMillis();
                    String SIGN8 = SignatureUtil.pwdLogOn("LCREAD_ANDROID", current8 + "", account, pwd, "GET", "http://api.books.example/app/sso/pwdLogOn");
                    // Runs through the library's scheduler transformer; onSuccess and onError then
                    // update the UI through toasts and finish.
                    RxHttpUtils.createApi(ApiService.class)
                            .pwdLogOn("LCREAD_ANDROID", current8, SIGN8, account, pwd, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL,
                                    UIUtils.getIMEI(LogHomeActivity.this), UIUtils.getAndroidId(LogHomeActivity.this))
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<LoginResultInfo>() {
                                @Override
                                protected void onError(String message) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(LoginResultInfo result) {
                                    mloginResultInfo = result;
                                    // A null result body only produces a toast, and the screen
                                    // stays open for another attempt.
                                    if (mloginResultInfo == null) {
                                        Toast.makeText(UIUtils.getContext(), "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Only TRUE, FALSE, FORBID and ANNUL are handled; any
                                        // other result string leaves the screen unchanged with no
                                        // message.
                                        switch (mloginResultInfo.getDATA().getRESULT()) {
                                            case "TRUE":
                                                //成功
                                                addData("aly");
                                                JpushUtil.setAlias(2, mloginResultInfo.getDATA().getUID());
                                                // With a network the close is deferred to message
                                                // 277, which closes once the tag request answers;
                                                // without one, the same close switch runs here at
                                                // once.
                                                if (UIUtils.isNetworkAvailable(LogHomeActivity.this)) {
                                                    handler.sendEmptyMessage(277);
                                                } else {
                                                    // Close rules shared across this class: MFragment
                                                    // just finishes, BookReadnew also sets the
                                                    // preferences callback flag, account also finishes
                                                    // AccountActivity, and BookRead or phonelogin return
                                                    // result 1 with mIntent.
                                                    switch (xml) {
                                                        case "MFragment":
                                                            finish();
                                                            break;

                                                        case "BookReadnew":
                                                            preferences.setCallback(LogHomeActivity.this, true);
                                                            finish();
                                                            break;
                                                        case "account":
                                                            AccountActivity.instance.finish();
                                                            finish();
                                                            break;
                                                        default:
                                                            setResult(1, mIntent);
                                                            finish();
                                                            break;
                                                    }
                                                }

                                                break;
                                            case "FALSE":
                                                Toast.makeText(UIUtils.getContext(), "通行证或者密码错误！", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "FORBID":
                                                Toast.makeText(UIUtils.getContext(), "账户已被封，禁止登录！", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "ANNUL":
                                                // ANNUL shows the cancellation dialog built from the
                                                // server's STRRESULT text instead of closing.
                                                getCancellationDialog();
                                                break;
                                        }
                                    }
                                }
                            });

                    break;

                case 277:
                    // Reads the UID and token from mloginResultInfo, so message 277 must only be
                    // posted after message 291 has stored a successful result.
                    params.addBodyParameter("uID", mloginResultInfo.getDATA().getUID());
                    params.addBodyParameter("token", mloginResultInfo.getDATA().getTOKEN());
                    params.addBodyParameter("doWhat", "getUserTagList");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.books.example/phone/account", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mJpushTagInfo = gson.fromJson(responseInfo.result, JpushTagInfo.class);
                            if (mJpushTagInfo != null) {
                                // Builds the push tag string. Example: server tags "A,B" and
                                // prefer "3" give "A,B,FROMDROID,PREFER3"; with no server tags and
                                // an empty prefer the result is "FROMDROID,NOPREPER".
                                tags = mJpushTagInfo.getUSERTAGS();
                                if (StringUtils.isEmpty(tags)) {
                                    if (StringUtils.isEmpty(prefer)) {
                                        JpushUtil.setTags(1, "FROMDROID" + "," + "NOPREPER");
                                    } else {
                                        JpushUtil.setTags(1, "FROMDROID" + "," + "PREFER" + prefer);
                                    }
                                } else {
                                    if (StringUtils.isEmpty(prefer)) {
                                        JpushUtil.setTags(1, tags + "," + "FROMDROID" + "," + "NOPREPER");
                                    } else {
                                        JpushUtil.setTags(1, tags + "," + "FROMDROID" + "," + "PREFER" + prefer);
                                    }
                                }
                            }

                            // Closes whether or not a tag object was parsed, so a missing tag
                            // reply does not keep the user on this screen.
                            switch (xml) {

                                case "MFragment":
                                    finish();
                                    break;

                                case "BookReadnew":
                                    preferences.setCallback(LogHomeActivity.this, true);
                                    finish();
                                    break;
                                case "account":
                                    AccountActivity.instance.finish();
                                    finish();
                                    break;
                                default:
                                    setResult(1, mIntent);
                                    finish();
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed tag request closes the screen exactly as a success would;
                            // push tags are simply left unset.
                            switch (xml) {
                                case "MFragment":
                                    finish();
                                    break;

                                case "BookReadnew":
                                    preferences.setCallback(LogHomeActivity.this, true);
                                    finish();
                                    break;
                                case "account":
                                    AccountActivity.instance.finish();
                                    finish();
                                    break;
                                default:
                                    setResult(1, mIntent);
                                    finish();
                                    break;
                            }
                        }
                    });
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView. The UIUtils calls that follow
        // adjust the window and switch the status bar to light mode.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_login_home);
        UIUtils.getWindow(this.getWindow());
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        instance = this;
        mStrings = new ArrayList<>();
        mList = new ArrayList<>();
        mHandler = new Handler();
        gson = new Gson();
        mIntent = new Intent();
        // The new Intent is replaced by the launching intent, so result data passed back with
        // setResult is the original intent.
        mIntent = getIntent();
        // A missing extra gives null, and appending an empty string turns it into the text "null",
        // which falls to the default case below and becomes MFragment.
        xml = mIntent.getStringExtra("XML") + "";
        // Keeps the five known caller tags and maps anything else to MFragment, so the close
        // switches elsewhere only see known values.
        switch (xml) {
            case "MFragment":
                break;
            case "BookReadnew":
                break;
            case "BookRead":
                break;
            case "account":
                break;
            case "phonelogin":
                break;
            default:
                xml = "MFragment";
                break;
        }
        // Both helpers must exist before getPrefer runs, and findViews must run before initEvent
        // because initEvent attaches listeners to the views found there.
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        getPrefer();
        findViews();
        initEvent();


    }

    /**
     * Reads every row of the channel table, so when several rows exist the last one's prefer wins.
     * With no rows prefer stays null, and a NULL column becomes the text "null" through the string
     * concatenation.
     */
    private void getPrefer() {
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {
            prefer = cursor.getString(cursor.getColumnIndex("prefer")) + "";
        }
        cursor.close();
        db.close();
    }

    private void findViews() {
        //账号 密码输入框
        EditText_Login_Account = (EditText) findViewById(R.id.EditText_Login_Account);
        EditText_Login_Pwd = (EditText) findViewById(R.id.EditText_Login_Pwd);

        //返回 立即登陆 立即注册
        ll_my_login_back = (LinearLayout) findViewById(R.id.ll_my_login_back);
        btn_my_login = (TextView) findViewById(R.id.btn_my_login);
        TextView_Login_SignUp = (TextView) findViewById(R.id.TextView_Login_SignUp);

        //华为微信QQ微博登陆
        tv_hw = (TextView) findViewById(R.id.tv_hw);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wb = (TextView) findViewById(R.id.tv_wb);

        pass_number_iv = findViewById(R.id.pass_number_iv);
        pass_password_iv = findViewById(R.id.pass_password_iv);
        pass_password_false = (ImageView) findViewById(R.id.pass_password_false);
        pass_password_true = (ImageView) findViewById(R.id.pass_password_true);
        // Links each input field to its clear icon through EditTextUtils.
        EditTextUtils.clearButtonListener(EditText_Login_Account, pass_number_iv);

        EditTextUtils.clearButtonListener(EditText_Login_Pwd, pass_password_iv);

        tv_provision = (TextView) findViewById(R.id.tv_provision);
        tv_perpoprovision = (TextView) findViewById(R.id.tv_perpoprovision);
        xieyi_normal = (ImageView) findViewById(R.id.xieyi_normal);
        xieyi_selector = (ImageView) findViewById(R.id.xieyi_selector);
        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);

        // The Huawei sign-in button is shown only in the HUAWEI packing channel and is hidden in
        // all other builds.
        if (GlobalContends.PACKINGCHANNEL.equals("HUAWEI")) {
            tv_hw.setVisibility(View.VISIBLE);
        } else {
            tv_hw.setVisibility(View.GONE);
        }

    }

    private void initEvent() {
        // The login button starts disabled; only the text watchers below can enable it, once both
        // the account and the password pass validation.
        btn_my_login.setEnabled(false);

        ll_my_login_back.setOnClickListener(this);
        btn_my_login.setOnClickListener(this);
        TextView_Login_SignUp.setOnClickListener(this);
        tv_hw.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_wb.setOnClickListener(this);
        tv_provision.setOnClickListener(this);
        tv_perpoprovision.setOnClickListener(this);
        ll_xieyi.setOnClickListener(this);
        pass_password_true.setOnClickListener(this);
        pass_password_false.setOnClickListener(this);
        EditText_Login_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field text on every change, so pasted text and deletions are
                // both checked. The password check is repeated so that editing the account after
                // the password re-evaluates the button.
                account = EditText_Login_Account.getText().toString();
                if (!checkAccount(account)) {
                    btn_my_login.setEnabled(false);
                    btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                    mInt = 0;
                } else {
                    mInt = 1;
                    if (!checkPwd(pwd)) {
                        btn_my_login.setEnabled(false);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                    } else {
                        btn_my_login.setEnabled(true);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText_Login_Account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Nothing happens on gaining focus; losing focus with an account under four
                // characters disables login and shows a toast.
                if (hasFocus) {

                } else {
                    if (!checkAccount(account)) {
                        btn_my_login.setEnabled(false);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                        Toast.makeText(UIUtils.getContext(), "账户输入字符不得少于4个", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        EditText_Login_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the remembered mInt instead of re-running checkAccount; the account watcher
                // keeps that value current.
                pwd = EditText_Login_Pwd.getText().toString();
                if (mInt != 1) {
                    btn_my_login.setEnabled(false);
                    btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                } else {
                    if (!checkPwd(pwd)) {
                        btn_my_login.setEnabled(false);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                    } else {
                        btn_my_login.setEnabled(true);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the keyboard is hidden when UIUtils.isShouldHideInput judges the touch to
        // be outside the focused view, and the event then follows normal dispatch.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a login has set the is_user_login_showed preference, which addData does
        // on every successful login.
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            //2.查询数据
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                // The loop leaves UID and Member holding the last person row, which addData
                // inserts as the newest login.
                UID = cursor.getString(cursor.getColumnIndex("UID"));
                Member = cursor.getString(cursor.getColumnIndex("Member"));
            }

            cursor.close();
            db.close();
            // After a WeChat login, the account caller closes once UID is not "0", and unknown
            // callers close unconditionally; the branch below leaves those cases open.
            if (iswx.equals("1")) {
                switch (xml) {
                    case "MFragment":
                        // A Member of "-1" marks a guest row, so the screen stays open while only
                        // a guest is recorded.
                        if (!Member.equals("-1")) {
                            finish();
                        }
                        break;

                    case "BookReadnew":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            preferences.setCallback(LogHomeActivity.this, true);
                            finish();
                        }
                        break;
                    case "account":
                        if (!UID.equals("0")) {
                            AccountActivity.instance.finish();
                            finish();
                        }
                        break;
                    case "BookRead":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                        }
                        break;
                    default:
                        finish();
                        break;
                }
            } else {
                switch (xml) {
                    case "MFragment":
                        if (!Member.equals("-1")) {
                            finish();
                        }
                        break;

                    case "BookReadnew":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            preferences.setCallback(LogHomeActivity.this, true);
                            finish();
                        }
                        break;
                    case "BookRead":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and runs the same caller-dependent close used after a
        // successful login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (xml) {
                case "MFragment":
                    finish();
                    break;

                case "BookReadnew":
                    preferences.setCallback(LogHomeActivity.this, true);
                    finish();
                    break;
                case "account":
                    AccountActivity.instance.finish();
                    finish();
                    break;
                default:
                    setResult(1, mIntent);
                    finish();
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_login_back:
                switch (xml) {
                    case "MFragment":
                        finish();
                        break;

                    case "BookReadnew":
                        preferences.setCallback(LogHomeActivity.this, true);
                        finish();
                        break;
                    case "account":
                        AccountActivity.instance.finish();
                        finish();
                        break;
                    default:
                        setResult(1, mIntent);
                        finish();
                        break;
                }
                break;
            case R.id.btn_my_login:
                // Each login button except WeChat resets the WeChat flag, so onResume's WeChat
                // branch applies only after a WeChat attempt.
                iswx = "0";
                account = EditText_Login_Account.getText().toString();
                pwd = EditText_Login_Pwd.getText().toString();
                // Agreement acceptance is judged by the selected image being visible, which
                // ll_xieyi toggles.
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                if (UIUtils.isNetworkAvailable(LogHomeActivity.this)) {
                    // The request is posted as message 291 rather than called directly, and it is
                    // sent only when a network is reported as available.
                    handler.sendEmptyMessage(291);
                } else {
                    UIUtils.showToast("网络异常，请检查您的网络是否正常连接！");
                }
                break;
            case R.id.TextView_Login_SignUp:
                // Sign-up opens the phone login screen, passes the caller tag along, and finishes
                // this screen.
                mIntent = new Intent(this, PhoneLoginActivity.class);
                mIntent.putExtra("XML", xml);
                startActivityForResult(mIntent, 1);
                finish();
                break;
            case R.id.tv_hw:
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                HuaWei();
                break;
            case R.id.tv_wx:
                // Set before the agreement check, so the flag stays "1" even when the agreement
                // toast stops the attempt.
                iswx = "1";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                // Sends a WeChat auth request with scope snsapi_userinfo; the reply is handled
                // outside this class, and onResume detects the resulting login.
                final IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
                api.registerApp(APP_ID);
                if (api.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo"; // 填 snsapi_userinfo
                    // BookReadnew and BookRead send state APPUP; every other caller sends APP.
                    switch (xml) {
                        case "MFragment":
                            req.state = "APP";
                            break;

                        case "BookReadnew":
                            req.state = "APPUP";
                            break;
                        case "account":
                            req.state = "APP";
                            break;
                        case "BookRead":
                            req.state = "APPUP";
                            break;
                        default:
                            req.state = "APP";
                            break;
                    }

                    api.sendReq(req);
                } else {
                    UIUtils.showToast("请先安装微信客户端！");
                }
                break;
            case R.id.tv_wb:
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                WeiBo();
                break;
            case R.id.tv_qq:
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                QQLogin();
                break;
            case R.id.tv_provision:
                iswx = "0";
                // Both policy links open H5StackActivity with the page address in the url extra,
                // and neither link finishes this screen.
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.books.example/h5_html/userprivacy.html");
                startActivity(mIntent);
                break;
            case R.id.tv_perpoprovision:
                iswx = "0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.books.example/h5_html/usercontract.html");
                startActivity(mIntent);
                break;
            case R.id.ll_xieyi:
                // Switches between the two agreement images; the login buttons read the visibility
                // of xieyi_selector.
                if (xieyi_normal.getVisibility() == View.VISIBLE) {
                    xieyi_selector.setVisibility(View.VISIBLE);
                    xieyi_normal.setVisibility(View.GONE);
                } else {
                    xieyi_selector.setVisibility(View.GONE);
                    xieyi_normal.setVisibility(View.VISIBLE);
                }
                break;
            // The two eye icons swap visibility and switch the password field between masked and
            // plain text.
            case R.id.pass_password_true:
                pass_password_false.setVisibility(View.VISIBLE);
                pass_password_true.setVisibility(View.GONE);
                EditText_Login_Pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.pass_password_false:
                pass_password_false.setVisibility(View.GONE);
                pass_password_true.setVisibility(View.VISIBLE);
                EditText_Login_Pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;

        }
    }

    /**
     * A result of 0 together with a non-null account is treated as success. Each field is
     * converted with + "", so a null value is sent as the text "null"; the server login then
     * follows in HuaWeiLogin.
     */
    private void HuaWei() {
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int rst, SignInHuaweiId signInHuaweiId) {
                LogUtils.i("rst:" + rst);
                if (rst == 0 && signInHuaweiId != null) {
                    HWaccessToken = signInHuaweiId.getAccessToken() + "";
                    hwOpenid = signInHuaweiId.getOpenId() + "";
                    hwName = signInHuaweiId.getDisplayName() + "";
                    hwPortrait = signInHuaweiId.getPhotoUrl() + "";
                    HuaWeiLogin();
                } else {
                    UIUtils.showToast("华为登录授权失败！");
                    LogUtils.i("登录---error: " + signInHuaweiId);
                }
            }
        });
    }

    /**
     * Signs the request with the current time in the same way as the password route, then handles
     * seven result strings. LINKTIP stores the login and opens LinkTipActivity with request code
     * 100, and onActivityResult then finishes this screen.
     */
    private void HuaWeiLogin() {
        long current = System.currentTimeMillis();
        String SIGN = SignatureUtil.huaweiLogOn("LCREAD_ANDROID", current + "", "GET", "http://api.books.example/app/sso/huaweiLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .huaweiLogOn("LCREAD_ANDROID", current, SIGN, HWaccessToken, hwOpenid, hwName, hwPortrait,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String message) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if (mloginResultInfo != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    //成功
                                    addData("hw");
                                    switch (xml) {

                                        case "MFragment":
                                            finish();
                                            break;

                                        case "BookReadnew":
                                            preferences.setCallback(LogHomeActivity.this, true);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;

                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                // ANNUL leads to the same cancellation dialog as in the password
                                // route.
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "UNBIND":
                                    // UNBIND shows the server's own STRRESULT text instead of a
                                    // fixed message.
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "LINKTIP":
                                    addData("hw");
                                    mIntent = new Intent(LogHomeActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "huawei");
                                    startActivityForResult(mIntent, 100);

                                    break;
                            }
                        }
                    }
                });
    }

    private void WeiBo() {
        // Installs the Weibo SDK with its auth info on every attempt, then starts authorization.
        // The reply comes back through onActivityResult to authorizeCallBack and on to
        // SelfWbAuthListener.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://account.books.example/weibo/login", WebConstants.SCOPE));
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(new SelfWbAuthListener());

    }

    /**
     * Requires mAccessToken, which SelfWbAuthListener sets just before calling this with a valid
     * session. Result handling matches the Huawei route, with the method saved as "wb" and LinkTip
     * type "weibo".
     */
    public void send() {
        long current = System.currentTimeMillis();
        String SIGN = SignatureUtil.weiborLogOn("LCREAD_ANDROID", current + "", "GET", "http://api.books.example/app/sso/weiboLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .weiborLogOn("LCREAD_ANDROID", current, SIGN, mAccessToken.getUid(), mAccessToken.getToken(),
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String message) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if (mloginResultInfo != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    //成功
                                    addData("wb");
                                    switch (xml) {

                                        case "MFragment":
                                            finish();
                                            break;

                                        case "BookReadnew":
                                            preferences.setCallback(LogHomeActivity.this, true);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;

                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "LINKTIP":
                                    addData("wb");
                                    mIntent = new Intent(LogHomeActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "weibo");
                                    startActivityForResult(mIntent, 100);
                                    break;
                            }
                        }
                    }
                });

    }

    /**
     * When no valid QQ session exists, a login UI is started with scope "all" and BaseUiListener
     * receives the token. Otherwise the existing access token is reused and sent straight to post.
     */
    public void QQLogin() {
        mTencent = Tencent.createInstance(APP_QQ_ID, getApplicationContext());
        mIUiListener = new BaseUiListener();
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", mIUiListener);
        } else {
            accessToken = mTencent.getAccessToken();
            try {
                post();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the QQ access token to the server. The result cases match the other third-party
     * routes, with the method saved as "qq" and LinkTip type "qqinter".
     */
    public void post() throws IOException {
        long current = System.currentTimeMillis();
        String SIGN = SignatureUtil.qqinterLogOn("LCREAD_ANDROID", current + "", "GET", "http://api.books.example/app/sso/qqinterLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .qqinterLogOn("LCREAD_ANDROID", current, SIGN, accessToken, UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String message) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if (mloginResultInfo != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    //成功
                                    addData("qq");
                                    switch (xml) {

                                        case "MFragment":
                                            finish();
                                            break;

                                        case "BookReadnew":
                                            preferences.setCallback(LogHomeActivity.this, true);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;

                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "LINKTIP":
                                    addData("qq");
                                    mIntent = new Intent(LogHomeActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "qqinter");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                            }
                        }
                    }
                });


    }

    /**
     * Called only with a successful or LINKTIP result already in mloginResultInfo. The method
     * string is saved so other screens can tell how the user signed in.
     */
    private void addData(String method) {
        //储存当前登录信息的方法、昵称和登录号码，并写入本地账户表
        //3.1.储存方法
        preferences.setLoginmethod(this, method);
        //3.2.昵称
        preferences.setLoginuname(this, mloginResultInfo.getDATA().getUNAME());
        //3.3.登录号码
        preferences.setLoginphone(this, mloginResultInfo.getDATA().getUID());
        // This flag lets onResume later check the person table for a login made elsewhere.
        preferences.setlogin(this, "is_user_login_showed", true);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from person", null);

        // Visits every person row, collecting each name and handling each guest row it meets.
        while (cursor.moveToNext()) {
            UName = cursor.getString(cursor.getColumnIndex("UName")) + "";
            member = cursor.getString(cursor.getColumnIndex("Member")) + "";
            // 游客账户的书架迁移到新登录的账户
            if (member.equals("-1")) {
                cachaID = cursor.getString(cursor.getColumnIndex("UID")) + "";
                cachaUName = UName;
                uID = mloginResultInfo.getDATA().getUID();
                // Message 1110 runs only after addData returns, reading cachaID, cachaUName and
                // uID at that time. If several guest rows exist, it sees the values of the last
                // one.
                handler.sendEmptyMessage(1110);
                String[] where1 = {"UID = ?", cachaID};
                // The guest's offline cache rows are deleted at once, while its shelf rows move
                // later in message 1110.
                LitePal.deleteAll(OfflineCache.class, where1);
            }

            mStrings.add(UName);
        }
        cursor.close();

        // Removes every existing row with the new login's name, so re-signing into the same
        // account leaves a single row.
        for (int i = 0; i < mStrings.size(); i++) {
            if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(i))) {
                db.delete("person", "UName = ?", new String[]{mStrings.get(i)});
            }
        }
        // Stores the new UID, token, name and member status from the server as a new person row,
        // which onResume and other readers then see as the last row.
        db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(), mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});

        db.close();


        // Offline cache rows kept under UID "0" are also cleared after any login.
        String[] where = {"UID = ?", "0"};
        LitePal.deleteAll(OfflineCache.class, where);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // The QQ SDK passes the result on to mIUiListener, whose onComplete then calls post.
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        // Every result reaches the Weibo handler once a Weibo attempt has created it, and that
        // handler invokes SelfWbAuthListener.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Request code 100 is used only for LinkTipActivity, so any return from it closes this
        // screen.
        if (requestCode == 100) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An account needs at least four characters: "abc" fails and "abcd" passes; empty input always
     * fails.
     */
    private boolean checkAccount(String strAccount) {
        if (StringUtils.isEmpty(strAccount)) {
            return false;
        } else {
            if (strAccount.length() < 4) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * A password needs at least six characters: "12345" fails and "123456" passes.
     */
    private boolean checkPwd(String strpwd) {
        if (StringUtils.isEmpty(strpwd)) {
            return false;
        } else {
            if (strpwd.length() < 6) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Receives the Weibo authorization result. Success moves to the UI thread, keeps the token,
     * and calls send only when the session is valid; cancel only logs, and failure shows the SDK's
     * error text.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            LogHomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        send();
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Log.i("logcat", "---:微博取消授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            UIUtils.showToast(errorMessage.getErrorMessage());
        }
    }

    /**
     * Kept in a field so the dialog's own callbacks can dismiss it.
     */
    private CancellationDialog mcancellationDialog;

    public void getCancellationDialog() {
        // The dialog shows the server's STRRESULT text and cannot be dismissed by touching outside
        // it.
        mcancellationDialog = new CancellationDialog(this, mloginResultInfo.getDATA().getSTRRESULT());
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        // The background is set after show, once the dialog's window has been set up. Send opens
        // CancelCancellationActivity before dismissing; Back only dismisses.
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                mIntent = new Intent(LogHomeActivity.this, CancelCancellationActivity.class);
                startActivity(mIntent);
                mcancellationDialog.dismiss();
            }

            @Override
            public void Back() {
                mcancellationDialog.dismiss();
            }
        });
    }
    /**
     * Receives the QQ SDK login result. onComplete expects a JSONObject with access_token, and a
     * missing key throws JSONException, which is only printed. An empty token shows a toast,
     * errors show a toast, and cancel only logs.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            JSONObject jsonObject = (JSONObject) o;
            try {
                accessToken = jsonObject.getString("access_token");
                if (!StringUtils.isEmpty(accessToken)) {
                    try {
                        post();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.showToast("登录获取信息失败！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            UIUtils.showToast("授权失败");
        }

        @Override
        public void onCancel() {
            Log.i("logcat", "授权取消");
        }
    }

    @Override
    public Resources getResources() {
        // Forces the font scale back to 1.0 so this screen's layouts ignore the system font size.
        // Example: a device set to 1.3 is reset to 1.0 through updateConfiguration on the same
        // Resources object.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration conf = res.getConfiguration();
            conf.fontScale = 1.0f;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }
}
