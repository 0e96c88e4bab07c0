/*
 * Shows a returning user's remembered third-party account (name, avatar and the provider last
 * used: Huawei, WeChat, QQ or Weibo) and signs them in again through that same provider. onCreate
 * reads a caller tag from the "XML" extra, and reads the stored login method, name and uid from
 * preferences. onClick checks the agreement toggle, then starts the matching SDK authorization.
 * The Huawei, QQ and Weibo callbacks post their token to the app's SSO endpoint; for WeChat,
 * onResume detects the finished login by reading the local person table. A successful reply goes
 * through addData, which records the login in preferences and SQLite and moves any guest bookshelf
 * to the new account; the screen then closes in a way chosen by the caller tag.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.obvelix.NovelReader.utils.AlyFullScree;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * @function 第三方登录
 */

public class ThirdLoginActivity extends Activity  implements View.OnClickListener {
    // 微信 appId
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    @BindView(R.id.TextView_third_SignUp)
    TextView TextView_third_SignUp;
    @BindView(R.id.btn_third_login)
    TextView btn_third_login;
    @BindView(R.id.ll_third_login_back)
    LinearLayout ll_third_login_back;
    @BindView(R.id.third_close)
    ImageView third_close;
    @BindView(R.id.third_name)
    TextView third_name;
    @BindView(R.id.tv_perpoprovision)
    TextView tv_perpoprovision;
    @BindView(R.id.tv_provision)
    TextView tv_provision;
    @BindView(R.id.xieyi_normal)
    ImageView xieyi_normal;
    @BindView(R.id.xieyi_selector)
    ImageView xieyi_selector;
    @BindView(R.id.iv_member)
    CircleImageView iv_member;
    boolean repetition = true;


