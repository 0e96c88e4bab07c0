/*
 * Lets a user sign in with a phone number and SMS code, or through HMS, WeChat, QQ or Weibo
 * authorization, then records the session locally and closes. The phone path runs from the two
 * text watchers, which enable the login button, through post() for the code and send() for the
 * login. The third-party paths reach HuaWeiLogin(), postQQ() or sendWB() through SDK callbacks,
 * and some of these arrive via onActivityResult. Every successful server reply goes through
 * addData(), which writes preferences and the person table and moves rack entries off rows whose
 * Member is "-1". The xml field, fixed in onCreate, decides how the screen closes, and onResume
 * closes it once the person table shows a usable account.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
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
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.LogHomeFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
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
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * One instance handles one login attempt at a time, but every request callback writes into shared
 * fields such as mloginResultInfo and mIntent. Whichever reply arrives last is therefore what
 * addData() and the cancellation dialog read.
 */
public class PhoneLoginFullScreeActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_xieyi;
    /**
     * xieyi_normal and xieyi_selector are shown one at a time, and ll_xieyi swaps them. The phone,
     * HMS, WeChat, QQ and Weibo login entries each refuse to run while xieyi_selector is hidden.
     */
    private ImageView xieyi_normal, xieyi_selector;
    private TextView TextView_phnoe_SignUp;
    private LinearLayout llGetPhoneBack;
    private EditText EditTextGetPhoneAccount;
    private EditText EditTextGetPhonePwd;
    private CounterDownButton getPhoneCounterDownButton;
    private TextView btnGetPhone;
    /**
     * DCODE is the dialing code sent with both phone requests and shown on btn_country, and CCODE
     * is sent only with the code request. They start as "86" and "CN" and change only when the
     * country picker returns. DCODE "86" selects isPhone(); any other value selects newPhone().
     */
    private String DCODE = "86", CCODE = "CN";
    /**
     * mIntent starts as the launching intent and is what setResult(1, mIntent) returns. The click
     * handlers and the LINKTIP branches reassign it to the intents they launch, so it holds
     * whichever intent was set last.
     */
    private Intent mIntent;
    private JsonValidator mJsonValidator;
    private Handler mHandler;
    private TextView tv_provision, tv_perpoprovision;
    /**
     * Both text watchers refresh account and pwd from both fields on every edit, and post() and
     * send() read these copies rather than the views.
     */
    private String account, pwd;
    /**
     * repetition guards post(): the code button clears it before sending, and both callbacks set
     * it back, so taps while a request is in flight do nothing.
     */
    boolean repetition = true;
    private Gson gson;
    /**
     * Holds the last reply to a code request. The login button will not call send() while it is
     * null, that is, before any code request has reached onSuccess.
     */
    private PhoneLoginBean mphoneLoginBean;
    /**
     * Holds the last reply from any of the four login requests. addData() and
     * getCancellationDialog() read its DATA, so they only work after a reply has been stored here.
     */
    private LoginResultInfo mloginResultInfo;
    /**
     * iswx becomes "1" only when the WeChat entry is tapped and "0" after most other taps, and
     * onResume uses it to choose which close rules apply. The four hw fields carry the HMS sign-in
     * result into HuaWeiLogin().
     */
    private String iswx = "0", HWaccessToken, hwOpenid, hwName, hwPortrait;


    /**
     * These two IDs are passed to the WeChat API factory and the Tencent instance factory.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";// 微信
    private static final String APP_QQ_ID = "YOUR_QQ_APP_ID";// QQ

    private TextView tv_hw, tv_wx, tv_qq, tv_wb;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Collects the UName of every person row that addData() scans, and nothing in this class
     * clears it between calls.
     */
    private ArrayList<String> mStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, which here also runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // On Lollipop and later the status bar becomes translucent and transparent, so the layout
        // draws beneath it.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On N and later a DecorView field is set to transparent by reflection as well.
                // Any failure, such as the class or field being absent, is swallowed, and the
                // settings above stay in effect.
                try {
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                } catch (Exception e) {
                }
            }
        }
        setContentView(R.layout.phone_fullscree_login);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        // Publishes this activity in a static field that other classes can reach; each onCreate
        // replaces it, and this class never clears it.
        instance = this;
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null", which the default case maps to
        // "MFragment" like any other unknown value. For example, XML "settings" also becomes
        // "MFragment", so xml only ever holds one of five values.
        xml = mIntent.getStringExtra("XML") + "";
        switch (xml) {
            case "BookReadnew":
            case "BookRead":
            case "account":
            case "phonelogin":
                break;
            default:
                xml = "MFragment";
                break;
        }
        // initView must run first, because initData and initEvent use the views it finds without
        // null checks.
        initView();
        initData();
        initEvent();
    }

    public static PhoneLoginFullScreeActivity instance = null;
    private View phone_view;
    private String xml;
    private SsoHandler mSsoHandler;
    /**
     * Created in QQLogin() and also handed to Tencent.onActivityResultData, so the QQ
     * authorization result reaches this same listener.
     */
    private BaseUiListener mIUiListener;
    private Tencent mTencent;
    private String accessToken;
    /**
     * These fields are reused across methods. addData() and onResume fill uID and member from the
     * person table, and upData() reads uID as the account that receives the migrated rack entries.
     */
    private String uID, member,UName;
    /**
     * cachaID and cachaUName identify the person row with Member "-1" that addData() is currently
     * migrating.
     */
    private String cachaUName;
    private String cachaID;
    private String BID;
    /**
     * Gathers the rack KEYIDs the new account already owns, so upData() moves only the entries not
     * yet present.
     */
    private ArrayList<String> mList;
    private String bid;
    private CancellationDialog mcancellationDialog;
    private ImageView phone_close;


    private void initView() {

        //返回
        llGetPhoneBack = findViewById(R.id.ll_get_phone_back);
        // 手机号
        EditTextGetPhoneAccount = (EditText) findViewById(R.id.EditText_get_phone_Account);
        // 手机号清除
        iv = findViewById(R.id.iv);
        // Each clear icon is wired to its own field through EditTextUtils.
        EditTextUtils.clearButtonListener(EditTextGetPhoneAccount, iv);
        //验证码
        EditTextGetPhonePwd = (EditText) findViewById(R.id.EditText_get_phone_Pwd);
        // 验证码清除
        pl_password_iv = findViewById(R.id.pl_password_iv);
        EditTextUtils.clearButtonListener(EditTextGetPhonePwd, pl_password_iv);
        //发送验证码
        getPhoneCounterDownButton = (CounterDownButton) findViewById(R.id.get_phone_CounterDownButton);
        //登录
        btnGetPhone = (TextView) findViewById(R.id.btn_get_phone);
        //地区代码
        btn_country = (TextView) findViewById(R.id.btn_country);

        tv_provision = (TextView) findViewById(R.id.tv_provision);
        tv_perpoprovision = (TextView) findViewById(R.id.tv_perpoprovision);
        //同意用户协议
        xieyi_normal = (ImageView) findViewById(R.id.xieyi_normal);
        xieyi_selector = (ImageView) findViewById(R.id.xieyi_selector);
        // 手机快速注册
        TextView_phnoe_SignUp = (TextView) findViewById(R.id.TextView_phnoe_SignUp);

        phone_close = findViewById(R.id.phone_close);
        phone_view = findViewById(R.id.phone_view);

        //华为
        tv_hw = findViewById(R.id.tv_hw);
        //微信
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        //QQ
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        //微博
        tv_wb = (TextView) findViewById(R.id.tv_wb);
        ll_xieyi = findViewById(R.id.ll_xieyi);

        // The HMS entry is shown only for builds whose packing channel is "HUAWEI". Other channels
        // set it GONE, so it takes no space.
        if (GlobalContends.PACKINGCHANNEL.equals("HUAWEI")) {
            tv_hw.setVisibility(View.VISIBLE);
        } else {
            tv_hw.setVisibility(View.GONE);
        }

    }

    private void initData() {
        gson = new Gson();
        // One helper serves the person-table work in addData(), upData() and onResume.
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mHandler = new Handler();
        mStrings = new ArrayList<>();
        mList = new ArrayList<>();
        mJsonValidator = new JsonValidator();
        // The country button starts with the default dialing code, shown as "+86".
        btn_country.setText("+" + DCODE);
    }

    private void initEvent() {
        // Login starts disabled and is enabled only by the text watchers below, once both fields
        // pass validation.
        btnGetPhone.setEnabled(false);

        llGetPhoneBack.setOnClickListener(this);
        getPhoneCounterDownButton.setOnClickListener(this);
        btnGetPhone.setOnClickListener(this);
        btn_country.setOnClickListener(this);

        tv_provision.setOnClickListener(this);
        tv_perpoprovision.setOnClickListener(this);
        phone_close.setOnClickListener(this);
        phone_view.setOnClickListener(this);

        TextView_phnoe_SignUp.setOnClickListener(this);

        tv_hw.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_wb.setOnClickListener(this);

        ll_xieyi.setOnClickListener(this);

        // Both watchers read both fields, because an edit to one must be judged against the
        // other's current text.
        EditTextGetPhoneAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, with DCODE "86", account "13812345678" and pwd "1234" enable the
                // button, while pwd "123" or "1234567" disables it.
                account = EditTextGetPhoneAccount.getText().toString() + "";
                pwd = EditTextGetPhonePwd.getText().toString() + "";
                boolean mPhone;
                // The phone rule depends on DCODE at the moment of the edit. A later country
                // change does not re-run this check until the next keystroke.
                if (DCODE.equals("86")) {
                    mPhone = isPhone(account);
                } else {
                    mPhone = newPhone(account);
                }

                if (!mPhone) {
                    btnGetPhone.setEnabled(false);
                    btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                } else {
                    if (!checkPwd(pwd)) {
                        btnGetPhone.setEnabled(false);
                        btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                    } else {
                        btnGetPhone.setEnabled(true);
                        btnGetPhone.setBackgroundResource(R.drawable.btn_login_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditTextGetPhonePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwd = EditTextGetPhonePwd.getText().toString() + "";
                account = EditTextGetPhoneAccount.getText().toString() + "";
                boolean mPhone;
                if (DCODE.equals("86")) {
                    mPhone = isPhone(account);
                } else {
                    mPhone = newPhone(account);
                }
                // Same rule as the account watcher with the checks in the other order, so the
                // result is identical: the button is enabled only if both checks pass.
                if (!checkPwd(pwd)) {
                    btnGetPhone.setEnabled(false);
                    btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                } else {
                    if (!mPhone) {
                        btnGetPhone.setEnabled(false);
                        btnGetPhone.setBackgroundResource(R.drawable.btn_login_normal);
                    } else {
                        btnGetPhone.setEnabled(true);
                        btnGetPhone.setBackgroundResource(R.drawable.btn_login_selector);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void post() {
        long mCurrentTime = System.currentTimeMillis();
        String mCurrentTime1 = mCurrentTime + "";
        // The signature covers the same timestamp, account, codes, method and path that go into
        // the request. The long value and its text form therefore come from a single clock
        // reading.
        String signature = SignatureUtil.getSMSCode("LCREAD_ANDROID", "" + mCurrentTime1, account, DCODE, CCODE, "GET", "http://a.reader.example/app/sso/getSMSCode");

        Observable<PhoneLoginBean> observable = RxHttpUtils.createApi(ApiService.class)
                .getSMSCode("LCREAD_ANDROID", mCurrentTime, signature, account, DCODE, CCODE, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginFullScreeActivity.this), UIUtils.getAndroidId(PhoneLoginFullScreeActivity.this));

        observable.compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<PhoneLoginBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Resetting repetition in both callbacks reopens the code button whatever
                        // the outcome.
                        repetition = true;
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(PhoneLoginBean bean) {
                        repetition = true;
                        mphoneLoginBean = bean;
                        if (mphoneLoginBean != null) {
                            // RETCODE 200 starts a 60-second countdown on the button, and 30006
                            // shows the disabled-number toast. Any other code, or a null reply,
                            // shows the busy message.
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

    public void send() {

        long mCurrentTime = System.currentTimeMillis();
        String mCurrentTime1 = mCurrentTime + "";
        // The login request sends account, DCODE and the typed code pwd, signed over those same
        // values and the same timestamp.
        String signature = SignatureUtil.vCodeLogOn("LCREAD_ANDROID", "" + mCurrentTime1, account, DCODE, pwd, "GET", "http://a.reader.example/app/sso/vCodeLogOn");

        Observable<LoginResultInfo> observable = RxHttpUtils.createApi(ApiService.class)
                .vCodeLogOn("LCREAD_ANDROID", mCurrentTime, signature, account, DCODE, pwd, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginFullScreeActivity.this), UIUtils.getAndroidId(PhoneLoginFullScreeActivity.this));

        observable.compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo bean) {
                        mloginResultInfo = bean;

                        // Only DATA.RESULT drives the outcome. A null DATA, or a RESULT not listed
                        // below, leaves the screen unchanged with no message.
                        if (mloginResultInfo.getDATA() != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE"://成功
                                    // addData() runs before finish(), so preferences and the
                                    // person table already hold the new account when the screen
                                    // closes.
                                    addData("aly");
                                    // The close depends on the caller. "account" also finishes
                                    // AccountActivity, "BookRead" and the default case return
                                    // result 1, and "BookReadnew" sets the callback preference
                                    // instead. The default case is reached only by "phonelogin".
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "BookRead":
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    // Each close path applies the fade transition right after
                                    // finish().
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "FALSE"://验证码错误
                                    UIUtils.showToast("验证码错误！");
                                    break;
                                case "FORBID"://禁止登录
                                    UIUtils.showToast("您被禁止登录，详情联系客服！");
                                    break;
                                case "ANNUL"://注销账号
                                    // ANNUL opens the cancellation dialog, which shows the
                                    // server's STRRESULT text.
                                    getCancellationDialog();
                                    break;
                                case "INVALID"://过期
                                    UIUtils.showToast("验证码错误，请稍后重新获取验证码");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Saves the login method and account to preferences, then rewrites the person table so it ends
     * with a single row for this UName. Each row whose Member is "-1" has its rack entries moved
     * to the new UID through upData() and its OfflineCache rows deleted. Finally, OfflineCache
     * rows under UID "0" are deleted.
     */
    private void addData(String loginmethod) {
        preferences.setLoginmethod(PhoneLoginFullScreeActivity.this, loginmethod);
        preferences.setLoginuname(this, mloginResultInfo.getDATA().getUNAME());
        preferences.setLoginphone(this, mloginResultInfo.getDATA().getUID());
        // onResume checks this flag before deciding whether to close the screen.
        preferences.setlogin(this, "is_user_login_showed", true);
        // 数据库
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UName = cursor.getString(cursor.getColumnIndex("UName")) + "";
            member = cursor.getString(cursor.getColumnIndex("Member")) + "";
            // uID is set before upData() runs, because upData() reads it as the target account
            // while cachaID names the source.
            if (member.equals("-1")) {
                cachaID = cursor.getString(cursor.getColumnIndex("UID")) + "";
                cachaUName = UName;
                uID = mloginResultInfo.getDATA().getUID();
                upData();
                // The OfflineCache rows of the old UID are dropped, while the rack rows moved by
                // upData() now sit under the new UID.
                LitePal.deleteAll(OfflineCache.class, "UID = ?", cachaID);
            }
            mStrings.add(UName);
        }
        cursor.close();
        // Every stored row with the same UName as this login is deleted, so the insert below
        // leaves a single row for that name. For example, signing in again as "alice" replaces her
        // earlier token and Member.
        for (int i = 0; i < mStrings.size(); i++) {
            if ((mloginResultInfo.getDATA().getUNAME()).equals(mStrings.get(i))) {
                db.delete("person", "UName = ?", new String[]{mStrings.get(i)});
            }
        }
        // The new row stores UID, Token, UName and Member from the reply, and the database is
        // closed straight after.
        db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)", new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(), mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});
        db.close();
        // OfflineCache rows stored under UID "0" are cleared after every successful login.
        LitePal.deleteAll(OfflineCache.class, "UID = ?", "0");
    }

    //将游客书架迁移到登录账号
    private void upData() {
        // First collects the KEYIDs the new account already holds, so duplicates are not moved.
        List<RackCache> rack = LitePal.where("UID = ?", uID).find(RackCache.class);
        if (rack.size() != 0) {
            for (int i = 0; i < rack.size(); i++) {
                BID = rack.get(i).getKEYID() + "";
                mList.add(BID);
            }
        }

        // Each rack entry of the old UID whose KEYID is not in mList moves to the new UID with
        // ATYPE 10. For example, if the new account holds 5 and 7 and the old one holds 7 and 9,
        // only 9 moves and 7 stays under the old UID.
        List<RackCache> rack1 = LitePal.where("UID = ?", cachaID).find(RackCache.class);
        if (rack1.size() != 0) {
            for (int i = 0; i < rack1.size(); i++) {
                bid = rack1.get(i).getKEYID() + "";
                if (!mList.contains(bid)) {
                    ContentValues values = new ContentValues();
                    // uID must be numeric text, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    values.put("UID", Integer.parseInt(uID));
                    values.put("ATYPE", 10);
                    LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", cachaID, bid);
                }
            }
        }
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();// 获取可读数据库
        // After the move, the old person row is deleted by its name.
        db.delete("person", "UName = ?", new String[]{cachaUName});
    }

    // 判断手机号
    public static boolean isPhone(String phone) {
        // Returns false for empty input.
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Requires exactly 11 characters: a 1, then a character from the bracketed set (which
        // lists the digits 3 to 9), then nine digits. For example, "13912345678" passes, while
        // "12912345678" and "1391234567" fail; this class calls it only when DCODE is "86".
        String regex = "^1[3|4|5|6|7|8|9]\\d{9}$";
        return Pattern.compile(regex).matcher(phone).matches();
    }

    // 判断非大陆手机号长度
    private boolean newPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Any text of 4 to 20 characters passes, with no digit check. For example, "1234" passes,
        // while "123" and a 21-character string fail; the upper bound matches the 20-character
        // input filter used for codes other than "86".
        if (phone.length() < 4) {
            return false;
        } else if (phone.length() > 20) {
            return false;
        } else {
            return true;
        }
    }

    //判断验证码长度
    private boolean checkPwd(String passWord) {
        if (StringUtils.isEmpty(passWord)) {
            return false;
        }
        // Codes of 4 to 6 characters pass, inclusive at both ends. For example, "12345" passes,
        // while "123" and "1234567" fail.
        if (passWord.length() < 4) {
            return false;
        } else if (passWord.length() > 6) {
            return false;
        } else {
            return true;
        }
    }
    //华为登录
    private void HuaWei() {
        // On rst 0 with a non-null account, the token, open id, display name and photo URL are
        // stored as text, with a null field becoming "null", and HuaWeiLogin() follows. Any other
        // result shows a failure toast.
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


    private void HuaWeiLogin() {
        long mCurrentTime = System.currentTimeMillis();
        // The signature covers only the app tag, timestamp, method and path; the HMS token and
        // profile fields are sent alongside it.
        String signature = SignatureUtil.huaweiLogOn("LCREAD_ANDROID", mCurrentTime + "", "GET", "http://a.reader.example/app/sso/huaweiLogOn");
        Observable<LoginResultInfo> observable = RxHttpUtils.createApi(ApiService.class)
                .huaweiLogOn("LCREAD_ANDROID", mCurrentTime, signature, HWaccessToken, hwOpenid, hwName, hwPortrait, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginFullScreeActivity.this), UIUtils.getAndroidId(PhoneLoginFullScreeActivity.this));

        observable.compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo bean) {
                        mloginResultInfo = bean;
                        if (mloginResultInfo.getDATA() != null) {
                            String result = mloginResultInfo.getDATA().getRESULT();
                            switch (result) {
                                // UNBIND shows the server's STRRESULT message exactly as sent.
                                case "UNBIND": //显示服务器提示
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "FALSE"://服务器繁忙，关联失败
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID"://账号被禁止登录
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "ANNUL"://账号注销
                                    getCancellationDialog();
                                    break;
                                case "TRUE": //登录成功
                                    addData("hw");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "BookRead":
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                // LINKTIP saves the session first, then opens LinkTipActivity with
                                // the UID, the token and type "huawei" under request 100. A result
                                // code of 100 from that screen makes onActivityResult close this
                                // one.
                                case "LINKTIP"://提醒是否关联
                                    addData("hw");
                                    mIntent = new Intent(PhoneLoginFullScreeActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "huawei");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "INVALID"://过期
                                    UIUtils.showToast("授权失败！");
                                    break;
                            }
                        }
                    }
                });
    }

    // QQ登录
    public void QQLogin() {
        // If the Tencent session is not valid, login opens QQ authorization, and the reply comes
        // back through onActivityResult to BaseUiListener, which calls postQQ(). A valid session
        // reuses its token directly.
        mTencent = Tencent.createInstance(APP_QQ_ID, getApplicationContext());
        mIUiListener = new BaseUiListener();
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", mIUiListener);
        } else {
            accessToken = mTencent.getAccessToken();
            postQQ();
        }
    }

    public void postQQ() {
        long mCurrentTime = System.currentTimeMillis();
        String mCurrentTime1 = mCurrentTime + "";
        // Like HuaWeiLogin(), the signature covers only the app tag, time, method and path, and
        // the access token and device fields travel beside it.
        String signature = SignatureUtil.qqinterLogOn("LCREAD_ANDROID", "" + mCurrentTime1, "GET", "http://a.reader.example/app/sso/qqinterLogOn");

        Observable<LoginResultInfo> observable = RxHttpUtils.createApi(ApiService.class)
                .qqinterLogOn("LCREAD_ANDROID", mCurrentTime, signature, accessToken, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginFullScreeActivity.this), UIUtils.getAndroidId(PhoneLoginFullScreeActivity.this));

        observable.compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo bean) {
                        mloginResultInfo = bean;
                        if (mloginResultInfo.getDATA() != null) {
                            String result = mloginResultInfo.getDATA().getRESULT();
                            // Replies are handled as in HuaWeiLogin(), except that "qq" is the
                            // login method and "qqinter" is the link type.
                            switch (result) {
                                case "UNBIND": //显示服务器提示
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "FALSE"://服务器繁忙，关联失败
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID"://账号被禁止登录
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "ANNUL"://账号注销
                                    getCancellationDialog();
                                    break;
                                case "TRUE": //登录成功
                                    addData("qq");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "BookRead":
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "LINKTIP"://提醒是否关联
                                    addData("qq");
                                    mIntent = new Intent(PhoneLoginFullScreeActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "qqinter");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "INVALID"://过期
                                    UIUtils.showToast("授权失败！");
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * onComplete expects a JSONObject holding "access_token". A non-empty token starts postQQ(),
     * an empty one shows a toast, and a missing key only prints the exception; a cancel is only
     * logged.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            JSONObject wb = (JSONObject) response;
            try {
                accessToken = wb.getString("access_token");
                if (!StringUtils.isEmpty(accessToken)) {
                    postQQ();
                } else {
                    UIUtils.showToast("登录获取信息失败！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            UIUtils.showToast("授权失败");

        }

        @Override
        public void onCancel() {
            Log.i("logcat", "授权取消");
        }

    }

    //微博登录
    private void WeiBo() {
        // The SDK is installed with the app key, redirect address and scope each time, then a new
        // SsoHandler starts authorization. Its result arrives through onActivityResult, which
        // forwards it whenever mSsoHandler is set.
        WbSdk.install(PhoneLoginFullScreeActivity.this, new AuthInfo(PhoneLoginFullScreeActivity.this, "YOUR_WEIBO_APP_KEY", "http://account.reader.example/weibo/login", WebConstants.SCOPE));
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }

    private Oauth2AccessToken mAccessToken;

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is stored and used on the UI thread. A token that is not session-valid is
            // dropped without a message.
            PhoneLoginFullScreeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        sendWB();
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

    //微博登录
    public void sendWB() {
        long mCurrentTime = System.currentTimeMillis();
        String mCurrentTime1 = mCurrentTime + "";
        String signature = SignatureUtil.weiborLogOn("LCREAD_ANDROID", "" + mCurrentTime1, "GET", "http://a.reader.example/app/sso/weiboLogOn");

        // Sends the Weibo uid and token from mAccessToken, so this runs only after
        // SelfWbAuthListener has stored a valid token.
        Observable<LoginResultInfo> observable = RxHttpUtils.createApi(ApiService.class)
                .weiborLogOn("LCREAD_ANDROID", mCurrentTime, signature, mAccessToken.getUid(), mAccessToken.getToken(), UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(PhoneLoginFullScreeActivity.this), UIUtils.getAndroidId(PhoneLoginFullScreeActivity.this));

        observable.compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo bean) {
                        mloginResultInfo = bean;
                        if (mloginResultInfo.getDATA() != null) {
                            String result = mloginResultInfo.getDATA().getRESULT();
                            // Replies are handled as in HuaWeiLogin(), with "wb" as the login
                            // method and "weibo" as the link type.
                            switch (result) {
                                case "UNBIND": //显示服务器提示
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "FALSE"://服务器繁忙，关联失败
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "FORBID"://账号被禁止登录
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "ANNUL"://账号注销
                                    getCancellationDialog();
                                    break;
                                case "TRUE": //登录成功
                                    addData("wb");
                                    switch (xml) {
                                        case "MFragment":
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "BookRead":
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(PhoneLoginFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "LINKTIP"://提醒是否关联
                                    addData("wb");
                                    mIntent = new Intent(PhoneLoginFullScreeActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token", mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "weibo");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "INVALID"://过期
                                    UIUtils.showToast("授权失败！");
                                    break;
                            }
                        }
                    }
                });
    }

    //注销钩子消息提醒
    public void getCancellationDialog() {
        // Reads STRRESULT from mloginResultInfo, so it is called only from reply handlers after
        // that field is set. Touches outside the dialog do not close it; Send opens
        // CancelCancellationActivity and dismisses, while Back only dismisses.
        mcancellationDialog = new CancellationDialog(this, mloginResultInfo.getDATA().getSTRRESULT());
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                mIntent = new Intent(PhoneLoginFullScreeActivity.this, CancelCancellationActivity.class);
                startActivity(mIntent);
                mcancellationDialog.dismiss();

            }

            @Override
            public void Back() {
                mcancellationDialog.dismiss();

            }
        });
    }

    //点击空白处隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, hides the soft keyboard when UIUtils.isShouldHideInput says the touch
        // calls for it, then dispatches normally. Other events go to the window first and fall
        // back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (UIUtils.isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private TextView btn_country;
    private View iv, pl_password_iv;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_get_phone_back:
            case R.id.phone_close:
            case R.id.phone_view:
                // The three close targets share the exit rules of a successful login. Closing
                // without signing in therefore still returns result 1 to "BookRead" and
                // "phonelogin", and still sets the callback preference for "BookReadnew".
                switch (xml) {
                    case "MFragment":
                        finish();
                        break;
                    case "account":
                        AccountActivity.instance.finish();
                        finish();
                        break;
                    case "BookRead":
                        setResult(1, mIntent);
                        finish();
                        break;
                    case "BookReadnew":
                        preferences.setCallback(PhoneLoginFullScreeActivity.this, true);
                        finish();
                        break;
                    default:
                        setResult(1, mIntent);
                        finish();
                        break;
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.get_phone_CounterDownButton:
                boolean mPhone;
                // The account is checked with the same DCODE rule as the watchers; the code field
                // is not checked here.
                if (DCODE.equals("86")) {
                    mPhone = isPhone(account);
                } else {
                    mPhone = newPhone(account);
                }
                if (!mPhone) {
                    UIUtils.showToast("请输入正确的手机号！");
                } else {
                    // repetition blocks a second post() until the first one reports back.
                    if (repetition) {
                        repetition = false;
                        post();
                    }
                }
                break;
            case R.id.btn_get_phone:
                iswx="0";
                // Phone login needs xieyi_selector to be visible and a stored code-request reply.
                if (xieyi_selector.getVisibility()==View.GONE){
                    UIUtils.showToast("请先同意用户协议！");
                }else {
                    if (mphoneLoginBean == null) {
                        UIUtils.showToast("未获取验证码！");
                    } else {
                        send();
                    }
                }
                break;
            case R.id.TextView_phnoe_SignUp:// 快速注册
                // Passes xml on unchanged under "XML", then finishes this screen at once.
                mIntent = new Intent(PhoneLoginFullScreeActivity.this, LogHomeFullScreeActivity.class);
                mIntent.putExtra("XML", xml);
                startActivityForResult(mIntent, 1); //启动
                overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_country: //地区代码
                iswx="0";
                // Opens the country picker under request 55. Its reply is read in onActivityResult
                // by result code 55 and carries both DCODE and CCODE.
                mIntent = new Intent(this, ChangeCountryActivity.class);
                mIntent.putExtra("DCODE", DCODE);
                startActivityForResult(mIntent, 55);
                break;

            case R.id.tv_provision: //隐私条款
                iswx="0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader.example/h5_html/userprivacy.html");
                startActivity(mIntent);
                break;
            case R.id.tv_perpoprovision: //用户协议
                iswx="0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader.example/h5_html/usercontract.html");
                startActivity(mIntent);
                break;
            case R.id.ll_xieyi:
                // Tapping the row swaps the two images. The visible xieyi_selector is the state
                // the login entries check for.
                if (xieyi_normal.getVisibility() == View.VISIBLE) {
                    xieyi_selector.setVisibility(View.VISIBLE);
                    xieyi_normal.setVisibility(View.GONE);
                } else {
                    xieyi_selector.setVisibility(View.GONE);
                    xieyi_normal.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_hw://华为
                iswx="0";
                if (xieyi_selector.getVisibility()==View.GONE){
                    UIUtils.showToast("请先同意用户协议！");
                }else {
                    HuaWei();
                }
                break;
            case R.id.tv_wx://微信
                // Setting iswx to "1" routes the next onResume through the WeChat rules, since
                // nothing in this class receives the WeChat reply itself.
                iswx="1";
                if (xieyi_selector.getVisibility()==View.GONE){
                    UIUtils.showToast("请先同意用户协议！");
                }else {
                    final IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
                    api.registerApp(APP_ID);
                    // Without the WeChat app installed, no request is sent. Otherwise scope
                    // "snsapi_userinfo" is requested, with state "APPUP" for "BookRead" and
                    // "BookReadnew" and "APP" for every other caller.
                    if (api.isWXAppInstalled()) {
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        switch (xml) {
                            case "MFragment":
                                req.state = "APP";
                                break;
                            case "account":
                                req.state = "APP";
                                break;
                            case "BookRead": //阅读
                            case "BookReadnew": //阅读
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

                }
                break;
            case R.id.tv_qq://qq
                iswx="0";
                if (xieyi_selector.getVisibility()==View.GONE){
                    UIUtils.showToast("请先同意用户协议！");
                }else {
                    QQLogin();
                }
                break;
            case R.id.tv_wb://微博
                iswx="0";
                if (xieyi_selector.getVisibility()==View.GONE){
                    UIUtils.showToast("请先同意用户协议！");
                }else {
                    WeiBo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ result is forwarded only for Tencent's login request code, while the Weibo
        // handler receives every result once WeiBo() has created it.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // This switch reads resultCode, not requestCode: 100 closes the screen and 55 applies a
        // country choice.
        switch (resultCode) {
            case 100:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case 55: //选择国家
                // Both "DCODE" and "CCODE" extras are read from the reply and replace the current
                // codes when they differ.
                if (!data.getStringExtra("DCODE").equals(DCODE)) {
                    DCODE = data.getStringExtra("DCODE") + "";
                }
                if (!data.getStringExtra("CCODE").equals(CCODE)) {
                    CCODE = data.getStringExtra("CCODE") + "";
                }
                btn_country.setText("+" + DCODE);
                // The length limit follows the active rule: 11 characters for "86", matching
                // isPhone(), and 20 otherwise, matching newPhone(). Text already typed is not
                // checked again until the next edit.
                if (DCODE.equals("86")) {
                    EditTextGetPhoneAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    EditTextGetPhoneAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
                break;
        }
        // The superclass is called last, after this screen may already have started finishing.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only after addData() has set this flag. It reads every person row and keeps the UID
        // and Member of the last row read.
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                uID = cursor.getString(cursor.getColumnIndex("UID"));
                member = cursor.getString(cursor.getColumnIndex("Member"));
            }
            cursor.close();
            db.close();

            if (iswx.equals("1")) {
                switch (xml) {
                    case "MFragment":
                        // "MFragment" closes once that Member is not "-1", while "BookRead" and
                        // "BookReadnew" also need a UID other than "0".
                        if (!member.equals("-1")) {
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "account":
                        // In the WeChat branch, "account" finishes AccountActivity as well, once
                        // the UID is no longer "0".
                        if (!uID.equals("0")) {
                            AccountActivity.instance.finish();
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookRead":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookReadnew":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            preferences.setCallback(PhoneLoginFullScreeActivity.this, true);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    default:
                        // Only "phonelogin" reaches this default, since onCreate maps every other
                        // value to "MFragment". It closes without checking the person row.
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                }
            } else {

                // Without a WeChat attempt, "account" and "phonelogin" have no case here, so the
                // screen stays open for them.
                switch (xml) {
                    case "MFragment":
                        if (!member.equals("-1")) {
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookRead":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            setResult(1, mIntent);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookReadnew":
                        if (!uID.equals("0") && !member.equals("-1")) {
                            preferences.setCallback(PhoneLoginFullScreeActivity.this, true);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                }
            }
        }
    }
}
