/*
 * Signs a user in on one screen, either by phone number plus SMS verification code or through
 * Huawei, WeChat, QQ or Weibo authorization. Text watchers enable the login button only when the
 * number fits the selected dial code and the code field holds 4 to 6 characters. post() requests
 * the SMS code and send() submits it, while the social buttons first get a token from each SDK and
 * then call HuaWeiLogin, postQQ or sendWB with a signed request. A TRUE result goes through
 * addData, which writes the login to preferences, replaces the local person row and moves shelf
 * cache from any row marked Member "-1" onto the new user. The xml tag read from the launching
 * intent decides how the screen closes, and onResume re-reads the person table to close it after a
 * login whose result is not handled here, such as WeChat.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.LinkTipActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.AccountActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.ChangeCountryActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.LogHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.UI.view.Dialog.LoginGuideDialog;
import com.obvelix.NovelReader.WeiBo.WebConstants;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.EditTextUtils;
import com.obvelix.NovelReader.utils.JsonValidator;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class PhoneLoginActivity extends Activity implements View.OnClickListener {

    /**
     * Dial code and country code sent with every SMS request. They start as "86"/"CN" and change
     * only when the country picker answers through onActivityResult with resultCode 55.
     */
    private String DCODE = "86", CCODE = "CN";
    /**
     * Holds the last login response from any path. addData and getCancellationDialog read it, so
     * it has to be assigned before either runs.
     */
    private LoginResultInfo mloginResultInfo;
    /**
     * Response of the most recent SMS code request. The login button refuses to submit while it is
     * null, so at least one post() must have answered, whatever its RETCODE.
     */
    private PhoneLoginBean mphoneLoginBean;
    /**
     * Collects the UName of every person row read in addData, for the duplicate check that runs
     * after the scan.
     */
    private ArrayList<String> mStrings;
    /**
     * Collects the KEYIDs already on the new user's shelf in upData, so rack entries with the same
     * KEYID are not moved over a second time.
     */
    private ArrayList<String> mList;
    private Intent mIntent;
    /**
     * State shared by the watchers, post, send, addData and upData: account and pwd hold the
     * current field text, uID is the new user's id, and cachaID and cachaUName identify the Member
     * "-1" row being merged.
     */
    private String account, pwd, member, UName, cachaUName, bid, BID, uID, cachaID;
    private DatabaseHelper mDatabaseHelper;
    private TextView btnGetPhone;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static PhoneLoginActivity instance = null;
    private JsonValidator mJsonValidator;
    private LinearLayout llGetPhoneBack;
    private LinearLayout ll_xieyi;
    private TextView TextView_phnoe_SignUp;
    private Gson gson;
    /**
     * Button that requests the SMS code; post() starts its countdown only on a 200 reply.
     */
    private CounterDownButton getPhoneCounterDownButton;
    private EditText EditTextGetPhoneAccount, EditTextGetPhonePwd;
    private TextView btn_country, tv_provision, tv_perpoprovision;
    private View iv, pl_password_iv;
    /**
     * Two overlapping images whose visibility is the agreement state: xieyi_selector visible means
     * agreed. Every login action checks it before doing anything else.
     */
    private ImageView xieyi_normal, xieyi_selector;
    private TextView tv_hw, tv_wx, tv_qq, tv_wb;
    /**
     * xml is the normalized entry-point tag that picks the closing behaviour. iswx becomes "1"
     * only after the WeChat button, which switches onResume to its WeChat branch; every other
     * button resets it to "0".
     */
    private String xml, iswx = "0";
    private Handler mHandler;
    /** 三方授权登录要使用的参数 */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信登录
    private static final String APP_QQ_ID = "YOUR_QQ_APP_ID";//QQ登录
    private static final String defaultRedirect = "http://account.reader-app.example/weibo/login";
    private Tencent mTencent;
    /**
     * Kept in a field because the QQ result arrives in onActivityResult, which hands it to this
     * listener.
     */
    private BaseUiListener mIUiListener;
    /**
     * Kept in a field so onActivityResult can forward the Weibo SSO result to authorizeCallBack;
     * it stays null until the Weibo button is used.
     */
    private SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;
    /**
     * Huawei profile values captured at sign-in and the QQ access token; HuaWeiLogin and postQQ
     * read them instead of taking parameters.
     */
    private String HWaccessToken, hwOpenid, hwName, hwPortrait, accessToken;

    /**
     * requestWindowFeature must run before setContentView, or Android throws. initView has to come
     * first because initData and initEvent use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_login);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null", so xml is never null. For
        // example, with no extra, xml becomes "null", matches no case and is replaced by
        // "MFragment".
        xml = mIntent.getStringExtra("XML") + "";
        // Only the four listed tags are kept. "phonelogin" survives but has no case of its own
        // later, so it takes the default branches that return result 1.
        switch (xml) {
            case "account":
            case "phonelogin":
            case "BookReadnew":
            case "BookRead":
                break;
            default:
                xml = "MFragment";
                break;
        }
        initView();
        initData();
        initEvent();
    }

    /**
     * Looks up the views, wires the clear buttons to both fields, builds the login guide dialog
     * and decides whether the Huawei button is visible.
     */
    private void initView() {
        llGetPhoneBack = findViewById(R.id.ll_get_phone_back);
        EditTextGetPhoneAccount = findViewById(R.id.EditText_get_phone_Account);
        iv = findViewById(R.id.iv);
        EditTextUtils.clearButtonListener(EditTextGetPhoneAccount, iv);
        EditTextGetPhonePwd = findViewById(R.id.EditText_get_phone_Pwd);
        pl_password_iv = findViewById(R.id.pl_password_iv);
        EditTextUtils.clearButtonListener(EditTextGetPhonePwd, pl_password_iv);
        getPhoneCounterDownButton = findViewById(R.id.get_phone_CounterDownButton);
        btnGetPhone = findViewById(R.id.btn_get_phone);
        btn_country = findViewById(R.id.btn_country);
        tv_provision = findViewById(R.id.tv_provision);
        tv_perpoprovision = findViewById(R.id.tv_perpoprovision);
        xieyi_normal = findViewById(R.id.xieyi_normal);
        xieyi_selector = findViewById(R.id.xieyi_selector);
        TextView_phnoe_SignUp = findViewById(R.id.TextView_phnoe_SignUp);
        ll_xieyi = findViewById(R.id.ll_xieyi);

        // The guide dialog fields are declared near the end of the class; they are filled only
        // here.
        loginGuideDialog = new LoginGuideDialog(PhoneLoginActivity.this, R.style.download);//创建Dialog并设置样式主题
        loginGuideWindow = loginGuideDialog.getWindow();
        if (loginGuideWindow != null) {
            lploginGuide = loginGuideWindow.getAttributes();
        }
        loginGuideWindow.setGravity(Gravity.CENTER);//设置弹窗位置
        DisplayMetrics dm = new DisplayMetrics();   //获取屏幕尺寸
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        loginGuideWindow.setAttributes(lploginGuide);
        loginGuideDialog.setCanceledOnTouchOutside(true);
        // The preference is set to true before the dialog is shown, so the guide appears only
        // once, on the first visit to this screen.
        if (!preferences.getLoginGuide(UIUtils.getContext(), false)) {
            preferences.setLoginGuide(UIUtils.getContext(), true);
            loginGuideDialog.show();
        }
        tv_hw = findViewById(R.id.tv_hw);
        tv_wx = findViewById(R.id.tv_wx);
        tv_qq = findViewById(R.id.tv_qq);
        tv_wb = findViewById(R.id.tv_wb);
        // The Huawei login button is shown only for the "HUAWEI" packing channel and hidden for
        // every other channel.
        if (GlobalContends.PACKINGCHANNEL.equals("HUAWEI"))
            tv_hw.setVisibility(View.VISIBLE);
        else tv_hw.setVisibility(View.GONE);
    }

    /**
     * Creates the helpers used later and shows the default dial code, so the country button first
     * reads "+86".
     */
    private void initData() {
        gson = new Gson();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mHandler = new Handler();
        mStrings = new ArrayList<>();
        mList = new ArrayList<>();
        mJsonValidator = new JsonValidator();
        btn_country.setText("+" + DCODE);
    }

    /**
     * The login button starts disabled; the two watchers below re-evaluate it on every edit of
     * either field.
     */
    private void initEvent() {
        btnGetPhone.setEnabled(false);
        llGetPhoneBack.setOnClickListener(this);
        getPhoneCounterDownButton.setOnClickListener(this);
        btnGetPhone.setOnClickListener(this);
        btn_country.setOnClickListener(this);
        tv_provision.setOnClickListener(this);
        tv_perpoprovision.setOnClickListener(this);
        ll_xieyi.setOnClickListener(this);
        TextView_phnoe_SignUp.setOnClickListener(this);
        tv_hw.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_wb.setOnClickListener(this);
        // Each watcher reads both fields, not just its own, so the button always reflects the
        // pair. With dial code 86, number "13812345678" and code "1234" enable it, while code
        // "123" or number "1381234" keep it disabled.
        EditTextGetPhoneAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                account = EditTextGetPhoneAccount.getText().toString() + "";
                pwd = EditTextGetPhonePwd.getText().toString() + "";
                boolean telephone;
                // Which number rule applies depends on the current dial code: the strict 11-digit
                // pattern for "86", a plain 4 to 20 length check for any other code.
                if (DCODE.equals("86"))
                    telephone = isPhone(account);
                else telephone = newPhone(account);
                if (!telephone) {
                    btnGetPhone.setEnabled(false);
                    btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                    return;
                }
                if (!checkPwd(pwd)) {
                    btnGetPhone.setEnabled(false);
                    btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                } else {
                    btnGetPhone.setEnabled(true);
                    btnGetPhone.setBackgroundResource(R.drawable.btn_login_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Gives the same result as the account watcher; only the order of checks differs, with the
        // code checked before the number.
        EditTextGetPhonePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                pwd = EditTextGetPhonePwd.getText().toString() + "";
                account = EditTextGetPhoneAccount.getText().toString() + "";
                boolean telephone;
                if (DCODE.equals("86"))
                    telephone = isPhone(account);
                else telephone = newPhone(account);
                if (!checkPwd(pwd)) {
                    btnGetPhone.setEnabled(false);
                    btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                    return;
                }
                if (!telephone) {
                    btnGetPhone.setEnabled(false);
                    btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                    return;
                }
                btnGetPhone.setEnabled(true);
                btnGetPhone.setBackgroundResource(R.drawable.btn_login_selector);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * 获取短信验证码
     */
    public void post() {
        // The same timestamp goes into the signature and into the request, so both describe one
        // call. Either callback sets repetition back to true, which lets the countdown button send
        // again.
        long time = System.currentTimeMillis();
        String request = SignatureUtil.getSMSCode("LCREAD_ANDROID", time + "", account, DCODE, CCODE, "GET", "http://a.reader-app.example/app/sso/getSMSCode");
        RxHttpUtils
                .createApi(ApiService.class)
                .getSMSCode("LCREAD_ANDROID", time, request, account, DCODE, CCODE, UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginActivity.this), UIUtils.getAndroidId(PhoneLoginActivity.this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PhoneLoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        repetition = true;
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(PhoneLoginBean result) {
                        repetition = true;
                        mphoneLoginBean = result;
                        if (mphoneLoginBean != null) {
                            // A RETCODE of 200 starts the countdown from 60. 30006 shows a toast
                            // that the number is banned. Any other code, or a null body, shows the
                            // server-busy text.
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
     * Submits the number, dial code and the SMS code held in pwd. TRUE saves the session through
     * addData("aly") and closes the screen according to xml. ANNUL opens the cancellation dialog,
     * and the other listed results show toasts. A null DATA or an unlisted RESULT leaves the
     * screen as it is.
     */
    public void send() {
        /*获取时间戳*/
        long time = System.currentTimeMillis();
        String request = SignatureUtil.vCodeLogOn("LCREAD_ANDROID", time + "", account, DCODE, pwd, "GET", "http://a.reader-app.example/app/sso/vCodeLogOn");
        RxHttpUtils
                .createApi(ApiService.class)
                .vCodeLogOn("LCREAD_ANDROID", time, request, account, DCODE, pwd, UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginActivity.this), UIUtils.getAndroidId(PhoneLoginActivity.this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if (mloginResultInfo.getDATA() != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    addData("aly");
                                    // How the screen closes: MFragment just finishes, BookReadnew
                                    // also sets the callback preference, and account also finishes
                                    // AccountActivity through its static instance. Every other
                                    // tag, including BookRead and phonelogin, returns result 1
                                    // with the launching intent.
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginActivity.this, true);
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
                                    UIUtils.showToast("验证码错误！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("您被禁止登录，详情联系客服！");
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("验证码错误，请稍后重新获取验证码");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Built fresh each time getCancellationDialog runs, so it always shows the latest response
     * text.
     */
    private CancellationDialog mcancellationDialog;

    /**
     * The type argument records the login method: "aly" for phone, "hw", "qq" or "wb" for the
     * social paths. The preference flag written here is what onResume checks before acting.
     */
    private void addData(String type) {
        preferences.setLoginmethod(PhoneLoginActivity.this, type);
        preferences.setLoginuname(PhoneLoginActivity.this, mloginResultInfo.getDATA().getUNAME());
        preferences.setLoginphone(PhoneLoginActivity.this, mloginResultInfo.getDATA().getUID());
        preferences.setlogin(PhoneLoginActivity.this, "is_user_login_showed", true);
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        String SELECT_SQL = "select * from person";
        Cursor mCursor = database.rawQuery(SELECT_SQL, null);
        // Every row with Member "-1" has its shelf cache merged into the new user through upData,
        // and its offline cache deleted. Every UName is collected for the duplicate check below.
        while (mCursor.moveToNext()) {
            UName = mCursor.getString(mCursor.getColumnIndex("UName")) + "";
            member = mCursor.getString(mCursor.getColumnIndex("Member")) + "";
            if (member.equals("-1")) {
                cachaID = mCursor.getString(mCursor.getColumnIndex("UID")) + "";
                cachaUName = UName;
                uID = mloginResultInfo.getDATA().getUID();
                upData();
                String[] params = {"UID = ?", cachaID};
                LitePal.deleteAll(OfflineCache.class, params);
            }
            mStrings.add(UName);
        }
        mCursor.close();
        //判断，当插入的UName在数据库已存在则删除重复的数据。
        for (int i = 0; i < mStrings.size(); i++) {
            if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(i))) {
                database.delete("person", "UName = ?", new String[]{mStrings.get(i)});
            }
        }
        // The new row stores the UID, TOKEN, UNAME and MEMBER from the response; onResume later
        // reads UID and Member back from this table.
        database.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)", new Object[]{
                mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(), mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});
        database.close();
        //删除LitePal数据库中未登录的数据
        String[] params = {"UID = ?", "0"};
        LitePal.deleteAll(OfflineCache.class, params);
    }

    /**
     * Moves rack entries from cachaID to uID, skipping any KEYID the new user already has. If uID
     * "500" holds KEYID 7 and cachaID holds 7 and 9, only 9 is rewritten to UID 500 with ATYPE 10,
     * and 7 stays under the old id. uID must parse as an integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    private void upData() {
        //判断更新到数据库的LitePal数据库原有字段
        List<RackCache> data = LitePal.where("UID = ?", uID).find(RackCache.class);
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                BID = data.get(i).getKEYID() + "";
                mList.add(BID);
            }
        }
        //当判断到原有字段不包括LitePal正在更新的数据时进行更新
        List<RackCache> RackData = LitePal.where("UID = ?", cachaID).find(RackCache.class);
        if (RackData.size() != 0) {
            for (int i = 0; i < RackData.size(); i++) {
                bid = RackData.get(i).getKEYID() + "";
                if (!mList.contains(bid)) {
                    ContentValues value = new ContentValues();
                    value.put("UID", Integer.parseInt(uID));
                    value.put("ATYPE", 10);
                    LitePal.updateAll(RackCache.class, value, "UID=? and KEYID=?", cachaID, bid);
                }
            }
        }
        // Deletes the merged person row by its cached name after its rack entries have been
        // rewritten.
        SQLiteDatabase database3 = mDatabaseHelper.getReadableDatabase();
        database3.delete("person", "UName = ?", new String[]{cachaUName});
    }


    /**
     * On ACTION_DOWN, hides the soft keyboard when UIUtils reports the touch falls outside the
     * focused input, then dispatches normally. Other actions go to the window first and then to
     * onTouchEvent, which matches the default Activity path for non-down events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * One handler serves every clickable view registered in initEvent, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the screen the same way a successful login does, except that
            // BookRead has its own case returning result 1.
            case R.id.ll_get_phone_back:
                switch (xml) {
                    case "BookRead":
                        setResult(1, mIntent);
                        finish();
                        break;
                    case "MFragment":
                        finish();
                        break;
                    case "BookReadnew":
                        preferences.setCallback(PhoneLoginActivity.this, true);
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
            // Passes the current xml tag on to LogHomeActivity and finishes this screen right
            // after starting it.
            case R.id.TextView_phnoe_SignUp:
                mIntent = new Intent(PhoneLoginActivity.this, LogHomeActivity.class);
                mIntent.putExtra("XML", xml);
                startActivityForResult(mIntent, 1);
                finish();
                break;
            case R.id.get_phone_CounterDownButton:
                boolean telephonetrue;
                if (DCODE.equals("86"))
                    telephonetrue = isPhone(account);
                else telephonetrue = newPhone(account);
                if (!telephonetrue) {
                    UIUtils.showToast("请输入正确的手机号！");
                    return;
                }
                // repetition is false while an SMS request is pending, so extra taps do nothing
                // until post() gets a reply or an error.
                if (repetition == true) {
                    repetition = false;
                    post();
                }
                break;
            case R.id.btn_get_phone:
                iswx = "0";
                // Submitting is refused until the agreement image is in its selected state.
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                // A code can be submitted only after some SMS response has arrived, even one with
                // a failure RETCODE.
                if (mphoneLoginBean == null) {
                    UIUtils.showToast("未获取验证码！");
                    return;
                }
                send();
                break;
            // Opens the country picker with the current dial code. Its answer is matched in
            // onActivityResult by resultCode 55.
            case R.id.btn_country:
                iswx = "0";
                mIntent = new Intent(PhoneLoginActivity.this, ChangeCountryActivity.class);
                mIntent.putExtra("DCODE", DCODE);
                startActivityForResult(mIntent, 55);
                break;
            // Swaps the two agreement images; the visibility of xieyi_selector is the only record
            // of consent.
            case R.id.ll_xieyi:
                if (xieyi_normal.getVisibility() == View.VISIBLE) {
                    xieyi_selector.setVisibility(View.VISIBLE);
                    xieyi_normal.setVisibility(View.GONE);
                } else {
                    xieyi_selector.setVisibility(View.GONE);
                    xieyi_normal.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_provision:
                iswx = "0";
                mIntent = new Intent(PhoneLoginActivity.this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-app.example/h5_html/userprivacy.html");
                startActivity(mIntent);
                break;
            case R.id.tv_perpoprovision:
                iswx = "0";
                mIntent = new Intent(PhoneLoginActivity.this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-app.example/h5_html/usercontract.html");
                startActivity(mIntent);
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
                // Only this button sets iswx to "1". The WeChat result is not handled in this
                // method, so onResume decides whether to close once the user returns.
                iswx = "1";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                IWXAPI WXapi = WXAPIFactory.createWXAPI(PhoneLoginActivity.this, APP_ID, true);
                WXapi.registerApp(APP_ID);//注册到微信
                boolean wxAppInstalled = WXapi.isWXAppInstalled();
                if (wxAppInstalled) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // Reader entry points send state "APPUP"; every other tag sends "APP".
                    switch (xml) {
                        case "MFragment":
                            req.state = "APP";
                            break;
                        case "account":
                            req.state = "APP";
                            break;
                        case "BookRead":
                        case "BookReadnew":
                            req.state = "APPUP";
                            break;
                        default:
                            req.state = "APP";
                            break;
                    }
                    WXapi.sendReq(req);//第三方app和微信通信
                } else {
                    UIUtils.showToast("请先安装微信客户端！");
                }
                break;
            case R.id.tv_qq:
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                QQLogin();
                break;
            case R.id.tv_wb:
                iswx = "0";
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                    return;
                }
                WeiBo();
                break;
        }
    }

    /**
     * The QQ and Weibo results are forwarded first, because their SDKs need them whatever
     * resultCode follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ授权登录之后，回调到当前的Activity的固定方法（11101为QQ登录请求码）。
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        // SSO 授权回调
        // 重要：发起 SSO 登录的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Results are told apart by resultCode rather than requestCode: 55 carries new country
        // codes, and 100 closes this screen.
        switch (resultCode) {
            case 55:
                if (!data.getStringExtra("DCODE").equals(DCODE))
                    DCODE = data.getStringExtra("DCODE") + "";
                if (!data.getStringExtra("CCODE").equals(CCODE))
                    CCODE = data.getStringExtra("CCODE") + "";
                btn_country.setText("+" + DCODE);
                // The input length limits match the validators: 11 characters for "86", where
                // isPhone needs exactly 11 digits, and 20 for other codes, the upper bound in
                // newPhone.
                if (DCODE.equals("86"))
                    EditTextGetPhoneAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                else EditTextGetPhoneAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                break;
            case 100:
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True when no SMS code request is in flight; post() callbacks set it back to true.
     */
    boolean repetition = true;

    // 正则表达式判断手机号，判断手机是否合法
    public static boolean isPhone(String strPhone) {
        // Requires exactly 11 digits, starting with 1 and with a second digit from 3 to 9.
        // "13812345678" passes, while "12812345678" and the 10-digit "1381234567" fail. Empty
        // input returns false before the regex runs.
        boolean flag = false;
        if (StringUtils.isEmpty(strPhone)) {
            return false;
        }

        String regExp = "^1[3|4|5|6|7|8|9]\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher matcher = p.matcher(strPhone);
        if (matcher.matches()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Checks length only, so any characters count. "123" fails, "1234" passes, and a 21-character
     * string fails.
     */
    private boolean newPhone(String strPhone) {
        boolean flag = false;
        if (StringUtils.isEmpty(strPhone)) {
            return false;
        }

        if (strPhone.length() < 4) {
            return false;
        }
        if (strPhone.length() > 20) {
            return false;
        }
        flag = true;
        return flag;
    }

    /**
     * Validates the SMS code field: 4 to 6 characters of any kind. "12345" passes; "123" and
     * "1234567" fail.
     */
    private boolean checkPwd(String pwd) {
        boolean flag = false;
        if (StringUtils.isEmpty(pwd)) {
            return false;
        }

        if (pwd.length() < 4) {
            return false;
        }
        if (pwd.length() > 6) {
            return false;
        }
        flag = true;
        return flag;
    }

    //获取华为帐号，登录
    private void HuaWei() {
        // Only rst 0 with a non-null account counts as success. Appending "" turns a null profile
        // value into the text "null" before it is sent to the server.
        SignInHandler handler = new SignInHandler() {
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
        };
        HMSAgent.Hwid.signIn(true, handler);
    }

    /**
     * The signature covers only the client id, timestamp, method and URL; the Huawei token and
     * profile are sent as separate parameters. The result handling is the same set used by postQQ
     * and sendWB.
     */
    private void HuaWeiLogin() {
        long time = System.currentTimeMillis();
        String request = SignatureUtil.huaweiLogOn("LCREAD_ANDROID", time + "", "GET", "http://a.reader-app.example/app/sso/huaweiLogOn");
        RxHttpUtils
                .createApi(ApiService.class)
                .huaweiLogOn("LCREAD_ANDROID", time, request, HWaccessToken, hwOpenid, hwName, hwPortrait,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginActivity.this), UIUtils.getAndroidId(PhoneLoginActivity.this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if (mloginResultInfo.getDATA() != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    addData("hw");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginActivity.this, true);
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
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                // LINKTIP saves the login first, then opens LinkTipActivity with
                                // the UID, Token and type "huawei". If that screen returns
                                // resultCode 100, onActivityResult closes this one.
                                case "LINKTIP":
                                    addData("hw");
                                    mIntent = new Intent(PhoneLoginActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "huawei");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                // UNBIND shows the server's own message from STRRESULT.
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * A valid existing session skips the QQ login UI and posts its stored token directly.
     * Otherwise the login result travels through onActivityResult to mIUiListener.
     */
    public void QQLogin() {
        mTencent = Tencent.createInstance(APP_QQ_ID, getApplicationContext());
        mIUiListener = new BaseUiListener();
        if (!mTencent.isSessionValid()) {//判断是否登录
            //all表示获取所有权限
            mTencent.login(this, "all", mIUiListener);
        } else {
            accessToken = mTencent.getAccessToken();
            postQQ();
        }
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     * onComplete完成 onError错误 onCancel取消
     */
    private class BaseUiListener implements IUiListener {
        /**
         * response is cast to JSONObject. A missing "access_token" throws JSONException, which is
         * only printed, so neither a request nor a toast follows.
         */
        @Override
        public void onComplete(Object response) {
            //访问成功
            JSONObject json = (JSONObject) response;
            try {
                accessToken = json.getString("access_token");
                if (!StringUtils.isEmpty(accessToken)) {
                    postQQ();//登录
                } else {
                    UIUtils.showToast("登录获取信息失败！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Authorization errors only show a toast; cancelling is just logged.
         */
        @Override
        public void onError(UiError e) {
            UIUtils.showToast("授权失败");
        }

        @Override
        public void onCancel() {
            Log.i("logcat", "授权取消");
        }
    }

    /**
     * Sends only the QQ access token; the server's reply is handled like the Huawei and Weibo
     * results.
     */
    public void postQQ() {
        long time = System.currentTimeMillis();
        String request = SignatureUtil.qqinterLogOn("LCREAD_ANDROID", time + "", "GET", "http://a.reader-app.example/app/sso/qqinterLogOn");
        RxHttpUtils
                .createApi(ApiService.class)
                .qqinterLogOn("LCREAD_ANDROID", time, request, accessToken,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginActivity.this), UIUtils.getAndroidId(PhoneLoginActivity.this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if (mloginResultInfo.getDATA() != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    addData("qq");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginActivity.this, true);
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
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                // Same link step as the Huawei path, with type "qqinter".
                                case "LINKTIP":
                                    addData("qq");
                                    mIntent = new Intent(PhoneLoginActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "qqinter");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 微博授权登录
     */
    private void WeiBo() {
        // The SDK is installed with a fresh AuthInfo on every tap. The SsoHandler stays in a field
        // because onActivityResult must call authorizeCallBack on it.
        String mScope = WebConstants.SCOPE;
        WbSdk.install(PhoneLoginActivity.this, new AuthInfo(PhoneLoginActivity.this, "YOUR_WEIBO_APP_KEY", defaultRedirect, mScope));
        mSsoHandler = new SsoHandler(PhoneLoginActivity.this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * onSuccess moves to the UI thread before storing the token and starting the request. An
     * invalid session ends there with no message.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        //--授权完成回调--//
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            PhoneLoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        sendWB();//登录
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Log.i("logcat", "---:微博取消授权");
        }

        /**
         * Failures show the SDK's own error text.
         */
        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            UIUtils.showToast(errorMessage.getErrorMessage());
        }
    }

    /**
     * Reads the uid and token from mAccessToken, which only SelfWbAuthListener sets, so this runs
     * only after a valid Weibo authorization.
     */
    public void sendWB() {
        long time = System.currentTimeMillis();
        String request = SignatureUtil.weiborLogOn("LCREAD_ANDROID", time + "", "GET", "http://a.reader-app.example/app/sso/weiboLogOn");
        RxHttpUtils
                .createApi(ApiService.class)
                .weiborLogOn("LCREAD_ANDROID", time, request, mAccessToken.getUid(), mAccessToken.getToken(),
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginActivity.this), UIUtils.getAndroidId(PhoneLoginActivity.this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if (mloginResultInfo.getDATA() != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    addData("wb");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginActivity.this, true);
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
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                // Same link step as the other social paths, with type "weibo".
                                case "LINKTIP":
                                    addData("wb");
                                    mIntent = new Intent(PhoneLoginActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "weibo");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Shows STRRESULT from the last response in a dialog that ignores outside touches. Send opens
     * CancelCancellationActivity and dismisses the dialog; Back only dismisses it.
     */
    public void getCancellationDialog() {
        mcancellationDialog = new CancellationDialog(this, mloginResultInfo.getDATA().getSTRRESULT());
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                mIntent = new Intent(PhoneLoginActivity.this, CancelCancellationActivity.class);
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
     * Guide dialog, its window and layout params, all assigned in initView.
     */
    LoginGuideDialog loginGuideDialog;
    private Window loginGuideWindow;
    private WindowManager.LayoutParams lploginGuide;

    /**
     * Acts only after addData has set the login flag. It reads every person row, keeping the UID
     * and Member of the last row read, then closes according to xml. For BookRead with UID "500"
     * and Member "0", it returns result 1 and finishes; with Member "-1" it stays open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            SQLiteDatabase database2 = mDatabaseHelper.getWritableDatabase();
            String SELECT_SQL2 = "select * from person";
            Cursor mCursor2 = database2.rawQuery(SELECT_SQL2, null);
            while (mCursor2.moveToNext()) {
                uID = mCursor2.getString(mCursor2.getColumnIndex("UID"));
                member = mCursor2.getString(mCursor2.getColumnIndex("Member"));
            }
            mCursor2.close();
            database2.close();
            // The WeChat branch closes in more cases: account needs only a UID other than "0", and
            // unlisted tags always finish. The other branch has no case for account or the
            // default, so those screens stay open.
            if (iswx.equals("1")) {
                switch (xml) {
                    case "MFragment":
                        if (!member.equals("-1"))
                            finish();
                        break;
                    case "account":
                        if (!uID.equals("0")) {
                            AccountActivity.instance.finish();
                            finish();
                        }
                        break;
                    case "BookRead":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                        }
                        break;
                    case "BookReadnew":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            preferences.setCallback(PhoneLoginActivity.this, true);
                            finish();
                        }
                        break;
                    default:
                        finish();
                        break;
                }
            } else {
                switch (xml) {
                    case "BookRead":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                        }
                        break;
                    case "MFragment":
                        if (!member.equals("-1"))
                            finish();
                        break;
                    case "BookReadnew":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            preferences.setCallback(PhoneLoginActivity.this, true);
                            finish();
                        }
                        break;
                }
            }
        }
    }

}