    /**
     * QQ access token, taken either from an already valid Tencent session or from the login
     * response in BaseUiListener, and sent by postQQ.
     */
    private String accessToken;
    /**
     * The same listener is given to Tencent.login and to Tencent.onActivityResultData, so the
     * result that onActivityResult forwards reaches this callback.
     */
    private BaseUiListener mIUiListener;
    // SSO 授权, ALL IN ONE 如果手机安装了微博客户端则使用客户端授权,没有则进行网页授权
    private SsoHandler mSsoHandler;
    // 授权信息
    private Oauth2AccessToken mAccessToken;
    private static final String APP_QQ_ID = "YOUR_QQ_APP_ID";// 腾讯AppID
    private Tencent mTencent;// Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯提供的openapi，如登录、注销、分享等
    private Gson gson;
    /**
     * Helper for the local SQLite database holding the person table; addData, upData and onResume
     * all open it, so it must be created before any click or resume logic runs.
     */
    private DatabaseHelper mDatabaseHelper;
    private Handler mHandler;
    /**
     * Last reply from any of the three SSO endpoints; addData and getCancellationDialog read it,
     * so they must only run after an onSuccess has set it.
     */
    private LoginResultInfo mloginResultInfo;
    private String account;
    private String pwd;
    private Intent mIntent;
    /**
     * Caller tag. After onCreate it is one of BookRead, BookReadnew, account, phonelogin or
     * MFragment, and it decides how every close or success path finishes this screen.
     */
    private String xml;
    /**
     * Scratch values for addData and upData: cachaID and cachaUName hold the guest account found
     * in the person table, uID the account being merged into, and BID and bid the book keys
     * compared between the two shelves.
     */
    private String UName,  uID, BID, bid, cachaID, cachaUName;
    /**
     * Member column of the person row last read; the value -1 marks a guest account both in
     * addData and in onResume.
     */
    private String member;
    private BitmapUtils utils;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static ThirdLoginActivity instance;
    private ArrayList<String> mStrings, mList;//存储本地已存在的账户集合
    /**
     * iswx is 1 only after the WeChat branch of the login button ran and before another click
     * resets it; onResume uses it to pick its branch. name, typeuid and type are the remembered
     * user name, uid and login method loaded in onCreate.
     */
    private String iswx ="0",name ="",typeuid="",type = "";
    private PhoneLoginBean mphoneLoginBean;//接收实体
    private JsonValidator mJsonValidator;//json验证
    /**
     * Used only by the sign-up path, which passes it the caller tag.
     */
    private AlyFullScree aly;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.party_login_activity);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //设置黑色字体
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        // Overwritten on each creation, so it points at the newest instance.
        instance = this;
        mIntent = new Intent();
        mIntent = getIntent();
        aly = new AlyFullScree(this);
        utils = new BitmapUtils(UIUtils.getContext());
        // Prefixing an empty string turns a missing extra into the text null, which no case
        // matches; e.g., no extra at all gives xml = MFragment, while phonelogin is kept as it is.
        xml = "" + mIntent.getStringExtra("XML");
        switch (xml) {
            case "BookRead":
                break;
            case "BookReadnew":
                break;
            case "account":
                break;
            case "phonelogin":
                break;
            default:
                xml = "MFragment";
                break;
        }
        // These three values were written by a previous addData and drive the avatar, the
        // displayed name and the provider used by the login button.
        name = preferences.getLoginuname(this);
        type = preferences.getLoginmethod(this);
        typeuid = preferences.getLoginphone(this);
        // initData must run before initEvent and before any click, because the click and callback
        // paths use the database helper and the lists it creates.
        initData();
        initEvent();
    }
    private void initData() {

        gson = new Gson();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mHandler = new Handler();
        mStrings = new ArrayList<>();
        mList = new ArrayList<>();
        mJsonValidator = new JsonValidator();
    }

    private void initEvent() {
        // The avatar path is built from the stored uid: a directory equal to the uid divided by
        // 10000 with integer division, then a file named after the uid; e.g., uid 1234567 gives
        // directory 123 and file 1234567_100.gif.
        utils.display(iv_member, "http://pic.reader.example/pic/portrait/"+Integer.parseInt(typeuid)/10000+"/"+typeuid+"_100.gif");
        third_name.setText(name);
        // Only the label changes here; onClick tests the same type string to choose the provider.
        // Any other value keeps the layout's text, and the login button then does nothing.
        if (type.equals("hw")){
            btn_third_login.setText("华为登录");
        }else if (type.equals("wx")){
            btn_third_login.setText("微信登录");
        }else if (type.equals("qq")){
            btn_third_login.setText("QQ登录");
        }else if (type.equals("wb")){
            btn_third_login.setText("微博登录");
        }
        ll_third_login_back.setOnClickListener(this);
        third_close.setOnClickListener(this);
        btn_third_login.setOnClickListener(this);//登录
        xieyi_selector.setOnClickListener(this);//选择
        xieyi_normal.setOnClickListener(this);//未选择
        tv_perpoprovision.setOnClickListener(this);//用户协议
        tv_provision.setOnClickListener(this);//隐私政策
        TextView_third_SignUp.setOnClickListener(this);//注册新账号
    }
    /**
     * @function 保存登录信息
     */
    private void addData(String loginType){
        // Remembering method, name and uid here is what lets the next visit to this screen offer
        // the same provider and avatar.
        preferences.setLoginmethod(this,loginType);
        preferences.setLoginuname(this,mloginResultInfo.getDATA().getUNAME());
        preferences.setLoginphone(this,mloginResultInfo.getDATA().getUID());
        // onResume checks this flag before it reads the person table to decide whether to close.
        preferences.setlogin(this, "is_user_login_showed", true);
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        // Scans every stored account. Each row's UName is collected for the duplicate check below.
        // A row whose Member is -1 counts as a guest: its bookshelf is moved to the new uid by
        // upData, then its offline cache rows are removed.
        Cursor cursor = database.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
            member = "" + cursor.getString(cursor.getColumnIndex("Member"));
            if(member.equals("-1")){//判断是否有游客账户
                cachaID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                cachaUName = UName;
                uID = mloginResultInfo.getDATA().getUID();
                // upData depends on cachaID, cachaUName and uID being set just above; it also
                // deletes the guest's person row.
                upData();
                LitePal.deleteAll(OfflineCache.class,"UID = ?",cachaID);
            }
            mStrings.add(UName);
        }
        cursor.close();
        // Removes any existing row with the same user name, so the insert below leaves one row per
        // name; e.g., logging in again as a stored name replaces its old uid, token and member
        // values.
        for (int i =0; i < mStrings.size(); i++){
            if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(i))){
                database.delete("person", "UName = ?", new String[]{mStrings.get(i)});
            }
        }
        // The new account's row is written last; onResume keeps the UID and Member of the final
        // row its cursor returns.
        database.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)"
                , new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN()
                        , mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});
        database.close();
        // Clears offline cache rows stored under uid 0, the value onResume treats as not logged
        // in.
        String[] cacha = {"UID = ?","0"};
        LitePal.deleteAll(OfflineCache.class,cacha);
    }

    private void upData() {
        // First gathers every book key already on the target account's shelf, so the guest's books
        // can be checked against it.
        List<RackCache> cache = LitePal.where("UID = ?", uID).find(RackCache.class);
        if(cache.size() != 0){
            for(int i = 0;i < cache.size(); i++){
                BID = "" + cache.get(i).getKEYID();
                mList.add(BID);
            }
        }
        // Each guest book not already on the target shelf is reassigned to the target uid with
        // ATYPE set to 10; books the target already has stay under the guest uid. E.g., guest keys
        // 5 and 7 against target key 7 move only key 5.
        List<RackCache> caches = LitePal.where("UID = ?", cachaID).find(RackCache.class);
        if(caches.size() != 0){
            for(int i = 0;i < caches.size(); i++){
                bid = "" + caches.get(i).getKEYID();
                if(!mList.contains(bid)){
                    ContentValues values = new ContentValues();
                    values.put("UID",Integer.parseInt(uID));
                    values.put("ATYPE",10);
                    LitePal.updateAll(RackCache.class,values,"UID=? and KEYID=?",cachaID,bid);
                }
            }
        }
        // Removes the guest's person row by its name, so it no longer appears as a stored account.
        SQLiteDatabase mSQLiteDatabase = mDatabaseHelper.getReadableDatabase();
        mSQLiteDatabase.delete("person","UName = ?",new String[]{cachaUName});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, the soft keyboard is hidden when UIUtils judges the touch to be
        // outside the focused view, and normal dispatch then continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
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
        // Other actions that no view in the window consumes fall back to the activity's own
        // onTouchEvent.
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sign-up hands the caller tag to aly, sets the DengLu preference and closes this
            // screen with a fade.
            case R.id.TextView_third_SignUp://注册新账号
                aly.logtoken(xml);
                preferences.setDengLu(UIUtils.getContext(),true);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // The two images work as one checkbox: each tap hides one and shows the other. Every
            // provider branch treats a visible xieyi_selector as agreement before signing in.
            case R.id.xieyi_selector:
                xieyi_selector.setVisibility(View.GONE);
                xieyi_normal.setVisibility(View.VISIBLE);
                break;
            case R.id.xieyi_normal:
                xieyi_selector.setVisibility(View.VISIBLE);
                xieyi_normal.setVisibility(View.GONE);
                break;
            // Closing follows the same rules as a successful login. BookRead, phonelogin and any
            // other tag return result code 1 with the incoming intent. BookReadnew sets the
            // callback preference. account also finishes AccountActivity's static instance, and
            // MFragment just finishes.
            case R.id.ll_third_login_back:
            case R.id.third_close:
                switch (xml) {
                    case "BookRead":
                    default:
                        setResult(1, mIntent);
                        finish();
                        break;
                    case "BookReadnew":
                        preferences.setCallback(this,true);
                        finish();
                        break;
                    case "account":
                        AccountActivity.instance.finish();
                        finish();
                        break;
                    case "MFragment":
                        finish();
                        break;
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.tv_perpoprovision://用户协议
                // iswx is reset so that returning from the web page does not take onResume's
                // WeChat branch.
                iswx = "0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader.example/h5_html/usercontract.html");
                startActivity(mIntent);
                break;
            case R.id.tv_provision://隐私政策
                iswx = "0";
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader.example/h5_html/userprivacy.html");
                startActivity(mIntent);
                break;
            // The SDK is chosen only by the remembered type, not by a user choice on this screen.
            case R.id.btn_third_login:
                if (type.equals("hw")){//判断是否同意协议
                    iswx = "0";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        HuaWei();//华为登录
                    }
                }else if (type.equals("wx")){//判断是否同意协议
                    // iswx is set before the agreement check, so onResume takes its WeChat branch
                    // even when the toast stops this login.
                    iswx = "1";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        // This activity registers no WeChat response handler, so this branch only
                        // sends the request. Whether the login finished is learned later in
                        // onResume from the person table.
                        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
                        api.registerApp(APP_ID);
                        boolean wxSdkVersion = api.isWXAppInstalled();
                        if (wxSdkVersion) {
                            //授权登录
                            final SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            // state carries the caller kind: APPUP for the two reading-screen tags
                            // and APP for everything else; e.g., xml account sends APP.
                            switch (xml) {
                                case "BookRead":
                                    req.state = "APPUP";
                                    break;
                                case "BookReadnew":
                                    req.state = "APPUP";
                                    break;
                                case "MFragment":
                                    req.state = "APP";//个人界面
                                    break;
                                case "account":
                                    req.state = "APP";//账户界面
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
                }else if (type.equals("qq")){//判断是否同意协议
                    iswx = "0";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        QQLogin();//qq登录
                    }
                }else if (type.equals("wb")){//判断是否同意协议
                    iswx = "0";
                    if (xieyi_selector.getVisibility() == View.GONE) {
                        UIUtils.showToast("请先同意用户协议！");
                    } else {
                        WeiBo();//微博登录
                    }
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ's login result must be forwarded to the SDK together with the listener, or
        // BaseUiListener is never called.
        if (requestCode == Constants.REQUEST_LOGIN){
            Tencent.onActivityResultData(requestCode,resultCode,data,mIUiListener);
        }
        // 微博授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // A result code of 100 from any child screen closes this one too; the LINKTIP branches
        // start LinkTipActivity with request code 100.
        if (resultCode == 100) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    public static boolean isPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Expects a 1, then a digit from 3 to 9, then nine more digits; e.g., 13812345678 matches,
        // while 12812345678 does not because its second digit is 2.
        String regex = "^1[3|4|5|6|7|8|9]\\d{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher h = p.matcher(phone);
        return h.matches();
    }
    /**
     * Length check only: 4 to 20 characters inclusive pass, and anything StringUtils.isEmpty
     * reports as empty fails.
     */
    private boolean newPhone(String pwd){
        if(StringUtils.isEmpty(pwd)){
            return false;
        }else if(pwd.length() < 4){
            return false;
        }else if(pwd.length() > 20){
            return false;
        }else{
            return  true;
        }
    }
    /**
     * Same rule with a 6-character limit; e.g., 1234 and 123456 pass, while 123 and 1234567 fail.
     */
    private boolean checkPwd(String pwd){
        if(StringUtils.isEmpty(pwd)){
            return false;
        }else if(pwd.length() < 4){
            return false;
        }else if(pwd.length() > 6){
            return false;
        }else{
            return  true;
        }
    }
    //华为登录
    private void HuaWei() {
        // Result code 0 with a non-null account is the only success case. The account's token,
        // open id, display name and photo url are stored in fields, and HuaWeiLogin then reads
        // them.
        HMSAgent.Hwid.signIn(true, new SignInHandler() {
            @Override
            public void onResult(int rst, SignInHuaweiId info) {
                LogUtils.i("rst:" + rst);
                if (rst == 0 && info != null) {
                    // Appending an empty string turns a null value into the text null instead of
                    // passing null on.
                    HWaccessToken = info.getAccessToken() + "";
                    hwOpenid = info.getOpenId() + "";
                    hwName = info.getDisplayName() + "";
                    hwPortrait = info.getPhotoUrl() + "";
                    HuaWeiLogin();
                } else {
                    UIUtils.showToast("华为登录授权失败！");
                    LogUtils.i("登录---error: " + info);
                }
            }
        });
    }

    /**
     * Filled by the sign-in callback in HuaWei and read only by HuaWeiLogin.
     */
    private String HWaccessToken;
    private String hwOpenid;
    private String hwName;
    private String hwPortrait;
    /**
     * @function 华为登录
     */
    private void HuaWeiLogin(){
        // The current time in milliseconds is the nonce; this one value is both signed and sent,
        // so the signature and the request stay consistent.
        long nonceStr = System.currentTimeMillis();
        String sign = SignatureUtil.huaweiLogOn("LCREAD_ANDROID", nonceStr+ ""
                , "GET", "http://a.reader.example/app/sso/huaweiLogOn");
        // The reply arrives in CommonObserver: onError only shows the busy string, and onSuccess
        // branches on the RESULT field of DATA.
        RxHttpUtils
                .createApi(ApiService.class)
                .huaweiLogOn("LCREAD_ANDROID"
                        ,nonceStr
                        ,sign,HWaccessToken,hwOpenid,hwName,hwPortrait,UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,UIUtils.getIMEI(this),UIUtils.getAndroidId(this))
                .compose(Transformer.<LoginResultInfo>switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        // A reply without DATA is ignored with no message. Otherwise RESULT picks
                        // one of seven outcomes, and an unknown value does nothing.
                        if(mloginResultInfo.getDATA() != null){
                            switch (mloginResultInfo.getDATA().getRESULT()){
                                // TRUE stores the login, then closes with the same caller rules as
                                // the back button.
                                case "TRUE":
                                    addData("hw");
                                    switch (xml) {
                                        case "BookRead":
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(ThirdLoginActivity.this,true);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "MFragment":
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                // LINKTIP also stores the login, then opens LinkTipActivity with
                                // the new uid, token and the provider name huawei; this screen
                                // stays open behind it.
                                case "LINKTIP":
                                    addData("hw");
                                    mIntent = new Intent(ThirdLoginActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", result.getDATA().getUID());
                                    mIntent.putExtra("Token", result.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "huawei");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                // ANNUL shows the cancellation dialog built from STRRESULT.
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                            }
                        }
                    }
                });
    }
    /**
     * @function QQ登录
     */
    public void QQLogin(){
        //实例化
        mTencent = Tencent.createInstance(APP_QQ_ID,getApplicationContext());
        // A new listener is made on every call; onActivityResult forwards to whichever one was
        // created last.
        mIUiListener = new BaseUiListener();
        // "all"是指获取所有的api，这里的socpe只有是申请了对应的API，才可以调用，否则，会提示权限不足
        if(!mTencent.isSessionValid()){
            // login is called only when no valid session exists. With a valid session the stored
            // token is posted directly.
            mTencent.login(this,"all",mIUiListener);
        }else{
            accessToken = mTencent.getAccessToken();
            postQQ();
        }

    }

    /**
     * Receives QQ login results; only a non-empty access token in the JSON response goes on to
     * postQQ.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The response is cast to a JSONObject; a missing token key raises JSONException,
            // which is only printed, so no toast appears.
            JSONObject jsonObject = (JSONObject)(response);
            try{
                accessToken = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN);
                if(!StringUtils.isEmpty(accessToken)){
                    postQQ();
                }else{
                    UIUtils.showToast("登录获取信息失败！");
                }

            }catch(JSONException e){
                e.printStackTrace();
            }
        }
        @Override
        public void onError(UiError uiError) {
            UIUtils.showToast("授权失败");
        }
        @Override
        public void onCancel() {
            // Cancelling only logs, and the screen stays open.
            Log.i("logcat", "授权取消");
        }
    }
    /**
     * @function QQ登录
     */
    public void postQQ(){
        // Same flow as HuaWeiLogin, but only the QQ access token is sent, and LINKTIP passes the
        // provider name qqinter.
        long nonceStr = System.currentTimeMillis();
        String sign = SignatureUtil.qqinterLogOn("LCREAD_ANDROID", nonceStr+ ""
                , "GET", "http://a.reader.example/app/sso/qqinterLogOn");
        RxHttpUtils
                .createApi(ApiService.class)
                .qqinterLogOn("LCREAD_ANDROID"
                        ,nonceStr
                        ,sign,accessToken,UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,UIUtils.getIMEI(this),UIUtils.getAndroidId(this))
                .compose(Transformer.<LoginResultInfo>switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if(mloginResultInfo.getDATA() != null) {
                            switch (mloginResultInfo.getDATA().getRESULT()){
                                case "TRUE":
                                    addData("qq");
                                    switch (xml) {
                                        case "BookRead":
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(ThirdLoginActivity.this,true);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "MFragment":
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "LINKTIP":
                                    addData("qq");
                                    mIntent = new Intent(ThirdLoginActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", result.getDATA().getUID());
                                    mIntent.putExtra("Token", result.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "qqinter");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                            }
                        }
                    }
                });
    }
    /***********************新浪微博登录*********************************/
    private void WeiBo(){
        // 创建微博实例
        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://account.reader.example/weibo/login", WebConstants.SCOPE ));
        // The handler is kept in a field because onActivityResult must pass the SDK's result to it
        // to complete authorization.
        mSsoHandler = new SsoHandler(this);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }
    /**
     * 微博认证授权回调类。
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Work moves to the UI thread before the token is stored and the request starts; a
            // token whose session is not valid is dropped without a message.
            ThirdLoginActivity.this.runOnUiThread(new Runnable() {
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
            // The SDK's error text is shown as it is.
            UIUtils.showToast(errorMessage.getErrorMessage());
        }
    }
    /**
     * @function 微博登录
     */
    public void sendWB(){
        // Sends the Weibo uid and token from mAccessToken, which SelfWbAuthListener must have set
        // first; LINKTIP here passes the provider name weibo.
        long nonceStr = System.currentTimeMillis();
        String sign = SignatureUtil.weiborLogOn("LCREAD_ANDROID", nonceStr+ ""
                , "GET", "http://a.reader.example/app/sso/weiboLogOn");
        RxHttpUtils
                .createApi(ApiService.class)
                .weiborLogOn("LCREAD_ANDROID"
                        ,nonceStr
                        ,sign,mAccessToken.getUid(),mAccessToken.getToken(),UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,UIUtils.getIMEI(this),UIUtils.getAndroidId(this))
                .compose(Transformer.<LoginResultInfo>switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo result) {
                        mloginResultInfo = result;
                        if(mloginResultInfo.getDATA() != null){
                            switch (mloginResultInfo.getDATA().getRESULT()){
                                case "TRUE":
                                    addData("wb");
                                    switch (xml) {
                                        case "BookRead":
                                        default:
                                            setResult(1, mIntent);
                                            finish();
                                            break;
                                        case "BookReadnew":
                                            preferences.setCallback(ThirdLoginActivity.this,true);
                                            finish();
                                            break;
                                        case "account":
                                            AccountActivity.instance.finish();
                                            finish();
                                            break;
                                        case "MFragment":
                                            finish();
                                            break;
                                    }
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                case "INVALID":
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "FORBID":
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "UNBIND":
                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    break;
                                case "LINKTIP":
                                    addData("wb");
                                    mIntent = new Intent(ThirdLoginActivity.this, LinkTipActivity.class);
                                    mIntent.putExtra("UID", result.getDATA().getUID());
                                    mIntent.putExtra("Token", result.getDATA().getTOKEN());
                                    mIntent.putExtra("type", "weibo");
                                    startActivityForResult(mIntent, 100);
                                    break;
                                case "ANNUL":
                                    getCancellationDialog();
                                    break;
                                case "FALSE":
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                            }
                        }
                    }
                });
    }
    /*     账户注销解绑提示框*/
    private CancellationDialog mcancellationDialog;
    public void getCancellationDialog(){
        // Reads STRRESULT from mloginResultInfo; the only callers are the ANNUL branches, where
        // that reply is set.
        mcancellationDialog = new CancellationDialog(this,mloginResultInfo.getDATA().getSTRRESULT());
        // Tapping outside does not close the dialog; only its Send or Back actions dismiss it.
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                // Send opens CancelCancellationActivity and dismisses the dialog while this screen
                // stays open.
                mIntent = new Intent(ThirdLoginActivity.this,CancelCancellationActivity.class);
                startActivity(mIntent);
                mcancellationDialog.dismiss();
            }

            @Override
            public void Back() {
                mcancellationDialog.dismiss();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the flag is set, which every addData does. It lets a login finished
        // elsewhere, such as the WeChat flow, close this screen.
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select * from person", null);
            // Keeps the UID and Member of the last row the cursor returns; an empty table leaves
            // the earlier field values in place.
            while (cursor.moveToNext()) {
                uID = cursor.getString(cursor.getColumnIndex("UID"));
                member = cursor.getString(cursor.getColumnIndex("Member"));
            }
            cursor.close();
            database.close();
            // With iswx 1, the account tag closes when the uid is not 0, and phonelogin hits
            // default and closes at once. Otherwise only the BookRead, BookReadnew and MFragment
            // tags are checked, so account and phonelogin stay open.
            if(iswx.equals("1")){
                switch (xml) {
                    case "BookRead":
                        // The reading-screen tags need both a uid other than 0 and a non-guest
                        // member; e.g., a last row with UID 0 or Member -1 keeps the screen open.
                        if(!uID.equals("0") && !member.equals("-1")){
                            setResult(1, mIntent);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookReadnew":
                        if(!uID.equals("0") && !member.equals("-1")){
                            preferences.setCallback(this,true);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "MFragment":
                        // The profile tag needs only a non-guest member; the uid is not checked.
                        if(!member.equals("-1")){
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "account":
                        if(!uID.equals("0")){
                            AccountActivity.instance.finish();
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    default:
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                }
            }else{
                switch (xml) {
                    case "BookRead":
                        // Same checks as the WeChat branch, but BookRead returns result code 1 and
                        // BookReadnew sets the callback preference instead.
                        if(!uID.equals("0") && !member.equals("-1")){
                            setResult(1, mIntent);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "BookReadnew":
                        if(!uID.equals("0") && !member.equals("-1")){
                            preferences.setCallback(this,true);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                    case "MFragment":
                        if(!member.equals("-1")){
                            finish();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;
                }
            }
        }
    }
}
