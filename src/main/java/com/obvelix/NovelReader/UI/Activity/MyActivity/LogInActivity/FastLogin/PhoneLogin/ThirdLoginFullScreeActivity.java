/*
 * Shows a one-tap re-login screen for the third-party account saved on this device. It reads the
 * saved name, provider code (hw, wx, qq or wb) and user id from preferences, and offers one button
 * for that provider, allowed only while the agreement checkbox is ticked. The Huawei, QQ and Weibo
 * paths get a token from their SDK and post it to a signed server endpoint. On success, addData
 * stores the account in preferences and in the person table, and the screen closes as the caller
 * tag xml dictates. The WeChat path only sends an auth request; onResume then closes the screen
 * once the login flag and the last person row say the user is logged in.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.lidroid.xutils.BitmapUtils;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.LinkTipActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.AccountActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.WeiBo.WebConstants;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class ThirdLoginFullScreeActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate to the most recently created instance, so other screens can reach this
     * activity statically.
     */
    public static ThirdLoginFullScreeActivity instance;

    @BindView(R.id.ll_third_login_back)
    LinearLayout ll_third_login_back;
    @BindView(R.id.btn_third_login)
    TextView btn_third_login;
    @BindView(R.id.iv_member)
    CircleImageView iv_member;
    @BindView(R.id.third_name)
    TextView third_name;
    @BindView(R.id.third_close)
    ImageView third_close;
    @BindView(R.id.third_view)
    View third_view;
    @BindView(R.id.tv_provision)
    TextView tv_provision;
    @BindView(R.id.tv_perpoprovision)
    TextView tv_perpoprovision;
    @BindView(R.id.xieyi_selector)
    ImageView xieyi_selector;
    @BindView(R.id.xieyi_normal)
    ImageView xieyi_normal;
    @BindView(R.id.TextView_third_SignUp)
    TextView TextView_third_SignUp;
    /**
     * Holds the launching intent, which is returned with setResult(1, mIntent). The provision
     * links and LINKTIP replace it with the intent they start, and later setResult calls then
     * return that replacement.
     */
    private Intent mIntent;

    boolean repetition = true;

    private PhoneLoginBean mphoneLoginBean;
    private LoginResultInfo mloginResultInfo;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Names read from the person table by addData; rows whose name matches the new login are
     * deleted from the table.
     */
    private ArrayList<String> mStrings;
    private JsonValidator mJsonValidator;
    private SsoHandler mSsoHandler;
    private String xml;
    private String member;
    /**
     * "1" only after the WeChat button passes the agreement check; every other action sets "0".
     * onResume picks its closing rules by this value.
     */
    private String iswx = "0";
    /**
     * name, typeuid and type come from the saved login preferences in onCreate and drive the
     * portrait, label and provider branch.
     */
    private String name = "";
    private String typeuid = "";
    private String type = "";
    private String account;
    private String pwd;
    private Gson gson;
    private Handler mHandler;
    private BitmapUtils utils;
    /**
     * uID is the new account id during addData/upData, and the last person row's UID after
     * onResume; cachaID and cachaUName identify a person row whose Member is -1.
     */
    private String uID;
    private String cachaID;
    private String BID;
    private String bid;
    private String cachaUName;
    /**
     * KEYIDs already owned by the new uID, used by upData to skip books both accounts share.
     */
    private ArrayList<String> mList;
    private String UName;
    private Aly aly;
    private Tencent mTencent;
    private BaseUiListener mIUiListener;
    private String accessToken;
    /**
     * Weibo token saved by SelfWbAuthListener and read by sendWB.
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * Huawei sign-in results copied by signIn and sent by HuaWeiLogin; each is "" + value, so a
     * null field becomes the text "null".
     */
    private String HWaccessToken;
    private String hwOpenid;
    private String hwName;
    private String hwPortrait;
    private CancellationDialog mcancellationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is added, so requestWindow has to
        // run before setContentView.
        requestWindow();
        setContentView(R.layout.third_party_login_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        UIUtils.getWindow(getWindow());

        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        instance = this;

        mIntent = new Intent();
        mIntent = getIntent();

        aly = new Aly(this);

        utils = new BitmapUtils(UIUtils.getContext());

        // Prefixing with "" turns a missing extra into "null", which then falls to the default
        // case below and becomes "MFragment".
        xml = "" + mIntent.getStringExtra("XML");

        // Keeps the five known caller tags and maps anything else to "MFragment"; every later
        // close decision switches on this value.
        switch (xml) {
            case "MFragment":
                break;
            case "BookRead":
                break;
            case "account":
                break;
            case "phonelogin":
                break;
            case "BookReadnew":
                break;
            default:
                xml = "MFragment";
                break;
        }

        // These three values must be loaded before initEvent, which builds the portrait URL and
        // button label from them.
        name = preferences.getLoginuname(this);
        type = preferences.getLoginmethod(this);
        typeuid = preferences.getLoginphone(this);

        // initData runs here, before the first onResume, because onResume uses mDatabaseHelper.
        initData();

        initEvent();

    }

    /*
        创建数据
     */
    private void initData() {
        // The lists are created once and only appended to afterwards, so entries from an earlier
        // attempt in the same screen remain in them.
        gson = new Gson();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mHandler = new Handler();
        mStrings = new ArrayList<>();
        mList = new ArrayList<>();
        mJsonValidator = new JsonValidator();
    }

    /*
        创建事件
     */
    private void initEvent() {
        // Portrait path buckets the id by integer division: typeuid "1234567" gives 1234567 /
        // 10000 = 123, so the image is .../123/1234567_100.gif. typeuid must be a decimal integer
        // string, or parseInt throws.
        utils.display(iv_member, "http://pic.reader-site.example/pic/portrait/" + (Integer.parseInt(typeuid) / 10000) + "/" + typeuid + "_100.gif");

        third_name.setText(name);

        // Any other type leaves the layout's own button text, and the login click then matches no
        // branch.
        if (type.equals("hw")) {
            btn_third_login.setText("华为登录");
        } else if (type.equals("wx")) {
            btn_third_login.setText("微信登录");
        } else if (type.equals("qq")) {
            btn_third_login.setText("QQ登录");
        } else if (type.equals("wb")) {
            btn_third_login.setText("微博登录");
        }

        // Every clickable view routes to onClick, which switches on the view id.
        third_view.setOnClickListener(this);

        ll_third_login_back.setOnClickListener(this);
        third_close.setOnClickListener(this);
        btn_third_login.setOnClickListener(this);

        xieyi_selector.setOnClickListener(this);
        xieyi_normal.setOnClickListener(this);

        tv_perpoprovision.setOnClickListener(this);
        tv_provision.setOnClickListener(this);
        TextView_third_SignUp.setOnClickListener(this);

    }

    /**
     * Saves a successful login. It records the provider, name and uid in preferences and sets the
     * flag onResume looks for. It merges and removes any person row whose Member is -1, removes
     * rows carrying the new name, inserts the new account row, and clears offline cache rows
     * stored under UID 0. mloginResultInfo must already hold the response.
     */
    private void addData(String type) {

        preferences.setLoginmethod(this, type);
        preferences.setLoginuname(this, mloginResultInfo.getDATA().getUNAME());
        preferences.setLoginphone(this, mloginResultInfo.getDATA().getUID());
        preferences.setlogin(this, "is_user_login_showed", true);


        SQLiteDatabase reader = mDatabaseHelper.getWritableDatabase();    //获取连接

        // Each row is read in turn; UName and member are overwritten per row, so they reflect only
        // the current row inside the loop.
        Cursor cursor = reader.rawQuery("select * from person", null);

        while (cursor.moveToNext()) {
            UName = cursor.getString(cursor.getColumnIndex("UName")) + "";
            member = cursor.getString(cursor.getColumnIndex("Member")) + "";
            // cachaID, cachaUName and uID must be set before upData, which reads all three to move
            // bookshelf entries to the new account.
            if (member.equals("-1")) {
                cachaID = cursor.getString(cursor.getColumnIndex("UID")) + "";
                cachaUName = UName;
                uID = mloginResultInfo.getDATA().getUID();
                upData();
                LitePal.deleteAll(OfflineCache.class, "UID = ?", cachaID);
            }

            mStrings.add(UName);
        }
        cursor.close();//关闭游标

        // Deleting every row with the new name before the insert leaves exactly one row for that
        // name after a repeat login.
        for (int i = 0; i < mStrings.size(); i++) {
            if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(i))) {
                reader.delete("person", "UName = ?", new String[]{"" + mStrings.get(i)});
            }
        }
        // Inserted last, so this row is normally the final one returned by onResume's cursor,
        // whose values it keeps.
        reader.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(), mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});
        reader.close();

        // Condition and argument packed into one array for LitePal: deletes OfflineCache rows
        // where UID equals "0".
        String c[] = new String[2];
        c[0] = "UID = ?";
        c[1] = "0";
        LitePal.deleteAll(OfflineCache.class, c);
    }

    /**
     * Moves bookshelf entries from the -1 account (cachaID) to the new account (uID). Books the
     * new account already has are skipped. Example: new owns KEYIDs {5, 7} and old owns {7, 9};
     * only 9 is rewritten to the new UID with ATYPE 10, and 7 stays under the old id.
     */
    private void upData() {
        List<RackCache> cacheallIDs = LitePal.where("UID = ?", uID).find(RackCache.class);
        if (cacheallIDs.size() != 0) {
            for (int i = 0; i < cacheallIDs.size(); i++) {
                BID = cacheallIDs.get(i).getKEYID() + "";
                mList.add(BID);
            }
        }

        List<RackCache> cacheallKEYIDs = LitePal.where("UID = ?", cachaID).find(RackCache.class);
        if (cacheallKEYIDs.size() != 0) {
            for (int i = 0; i < cacheallKEYIDs.size(); i++) {
                bid = cacheallKEYIDs.get(i).getKEYID() + "";
                if (!mList.contains(bid)) {
                    ContentValues values = new ContentValues();
                    // uID must parse as an integer here, since UID is written as a number.
                    values.put("UID", Integer.parseInt(uID));
                    values.put("ATYPE", 10);
                    LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", cachaID, bid);
                }
            }
        }

        // Removes the old account's person row by its name once its books have been moved.
        SQLiteDatabase reader = mDatabaseHelper.getReadableDatabase();
        reader.delete("person", "UName = ?", new String[]{"" + cachaUName});
    }


    /**
     * On a press, hides the soft keyboard when UIUtils.isShouldHideInput decides the touch is
     * outside the focused view, then uses the normal dispatch. Other actions go straight to the
     * window and then to onTouchEvent.
     */
    @Override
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
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sign-up link: logs the caller tag through aly.logtoken, sets the DengLu preference
            // and closes the screen.
            case R.id.TextView_third_SignUp:
                aly.logtoken(xml);
                preferences.setDengLu(UIUtils.getContext(), true);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // For each provider, a visible xieyi_selector means the agreement is accepted; while
            // it is GONE only a toast is shown.
            case R.id.btn_third_login:
                if (type.equals("hw")) {
                    iswx = "0";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        HuaWei();
                    }
                } else if (type.equals("wx")) {
                    iswx = "1";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        // The WeChat API object is created and APP_ID registered on every tap,
                        // before the installed-client check.
                        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
                        api.registerApp(APP_ID);
                        if (api.isWXAppInstalled()) {
                            // send oath request
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            // Book-reading callers send state "APPUP" and all others "APP". WeChat
                            // returns this state with its auth response, which tells the receiver
                            // where the login began.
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
                            api.sendReq(req);
                        } else {
                            UIUtils.showToast("请先安装微信客户端！");
                        }
                    }
                } else if (type.equals("qq")) {
                    iswx = "0";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        QQLogin();
                    }
                } else if (type.equals("wb")) {
                    iswx = "0";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        WeiBo();
                    }
                }
                break;
            // Back, close icon and the outside view share one exit. "account" also finishes
            // AccountActivity through its static instance. "BookReadnew" sets a callback
            // preference instead of a result. "MFragment" closes without a result; all other tags
            // return result 1.
            case R.id.ll_third_login_back:
            case R.id.third_close:
            case R.id.third_view:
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
                    case "phonelogin":
                        setResult(1, mIntent);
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
            // Both links open the given page in H5StackActivity and overwrite mIntent with that
            // intent.
            case R.id.tv_provision:
                iswx = "0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-site.example/h5_html/userprivacy.html");
                this.startActivity(mIntent);
                break;
            case R.id.tv_perpoprovision:
                iswx = "0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-site.example/h5_html/usercontract.html");
                this.startActivity(mIntent);
                break;
            // The two images act as one checkbox: tapping the ticked image shows the unticked one,
            // and the reverse.
            case R.id.xieyi_selector:
                xieyi_selector.setVisibility(View.GONE);
                xieyi_normal.setVisibility(View.VISIBLE);
                break;
            case R.id.xieyi_normal:
                xieyi_selector.setVisibility(View.VISIBLE);
                xieyi_normal.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 设置Window为全透明
     */
    private void requestWindow() {
        //去掉应用程序的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On Lollipop and later, the status bar is drawn transparent over the content. On N and
        // later, reflection also clears DecorView's semi-transparent bar tint. Any reflection
        // failure is swallowed, leaving the default tint.
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                        Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                        field.setAccessible(true);
                        field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
                    } catch (Exception e) {
                    }
                }
            }

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the QQ login result to the SDK, which delivers it to mIUiListener.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        // mSsoHandler exists only after WeiBo ran; the SDK ignores results that are not its own.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

        }

        // LinkTipActivity is started with request code 100; a child that finishes with result code
        // 100 closes this screen too.
        if (resultCode == 100) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Accepts only 11-character strings: "1", one character from the class, then nine digits. A
     * "13" prefix followed by nine digits matches, and a "12" prefix or a 10-digit string does
     * not.
     */
    public static boolean isPhone(String phone) {
        if (StringUtils.isEmpty(phone))
            return false;
        String regex = "^1[3|4|5|6|7|8|9]\\d{9}$";
        return Pattern.matches(regex, phone);
    }

    /**
     * True for a non-empty string of 4 to 20 characters inclusive.
     */
    private boolean newPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        } else if (phone.length() < 4) {
            return false;
        } else if (phone.length() > 20) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True for 4 to 6 characters inclusive: "12345" passes, "123" and "1234567" fail.
     */
    private boolean checkPwd(String pwd) {
        if (StringUtils.isEmpty(pwd)) {
            return false;
        } else if (pwd.length() < 4) {
            return false;
        } else if (pwd.length() > 6) {
            return false;
        } else {
            return true;
        }
    }

    private void HuaWei() {
        signIn(); //调用华为登入接口
    }

    /**
     * On HMSAGENT_SUCCESS with a non-null account, copies token, openid, display name and photo
     * URL, then calls HuaWeiLogin. Any other code shows a failure toast and logs the account
     * object.
     */
    private void signIn() {
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int rst, SignInHuaweiId signInHuaweiId) {
                LogUtils.i("rst:" + rst);
                if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && signInHuaweiId != null) {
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
     * Signs and sends the Huawei token to the server. The millisecond timestamp PB is both signed,
     * as text, and sent as a parameter, so the two must stay the same value. Device name, packing
     * channel, IMEI and Android id go with it.
     */
    private void HuaWeiLogin() {
        long PB = System.currentTimeMillis();
        String SIGN = SignatureUtil.huaweiLogOn("LCREAD_ANDROID", "" + PB, "GET", "http://a.reader-site.example/app/sso/huaweiLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .huaweiLogOn("LCREAD_ANDROID",
                        PB,
                        SIGN,
                        HWaccessToken,
                        hwOpenid,
                        hwName,
                        hwPortrait,
                        UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Any transport error shows the server-busy string; no state changes.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo response) {
                        mloginResultInfo = response;

                        // A response without DATA does nothing, and a RESULT value not listed
                        // below is ignored.
                        if (mloginResultInfo.getDATA() != null) {
                            String result2 = mloginResultInfo.getDATA().getRESULT();

                            switch (result2) {
                                // TRUE saves the account and closes per xml. "phonelogin" has no
                                // case of its own, so it takes the default and returns result 1.
                                case "TRUE":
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
                                            preferences.setCallback(ThirdLoginFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                                    break;

                                // FALSE, FORBID and INVALID only show fixed toasts; the screen
                                // stays open for another try.
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;

                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;

                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;

                                // ANNUL opens the cancellation dialog with the server's STRRESULT
                                // text; UNBIND shows that text as a toast.
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;

                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;

                                // LINKTIP also saves the account first, then opens LinkTipActivity
                                // with the uid, token and provider "huawei". Its result code 100
                                // closes this screen through onActivityResult.
                                case "LINKTIP":
                                    addData("hw");
                                    mIntent = new Intent(ThirdLoginFullScreeActivity.this, LinkTipActivity.class);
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
     * Creates the Tencent client on every tap. The listener is stored so onActivityResult can
     * forward the SDK result to it.
     */
    public void QQLogin() {
        //APP_ID是应用的ID(即在open.qq.com注册的应用的ID),第二个参数是应用的上下文
        mTencent = Tencent.createInstance(APP_QQ_ID, getApplicationContext());
        // If a QQ session is already valid, login is not called and its token is posted directly.
        mIUiListener = new BaseUiListener();
        if (!mTencent.isSessionValid()) {
            //第二个参数是所需要的权限
            mTencent.login(this, "all", mIUiListener);
        } else {
            accessToken = mTencent.getAccessToken();
            postQQ();
        }

    }

    /**
     * Same signed request and result handling as HuaWeiLogin, but only the QQ access token is
     * sent, and LINKTIP passes provider "qqinter". accessToken must be set first, either by
     * QQLogin or by BaseUiListener.
     */
    public void postQQ() {
        long PB = System.currentTimeMillis();
        String SIGN = SignatureUtil.qqinterLogOn("LCREAD_ANDROID", "" + PB, "GET", "http://a.reader-site.example/app/sso/qqinterLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .qqinterLogOn("LCREAD_ANDROID",
                        PB,
                        SIGN,
                        accessToken,
                        UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this)
                )
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo response) {
                        mloginResultInfo = response;

                        if (mloginResultInfo.getDATA() != null) {
                            String result2 = mloginResultInfo.getDATA().getRESULT();

                            switch (result2) {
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
                                            preferences.setCallback(ThirdLoginFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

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
                                    addData("qq");
                                    mIntent = new Intent(ThirdLoginFullScreeActivity.this, LinkTipActivity.class);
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
     * Installs the Weibo SDK with the app key, redirect and scope on every tap. The SsoHandler is
     * kept in a field because onActivityResult must pass the auth result back to it.
     */
    private void WeiBo() {
        WbSdk.install(ThirdLoginFullScreeActivity.this, new AuthInfo(ThirdLoginFullScreeActivity.this, "YOUR_WEIBO_APP_KEY", "http://account.reader-site.example/weibo/login", WebConstants.SCOPE));

        mSsoHandler = new SsoHandler(ThirdLoginFullScreeActivity.this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }


    /**
     * Same flow as postQQ, sending the Weibo uid and token from mAccessToken, which
     * SelfWbAuthListener sets just before calling this. LINKTIP passes provider "weibo".
     */
    public void sendWB() {
        long PB = System.currentTimeMillis();
        String SIGN = SignatureUtil.weiborLogOn("LCREAD_ANDROID", "" + PB, "GET", "http://a.reader-site.example/app/sso/weiboLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .weiborLogOn("LCREAD_ANDROID",
                        PB,
                        SIGN,
                        mAccessToken.getUid(),
                        mAccessToken.getToken(),
                        UIUtils.getPhoneName(),
                        GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this)
                )
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo response) {
                        mloginResultInfo = response;

                        if (mloginResultInfo.getDATA() != null) {
                            String result2 = mloginResultInfo.getDATA().getRESULT();

                            switch (result2) {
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
                                            preferences.setCallback(ThirdLoginFullScreeActivity.this, true);
                                            finish();
                                            break;
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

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
                                    mIntent = new Intent(ThirdLoginFullScreeActivity.this, LinkTipActivity.class);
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
     * 显示账户注销提示弹窗
     */
    public void getCancellationDialog() {
        // Shows the server's cancellation message. Touching outside does not dismiss it, and the
        // window background is made transparent after show.
        mcancellationDialog = new CancellationDialog(this, mloginResultInfo.getDATA().getSTRRESULT());
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        Window dialogWindow = mcancellationDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Send opens CancelCancellationActivity and then dismisses the dialog; Back only
        // dismisses.
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                mIntent = new Intent(ThirdLoginFullScreeActivity.this, CancelCancellationActivity.class);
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
     * App ids handed to the WeChat and QQ SDKs.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_QQ_ID = "YOUR_QQ_APP_ID";

    /**
     * Runs on every return to the screen, including right after onCreate. A login flag left set by
     * addData or another screen therefore applies these checks as soon as the screen opens. Only
     * the final person row's UID and Member are kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            SQLiteDatabase reader = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = reader.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                uID = cursor.getString(cursor.getColumnIndex("UID"));
                member = cursor.getString(cursor.getColumnIndex("Member"));
            }
            cursor.close();//关闭游标
            reader.close();

            // The WeChat branch adds two cases: "account" closes once the uid is not "0", and any
            // unlisted tag closes at once.
            if (iswx.equals("1")) {
                switch (xml) {
                    case "MFragment":
                        // MFragment checks only Member. BookRead and BookReadnew also need a uid
                        // other than "0". Example: last row UID "0" and Member "5" closes an
                        // MFragment screen but leaves a BookRead screen open.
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
                    case "account":
                        if (!uID.equals("0")) {
                            AccountActivity.instance.finish();
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookReadnew":
                        if (!uID.equals("0") && !member.equals("-1")) {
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
                // Without WeChat, "account" and "phonelogin" match no case, so those screens stay
                // open.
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
                            preferences.setCallback(ThirdLoginFullScreeActivity.this, true);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                }
            }

        }


    }

    /**
     * Receives the QQ login result. onComplete expects a JSONObject with access_token and posts it
     * when non-empty. A missing key only prints the JSONException, so nothing is shown to the
     * user.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            JSONObject qqToken = (JSONObject) o;
            try {
                accessToken = qqToken.getString("access_token");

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
        public void onError(UiError uiError) {
            UIUtils.showToast("授权失败");
        }

        @Override
        public void onCancel() {
            Log.i("logcat", "授权取消");
        }
    }

    /**
     * Receives the Weibo auth result. onSuccess switches to the UI thread before saving the token
     * and calling sendWB. An invalid session does nothing, cancel only logs, and failure shows the
     * SDK's message.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken mToken) {
            ThirdLoginFullScreeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = mToken;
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

}
