/*
 * Presents a full-screen sign-in page that takes an account and password or a Huawei ID, WeChat,
 * QQ or Weibo authorization. It sends the credentials with a millisecond timestamp and a signature
 * to the app's sign-on API. On success it writes the account into the local "person" table through
 * addData and closes. The launch extra "XML", held in xml, picks the exit action shared by every
 * close path: a plain finish, result code 1 for the caller, also finishing AccountActivity, or
 * setting a callback flag in preferences. Password login runs through Handler message 0x123, which
 * can chain to 0x115 to set push tags, and addData posts 0x456 to hand the shelf of a Member "-1"
 * row to the new user. WeChat has no reply handler here, so onResume re-reads the person table and
 * closes once the stored user qualifies.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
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
import android.view.WindowManager;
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
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.PhoneLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.WeiBo.WebConstants;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/*
 * 全屏账号首页
 * */
public class LogHomeFullScreeActivity extends Activity implements View.OnClickListener {
    /**
     * Back area; its clicks go to the same xml-based exit as login_close and login_view.
     */
    private LinearLayout ll_my_login_back;
    /**
     * Account input; its watcher copies the text into account and re-checks both fields on every
     * change.
     */
    private EditText EditText_Login_Account;
    /**
     * Password input; the eye icons switch its transformation between masked and plain text.
     */
    private EditText EditText_Login_Pwd;
    /**
     * Login button; it starts disabled and is enabled only while checkAccount and checkPwd both
     * pass.
     */
    private TextView btn_my_login;
    /**
     * Despite its name, this view opens PhoneLoginFullScreeActivity rather than a sign-up page.
     */
    private TextView TextView_Login_SignUp;
    /**
     * Clear buttons for the two inputs, wired by EditTextUtils.clearButtonListener in findViews.
     */
    private View pass_number_iv, pass_password_iv;
    // 保存登录用户信息
    private DatabaseHelper dbHelper;
    // 首选项
    private PreferHelper mPreferHelper;
    /**
     * account and pwd hold the latest typed text sent by message 0x123. uID, cachaID and
     * cachaUName pass the new user id and the replaced account's id and name from addData to
     * message 0x456. prefer is loaded once by getPrefer and used in the push tags.
     */
    private String uID, Member, account, pwd, UName, BID, cachaID, cachaUName, bid, prefer, member;
    /**
     * Set to 1 while the account text passes checkAccount and to 0 otherwise; the password watcher
     * enables the login button only when it is 1.
     */
    private int mInt = 0;
    // 提示授权协议
    private TextView tv_provision, tv_perpoprovision;
    /**
     * xieyi_selector and xieyi_normal form a toggle pair. Every login path refuses to continue
     * while xieyi_selector is GONE, that is, until the agreement row has been tapped.
     */
    private ImageView xieyi_normal, xieyi_selector, login_close;
    /**
     * Tapping this view closes the page like the back area does.
     */
    private View login_view;
    /**
     * Tapping this row swaps which of xieyi_normal and xieyi_selector is visible.
     */
    private LinearLayout ll_xieyi;
    //  华为 第三方授权
    private TextView tv_hw, tv_wx, tv_qq, tv_wb;
    //  微信
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //  微博获取 Token
    private Oauth2AccessToken mAccessToken;
    /**
     * Created by WeiBo; onActivityResult hands it every activity result once it exists.
     */
    private SsoHandler mSsoHandler;
    /**
     * Created again on each QQ login attempt in QQLogin.
     */
    private Tencent mTencent;
    //  QQ 监听回调
    private BaseUiListener mIUiListener;
    //  QQ
    private static final String APP_QQ_ID = "YOUR_QQ_APP_ID";
    /**
     * Created in onCreate, but all login messages go through the handler field defined at the end
     * of the class.
     */
    private Handler mHandler;
    /**
     * Replaced with a new instance each time handler handles a message; only message 0x115 sends
     * with it.
     */
    private HttpUtils mHttpUtils;
    //  list集合
    private ArrayList<String> mStrings;
    /**
     * Parses the tag-list reply of message 0x115 into JpushTagInfo.
     */
    private Gson gson;
    //  第三方授权信息
    private String accessToken, hwName, hwPortrait, HWaccessToken, hwOpenid, tags = "";
    /**
     * "1" only after the WeChat button was pressed, and "0" after any other login action; onResume
     * uses it to choose its WeChat branch.
     */
    private String iswx = "0";
    /**
     * KEYIDs of the shelf entries that already belong to the new user, collected by message 0x456
     * so duplicates are not moved over.
     */
    private ArrayList<String> mList;
    //  返回判断
    private String xml;
    // 请求接口信息
    private LoginResultInfo mloginResultInfo;
    // 第三方登录的信息
    private PhoneLoginResultInfo mPhoneLoginResultInfo;
    /**
     * Starts as the launching intent, so setResult hands it back. The click handlers and login
     * replies later replace it with intents for other screens, and setResult passes whatever it
     * holds at that moment.
     */
    private Intent mIntent;
    /**
     * Static handle assigned in onCreate.
     */
    public static LogHomeFullScreeActivity instance;
    //  极光标签
    private JpushTagInfo mJpushTagInfo;
    //  注销说明
    private CancellationDialog mcancellationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar setup must come before setContentView so the layout is drawn under a
        // transparent bar.
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //  透明状态栏
        Window window = getWindow();
        // On Lollipop and later the window draws its own system bar background with a translucent,
        // transparent status bar.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // On N and later, reflection sets the DecorView's semi-transparent status bar color
            // field to transparent. Any exception is swallowed, so the system's default tint
            // simply stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    @SuppressLint("PrivateApi") Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);
                } catch (Exception e) {
                }
            }
        }

        // The layout must be set before findViews looks up the views.
        setContentView(R.layout.my_login_full_scree_home);
        //  黑色刘海
        UIUtils.getWindow(getWindow());
        //   Meizu 更改状态栏颜色
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        //  XiaoMi 更改状态栏颜色
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        // Published so code elsewhere can reach the running page.
        instance = this;

        mStrings = new ArrayList<>();
        mList = new ArrayList<>();
        mHandler = new Handler();
        gson = new Gson();
        mIntent = new Intent();
        // mIntent now refers to the launching intent, so setResult(1, mIntent) returns the
        // caller's own extras unchanged.
        mIntent = this.getIntent();
        // The "" prefix turns a missing extra into the text "null". The switch below then maps it
        // to "MFragment".
        xml = "" + mIntent.getStringExtra("XML");

        // Any value outside the five known screens falls back to "MFragment", so every later
        // switch on xml only meets these five.
        switch (xml) {
            case "MFragment":
            case "BookRead":
            case "account":
            case "phonelogin":
            case "BookReadnew":
                break;
            default:
                xml = "MFragment";
                break;
        }

        // Both helpers use the application context, so they do not keep this activity alive.
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        // findViews must run before initEvent because initEvent attaches listeners to the views it
        // finds.
        getPrefer();
        findViews();
        initEvent();
    }

    /**
     * Reads every row of the channel table and keeps the prefer column of the last row. A null
     * column becomes the text "null" through the "" prefix. The database is closed afterwards, so
     * each use reopens it.
     */
    private void getPrefer() {
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {
            prefer = "" + cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        db.close();
    }

    private void findViews() {
        EditText_Login_Account = (EditText) findViewById(R.id.EditText_Login_Account);
        EditText_Login_Pwd = (EditText) findViewById(R.id.EditText_Login_Pwd);
        ll_my_login_back = (LinearLayout) findViewById(R.id.ll_my_login_back);
        btn_my_login = (TextView) findViewById(R.id.btn_my_login);
        TextView_Login_SignUp = (TextView) findViewById(R.id.TextView_Login_SignUp);
        tv_hw = (TextView) findViewById(R.id.tv_hw);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wb = (TextView) findViewById(R.id.tv_wb);
        pass_number_iv = findViewById(R.id.pass_number_iv);
        pass_password_iv = findViewById(R.id.pass_password_iv);
        // These two eye icons are declared further down, next to initEvent.
        pass_password_false = findViewById(R.id.pass_password_false);
        pass_password_true = findViewById(R.id.pass_password_true);
        EditTextUtils.clearButtonListener(EditText_Login_Account, pass_number_iv);
        EditTextUtils.clearButtonListener(EditText_Login_Pwd, pass_password_iv);
        tv_provision = (TextView) findViewById(R.id.tv_provision);
        tv_perpoprovision = (TextView) findViewById(R.id.tv_perpoprovision);
        xieyi_normal = (ImageView) findViewById(R.id.xieyi_normal);
        xieyi_selector = (ImageView) findViewById(R.id.xieyi_selector);
        login_view = findViewById(R.id.login_view);
        login_close = findViewById(R.id.login_close);
        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        // The Huawei button is shown only when the packaging channel is exactly "HUAWEI"; in other
        // builds its clicks cannot happen.
        if (GlobalContends.PACKINGCHANNEL.equals("HUAWEI")) {
            tv_hw.setVisibility(View.VISIBLE);
        } else {
            tv_hw.setVisibility(View.GONE);
        }
    }

    /**
     * Eye icons for the password field; onClick keeps exactly one of them visible.
     * pass_password_false marks the masked state.
     */
    private ImageView pass_password_true;
    private ImageView pass_password_false;

    private void initEvent() {
        //默认灰色
        btn_my_login.setEnabled(false);

        // All clickable views share this activity's onClick, which branches on the view id.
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
        login_view.setOnClickListener(this);
        login_close.setOnClickListener(this);
        pass_password_true.setOnClickListener(this);
        pass_password_false.setOnClickListener(this);

        EditText_Login_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                account = EditText_Login_Account.getText().toString();
                boolean flag = checkAccount(account);
                if (flag) {
                    mInt = 1;
                    boolean flagpwd = checkPwd(pwd);
                    if (!flagpwd) {
                        btn_my_login.setEnabled(false);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                    } else {
                        btn_my_login.setEnabled(true);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_selector);
                    }
                } else {
                    btn_my_login.setEnabled(false);
                    btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                    mInt = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditText_Login_Account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus an invalid account also disables the button and shows the
                // 4-character toast. This check uses the account field last set by the watcher.
                if (!b) {
                    boolean flagname = checkAccount(account);
                    if (!flagname) {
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
                pwd = EditText_Login_Pwd.getText().toString();
                if (mInt == 1) {
                    boolean flag = checkPwd(pwd);
                    if (!flag) {
                        btn_my_login.setEnabled(false);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                    } else {
                        btn_my_login.setEnabled(true);
                        btn_my_login.setBackgroundResource(R.drawable.btn_login_selector);
                    }
                } else {
                    btn_my_login.setEnabled(false);
                    btn_my_login.setBackgroundResource(R.drawable.btn_login_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    //      消除点击EditText后，点击其他区域，软键盘不收起的问题
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }

            return onTouchEvent(ev);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after some login has set the is_user_login_showed preference, for example
        // addData, or code outside this class for WeChat.
        boolean login_showed = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        if (login_showed) {
            // Reads all person rows; UID and Member end up holding the last row's values.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                UID = cursor.getString(cursor.getColumnIndex("UID"));
                Member = cursor.getString(cursor.getColumnIndex("Member"));
            }
            cursor.close();
            db.close();
            // WeChat branch: MFragment needs Member other than "-1", "account" needs UID other
            // than "0", and the BookRead variants need both. "phonelogin" falls to default and
            // always closes.
            if (iswx.equals("1")) {
                switch (xml) {
                    case "MFragment":
                        if (!Member.equals("-1")) {
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "account":
                        if (!UID.equals("0")) {
                            AccountActivity.instance.finish();
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookRead":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookReadnew":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            preferences.setCallback(this, true);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    default:
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;

                }
            } else {
                // Non-WeChat branch: it has no "account" or default case, so for "account" and
                // "phonelogin" the page stays open here.
                switch (xml) {
                    case "MFragment":
                        if (!Member.equals("-1")) {
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookRead":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookReadnew":
                        if (!UID.equals("0") && !Member.equals("-1")) {
                            preferences.setCallback(this, true);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                }
            }
        }
    }

    @Override
    //      重写手机返回健，判断手机返回健
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (xml) {
                case "MFragment":
                    finish();
                    break;
                case "BookRead":
                    setResult(1, mIntent);
                    finish();
                    break;
                case "account":
                    AccountActivity.instance.finish();
                    finish();
                    break;
                case "BookReadnew":
                    preferences.setCallback(this, true);
                    finish();
                    break;
                default:
                    setResult(1, mIntent);
                    finish();
                    break;
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.login_close:
            case R.id.login_view:
            case R.id.ll_my_login_back:
                // Exit rules by caller: "MFragment" just finishes, "BookRead" and the default
                // return result code 1, "account" also finishes AccountActivity, and "BookReadnew"
                // sets the preferences callback flag.
                switch (xml) {
                    case "MFragment":
                        finish();
                        break;
                    case "BookRead":
                        setResult(1, mIntent);
                        finish();
                        break;
                    case "account":
                        AccountActivity.instance.finish();
                        finish();
                        break;
                    case "BookReadnew":
                        preferences.setCallback(this, true);
                        finish();
                        break;
                    default:
                        setResult(1, mIntent);
                        finish();
                        break;
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_my_login:
                // Clears the WeChat flag so onResume takes its non-WeChat branch.
                iswx = "0";
                // Re-reads both fields at click time, because the watchers may not have run for
                // text set some other way.
                account = EditText_Login_Account.getText().toString();
                pwd = EditText_Login_Pwd.getText().toString();
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                // The request itself is built in handler message 0x123, posted to run later on the
                // main thread.
                if (UIUtils.isNetworkAvailable(this)) {
                    handler.sendEmptyMessage(0x123);
                } else {
                    UIUtils.showToast("网络异常，请检查您的网络是否正常连接！");
                }
                break;
            case R.id.pass_password_false: // 闭眼，密码第一状态
                pass_password_false.setVisibility(View.GONE);
                pass_password_true.setVisibility(View.VISIBLE);
                // HideReturnsTransformationMethod shows the password as plain text.
                EditText_Login_Pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.pass_password_true://   开眼，密码第二状态
                pass_password_false.setVisibility(View.VISIBLE);
                pass_password_true.setVisibility(View.GONE);
                EditText_Login_Pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.TextView_Login_SignUp: //手机登录
                // xml is forwarded so the phone screen can apply the same exit rules; this page
                // finishes as soon as it has started it.
                mIntent = new Intent(this, PhoneLoginFullScreeActivity.class);
                mIntent.putExtra("XML", xml);
                startActivityForResult(mIntent, 1);
                overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_hw:
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                HuaWei();
                break;
            case R.id.tv_wx:   //微信
                // Set before the agreement check so that onResume will use its WeChat branch for
                // this attempt.
                iswx = "1";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                // The API object is created and registered again on each click. Without an
                // installed WeChat client the request is never sent.
                final IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
                api.registerApp(APP_ID);
                if (!api.isWXAppInstalled()) {
                    UIUtils.showToast("请先安装微信客户端！");
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";

                // The request state is "APPUP" for the two BookRead callers and "APP" for every
                // other caller.
                switch (xml) {
                    case "MFragment":
                        req.state = "APP";
                        break;
                    case "BookRead":
                        req.state = "APPUP";
                        break;
                    case "account":
                        req.state = "APP";
                        break;
                    case "BookReadnew":
                        req.state = "APPUP";
                        break;
                    default:
                        req.state = "APP";
                        break;
                }

                // No result for this request is handled in this class; onResume picks up a
                // completed login from the person table.
                api.sendReq(req);
                break;
            case R.id.tv_qq: //QQ
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                QQLogin();
                break;
            case R.id.tv_wb: //微博
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                WeiBo();
                break;
            case R.id.tv_provision: //隐私协议
                iswx = "0";
                // Opens the privacy page in H5StackActivity and replaces mIntent as a side effect.
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader.example/h5_html/userprivacy.html");
                startActivity(mIntent);
                break;
            case R.id.tv_perpoprovision:
                iswx = "0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader.example/h5_html/usercontract.html");
                startActivity(mIntent);
                break;
            case R.id.ll_xieyi://  注册协议
                // Visibility alone records whether the agreement is accepted; no other state is
                // kept.
                if (xieyi_normal.getVisibility() == View.VISIBLE) {
                    xieyi_selector.setVisibility(View.VISIBLE);
                    xieyi_normal.setVisibility(View.GONE);
                } else {
                    xieyi_selector.setVisibility(View.GONE);
                    xieyi_normal.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /*
     * HuaWei  第三方登录
     * */
    private void HuaWei() {
        // Result code 0 with a non-null account counts as success. Each value gets a "" prefix, so
        // a null field is sent as "null". Any other result only shows a toast and logs.
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int i, SignInHuaweiId signInHuaweiId) {
                LogUtils.i("rst:" + i);
                if (i == 0 && signInHuaweiId != null) {
                    // Id授权成功，其他Id登录信息，可以在SignInHuaweiId对象中获取到
                    HWaccessToken = "" + signInHuaweiId.getAccessToken();
                    hwOpenid = "" + signInHuaweiId.getOpenId();
                    hwName = "" + signInHuaweiId.getDisplayName();
                    hwPortrait = "" + signInHuaweiId.getPhotoUrl();
                    HuaWeiLogin();
                } else {
                    UIUtils.showToast("华为登录授权失败！");
                    LogUtils.i("登录---error: " + signInHuaweiId);
                }
            }
        });
    }

    /**
     * 华为 第三方服务器Api接口登录验证
     */
    private void HuaWeiLogin() {
        // The same millisecond timestamp is put into the signature and into the request, so the
        // two match.
        long timeStamp = System.currentTimeMillis();
        String sign = SignatureUtil.huaweiLogOn("LCREAD_ANDROID", timeStamp + "", "GET", "http://a.reader.example/app/sso/huaweiLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .huaweiLogOn("LCREAD_ANDROID", timeStamp, sign, HWaccessToken, hwOpenid, hwName, hwPortrait, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo loginResultInfo) {
                        mloginResultInfo = loginResultInfo;

                        // A null reply is ignored silently; an unknown RESULT also shows nothing.
                        if (mloginResultInfo != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    // TRUE saves the account through addData and then leaves by
                                    // the xml exit rules.
                                    addData("hw");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "BookRead":
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(LogHomeFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "ANNUL":
                                    // ANNUL opens the cancellation dialog built from the server's
                                    // STRRESULT text.
                                    getCancellationDialog();
                                    break;
                                case "LINKTIP":
                                    // LINKTIP also saves the account, then opens LinkTipActivity
                                    // with request code 100. onActivityResult finishes this page
                                    // when that screen returns.
                                    addData("hw");
                                    mIntent = new Intent(LogHomeFullScreeActivity.this, LinkTipActivity.class);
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

    /**
     * WeiBo 第三方登录授权
     */
    private void WeiBo() {
        // Installs the Weibo SDK and builds a new SsoHandler on every click. The authorization
        // result comes back through onActivityResult, which forwards it to authorizeCallBack and
        // so to SelfWbAuthListener.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://account.reader.example/weibo/login", WebConstants.SCOPE));
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * 微博 第三方服务器Api接口登录验证
     */
    public void send() {
        // Needs mAccessToken to be set, which SelfWbAuthListener does just before calling this
        // method.
        final long timeStamp = System.currentTimeMillis();
        String sign = SignatureUtil.weiborLogOn("LCREAD_ANDROID", timeStamp + "", "GET", "http://a.reader.example/app/sso/weiboLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .weiborLogOn("LCREAD_ANDROID", timeStamp, sign, mAccessToken.getUid(), mAccessToken.getToken(), UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo loginResultInfo) {
                        mloginResultInfo = loginResultInfo;
                        if (mloginResultInfo != null) {
                            // Handles the reply like HuaWeiLogin, saving with method "wb" and
                            // passing type "weibo" to LinkTipActivity.
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    addData("wb");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "BookRead":
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(LogHomeFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "LINKTIP":
                                    addData("wb");
                                    mIntent = new Intent(LogHomeFullScreeActivity.this, LinkTipActivity.class);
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
     * QQ 第三方登录
     */
    public void QQLogin() {
        // With no valid session the SDK login starts with scope "all" and reports to
        // BaseUiListener. With a valid session the stored token is posted straight away.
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
     * QQ 第三方服务器Api接口登录验证(验证成功返回uID，Token)
     */
    public void post() throws IOException {
        // Sends only the QQ access token with the device fields; the signature again uses the same
        // timestamp.
        final long timeStamp = System.currentTimeMillis();
        String sign = SignatureUtil.qqinterLogOn("LCREAD_ANDROID", timeStamp + "", "GET", "http://a.reader.example/app/sso/qqinterLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .qqinterLogOn("LCREAD_ANDROID", timeStamp, sign, accessToken, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo loginResultInfo) {
                        mloginResultInfo = loginResultInfo;
                        if (mloginResultInfo != null) {
                            // Handles the reply like HuaWeiLogin, saving with method "qq" and
                            // passing type "qqinter" to LinkTipActivity.
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    addData("qq");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "BookRead":
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(LogHomeFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "LINKTIP":
                                    addData("qq");
                                    mIntent = new Intent(LogHomeFullScreeActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "qqinter");
                                    startActivityForResult(mIntent, 100);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Last UID read from the person table by onResume; separate from uID, which message 0x456
     * uses.
     */
    private String UID;

    /**
     * The argument is stored as the login method label: "hw", "wb", "qq" or "aly". Steps run in
     * order: write the preferences, scan person rows, delete rows with the new user's name, insert
     * the new row, then clear offline cache rows with UID "0". mloginResultInfo must already hold
     * a reply with DATA.
     */
    private void addData(String qq) {
        preferences.setLoginmethod(this, qq);
        preferences.setLoginuname(this, mloginResultInfo.getDATA().getUNAME());
        // The server UID is stored with setLoginphone.
        preferences.setLoginphone(this, mloginResultInfo.getDATA().getUID());
        // This flag makes onResume check the person table on later resumes.
        preferences.setlogin(this, "is_user_login_showed", true);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
            member = "" + cursor.getString(cursor.getColumnIndex("Member"));

            // For each row whose Member is "-1", that row's UID and name are kept, and message
            // 0x456 is queued to move its shelf to the new user. The message runs after this
            // method returns, so it reads the values of the last matching row.
            if (member.equals("-1")) {
                cachaID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                cachaUName = UName;
                uID = mloginResultInfo.getDATA().getUID();
                handler.sendEmptyMessage(0x456);
                // 删除切换账号的离线缓存
                LitePal.deleteAll(OfflineCache.class, "UID = ?", cachaID);
            }
            mStrings.add(UName);
        }
        cursor.close();

        // Removes any stored row with the same name as the new login, so the insert below leaves
        // one row per name. For example, an existing "alice" row is deleted and then inserted
        // again with the new token.
        for (int i = 0; i < mStrings.size(); i++) {
            if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(i))) {
                db.delete("person", "UName = ?", new String[]{mStrings.get(i)});
            }
        }

        // Bound arguments carry the server values into the insert rather than joining them into
        // the SQL.
        db.execSQL("insert into " + "person" + "(UID, Token,UName,Member) values(?,?,?,?)",
                new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(), mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});
        db.close();
        // 登录成功, 将离线缓存表 UID = 0 的记录清空
        String whereClause = "UID = ?";
        LitePal.deleteAll(OfflineCache.class, whereClause, "0");
    }

    /**
     * 华为 WeiBo QQ 第三方 接收服务器返回的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // QQ 登录请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Request 100 is LinkTipActivity from a LINKTIP reply; this page closes whatever its
        // result code.
        if (requestCode == 100) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查账号
     */
    private boolean checkAccount(String account) {
        if (StringUtils.isEmpty(account)) {
            return false;
        }
        if (account.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * 检查密码
     */
    private boolean checkPwd(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            return false;
        }
        if (pwd.length() < 6) {
            return false;
        }
        return true;
    }

    /*
     * 账户已注销提示
     * */
    public void getCancellationDialog() {
        mcancellationDialog = new CancellationDialog(this, mloginResultInfo.getDATA().getSTRRESULT());
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                mIntent = new Intent(LogHomeFullScreeActivity.this, CancelCancellationActivity.class);
                startActivity(mIntent);
                mcancellationDialog.dismiss();
            }

            @Override
            public void Back() {
                mcancellationDialog.dismiss();
            }
        });
    }

    /*
     * 微博授权回调
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is stored and the request sent on the UI thread. A token whose session is
            // not valid is dropped without a message.
            LogHomeFullScreeActivity.this.runOnUiThread(new Runnable() {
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
            // A cancelled Weibo authorization is only logged; no toast is shown.
            Log.i("logcat", "---:微博取消授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            UIUtils.showToast(errorMessage.getErrorMessage());
        }
    }

    /*
     * QQ回调函数
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            //以json格式的字符串返回，可以用JSONObject来接收处理
            JSONObject jb = (JSONObject) response;
            // A missing access_token key throws JSONException, which is only printed. An empty
            // token shows a toast instead of posting.
            try {
                accessToken = jb.getString("access_token");
                if (!StringUtils.isEmpty(accessToken)) {
                    //这里做网络传输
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
        public void onError(UiError ui) {
            UIUtils.showToast("授权失败");
        }

        @Override
        public void onCancel() {
            Log.i("logcat", "授权取消");
        }
    }

    /**
     * Built on the main thread during construction with the no-argument constructor, so it runs on
     * the main looper. The network replies it starts also call back there through
     * switchSchedulers.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Fresh request parameters and client for each message, although only 0x115 sends with
            // them.
            RequestParams mParams = new RequestParams();
            mHttpUtils = new HttpUtils();
            switch (msg.what){
                case 0x123://  账号密码登录
                    long timeStamp = System.currentTimeMillis();
                    // The signature covers account and pwd as well as the timestamp, so they must
                    // be the same values sent below.
                    String sign = SignatureUtil.pwdLogOn("LCREAD_ANDROID", timeStamp + "", account, pwd, "GET", "http://a.reader.example/app/sso/pwdLogOn");
                    RxHttpUtils.createApi(ApiService.class)
                            .pwdLogOn("LCREAD_ANDROID", timeStamp, sign, account, pwd, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(LogHomeFullScreeActivity.this), UIUtils.getAndroidId(LogHomeFullScreeActivity.this))
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<LoginResultInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(LoginResultInfo loginResultInfo) {
                                    mloginResultInfo = loginResultInfo;
                                    if (mloginResultInfo == null) {
                                        Toast.makeText(UIUtils.getContext(), "服务器异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // TRUE saves the account with method "aly" and sets the
                                        // push alias to the UID with sequence 2. With network it
                                        // chains to 0x115, which closes the page when done;
                                        // without network it closes now. FALSE, FORBID and ANNUL
                                        // are reported; any other result shows nothing.
                                        switch (mloginResultInfo.getDATA().getRESULT()) {
                                            case "TRUE":
                                                addData("aly");
                                                JpushUtil.setAlias(2,mloginResultInfo.getDATA().getUID());
                                                if (UIUtils.isNetworkAvailable(LogHomeFullScreeActivity.this)) {
                                                    handler.sendEmptyMessage(0x115);
                                                } else {
                                                    switch (xml) {
                                                        case "MFragment":
                                                            finish();
                                                            break;
                                                        case "BookRead":
                                                            setResult(1, mIntent);
                                                            finish();
                                                            break;
                                                        case "account":
                                                            AccountActivity.instance.finish();
                                                            finish();
                                                            break;
                                                        case "BookReadnew":
                                                            preferences.setCallback(LogHomeFullScreeActivity.this, true);
                                                            finish();

                                                            break;
                                                        default:
                                                            setResult(1, mIntent);
                                                            finish();
                                                            break;
                                                    }
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                }
                                                break;
                                            case "FALSE":
                                                Toast.makeText(UIUtils.getContext(), "通行证或者密码错误！", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "FORBID":
                                                Toast.makeText(UIUtils.getContext(), "账户已被封，禁止登录！", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "ANNUL":
                                                getCancellationDialog();
                                                break;
                                        }
                                    }
                                }
                            });
                    break;
                case 0x115: //  获取用户标签, 设置极光标签
                    // Reads uID and token from the reply stored by 0x123, so this message must
                    // only follow a TRUE login.
                    mParams.addBodyParameter("uID", mloginResultInfo.getDATA().getUID());
                    mParams.addBodyParameter("token", mloginResultInfo.getDATA().getTOKEN());
                    mParams.addBodyParameter("doWhat", "getUserTagList");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader.example/phone/account", mParams, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed tag request still closes the page by the usual xml rules,
                            // so login never depends on the tags.
                            switch (xml) {
                                case "MFragment":
                                    finish();
                                    break;
                                case "BookRead":
                                    setResult(1, mIntent);
                                    finish();
                                    break;
                                case "account":
                                    AccountActivity.instance.finish();
                                    finish();
                                    break;
                                case "BookReadnew":
                                    preferences.setCallback(LogHomeFullScreeActivity.this, true);
                                    finish();
                                    break;
                                default:
                                    setResult(1, mIntent);
                                    finish();
                                    break;
                            }
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Builds the push tags from USERTAGS and prefer. For example, tags
                            // "a,b" and prefer "3" give "a,b,FROMDROID,PREFER3", while empty tags
                            // and empty prefer give "FROMDROID,NOPREPER". A null parse result
                            // skips tagging but still closes.
                            mJpushTagInfo = gson.fromJson(responseInfo.result, JpushTagInfo.class);

                            if (mJpushTagInfo != null) {
                                // 获取服务器返回的 USERTAGS
                                tags = mJpushTagInfo.getUSERTAGS();
                                // 设置极光标签
                                if (StringUtils.isEmpty(tags)) {

                                    if (StringUtils.isEmpty(prefer)) {
                                        JpushUtil.setTags(1, "FROMDROID" +","+ "NOPREPER");
                                    } else {
                                        JpushUtil.setTags(1, "FROMDROID" +","+ "PREFER" + prefer);
                                    }

                                } else {
                                    if (StringUtils.isEmpty(prefer)) {
                                        JpushUtil.setTags(1, tags + "," + "FROMDROID" + "," + "NOPREPER");
                                    } else {
                                        JpushUtil.setTags(1, tags + "," + "FROMDROID" + "," + "PREFER" + prefer);
                                    }
                                }
                            }
                            switch (xml) {
                                case "MFragment":
                                    finish();
                                    break;
                                case "BookRead":
                                    setResult(1, mIntent);
                                    finish();
                                    break;
                                case "account":
                                    AccountActivity.instance.finish();
                                    finish();
                                    break;
                                case "BookReadnew":
                                    preferences.setCallback(LogHomeFullScreeActivity.this, true);
                                    finish();
                                    break;
                                default:
                                    setResult(1, mIntent);
                                    finish();
                                    break;
                            }
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });

                    break;
                case 0x456: // 切换账户 将没有uid的书籍 导入
                    //  数据库RackTable 账号登录用户 所有的cacheID
                    List<RackCache> mRackCaches = LitePal.where("UID = ?", uID).find(RackCache.class);
                    if (mRackCaches.size() != 0){
                        for (int i = 0; i < mRackCaches.size(); i++){
                            BID = "" + mRackCaches.get(i).getKEYID();
                            mList.add(BID);
                        }
                    }
                    // 将没有uid的书添加到该用户下
                    List<RackCache> mRackCaches2 = LitePal.where("UID = ?", cachaID).find(RackCache.class);
                    if (mRackCaches2.size() != 0){
                        for (int i = 0; i < mRackCaches2.size(); i++){
                            bid = "" + mRackCaches2.get(i).getKEYID();
                            if (!mList.contains(bid)) {
                                // 当 list集合中 不包含该ID，添加到该uid下 ATYPE =10
                                ContentValues values = new ContentValues();
                                values.put("UID", Integer.parseInt(uID));
                                values.put("ATYPE", 10);
                                LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", cachaID, bid);
                            }
                        }
                    }
                    // 删除登录用户表
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    db.delete("person", "UName = ?", new String[]{cachaUName});
                    db.close();

                    break;
            }
        }
    };
}
