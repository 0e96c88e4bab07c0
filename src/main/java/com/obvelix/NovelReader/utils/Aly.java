/*
 * Drives one-tap phone-number login through the gateway auth SDK's PhoneNumberAuthHelper, and
 * falls back to a full-screen phone login activity. logtoken stores the caller's tag and calls
 * configLoginTokenPort, which builds the listener, checks the environment, measures the screen and
 * lays out the auth page; it then requests a token. A successful token goes to denglu, which signs
 * the request and sends the token to the server. A TRUE result rewrites the local person table,
 * clears offline cache rows and hands the access token to the Alylogin callback, while ANNUL opens
 * the cancellation dialog. The helper is static, so all instances share the one configured last.
 */
package com.obvelix.NovelReader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.CancelCancellationActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.PhoneLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.AccountActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;

import java.util.ArrayList;

import org.litepal.LitePal;

public class Aly {
    /**
     * Static, so configLoginTokenPort on any instance replaces it for all of them; diss and
     * denglu's handlers use whichever was set last and need it set first.
     */
    private static PhoneNumberAuthHelper mAlicomAuthHelper;                //阿里云登陆
    private TokenResultListener mTokenListener;                            //阿里云登陆相关
    /**
     * Both default to "0". Member is overwritten for each person row during a TRUE login, and UID
     * only when a row's Member is "-1".
     */
    private String UID = "0", Member = "0";
    Activity activity;
    private String accessToken = "";                                       //阿里云token
    private TextView switchTV;

    /**
     * Result of checkEnvAvailable; logtoken reads it to choose between the token request and the
     * fallback activity.
     */
    private boolean checkRet = false;                                      //阿里云环境

    /**
     * UID and name of the person row whose Member is "-1", recorded during a TRUE login just
     * before that UID's offline cache is deleted.
     */
    private String cachaID;
    private String cachaUName;
    /**
     * UName of every person row read during a TRUE login, used to find the rows to drop before the
     * new row is inserted.
     */
    private ArrayList<String> mStrings;
    private DatabaseHelper dbHelper;
    private String UName;

    private LoginResultInfo mloginResultInfo;                             //登陆结果

    /**
     * Tag set by logtoken. "BookRead" and "BookReadnew" make the fallback start for result,
     * "account" finishes AccountActivity after a TRUE login, and "BookReadnew" then also sets the
     * callback preference.
     */
    private String xml = "";                                              //登陆跳转页面
    /**
     * Screen size in dp, set by updateScreenSize. It keeps its earlier value (0 at first) when the
     * display is rotated to landscape and the requested orientation is not portrait.
     */
    private int mScreenHeightDp;
    private int mScreenWidthDp;

    private CancellationDialog mcancellationDialog;

    public Aly(Activity activity){
        this.activity=activity;
        mStrings = new ArrayList<String>();
        // The DatabaseHelper is built on UIUtils.getContext() rather than on the passed activity.
        dbHelper = new DatabaseHelper(UIUtils.getContext());
    }

    /*
    * 初始化阿里云dialog数值
    * */
    public void initDynamicView() {
        // Half of 63% of the screen height in dp: 800dp gives (int)504.0 / 2 = 252, so the label
        // gets margins of dp2px(102) left and dp2px(152) top. Needs updateScreenSize to have run
        // first, as configLoginTokenPort arranges.
        int logBtnOffset = (int) (mScreenHeightDp * 0.63f) / 2;

        // 设置“+86”区号

        switchTV = new TextView(activity.getApplicationContext());
        RelativeLayout.LayoutParams layoutParamTv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamTv1.addRule(RelativeLayout.ALIGN_LEFT, -1);
        layoutParamTv1.setMargins(UIUtils.dp2px(logBtnOffset - 150), UIUtils.dp2px(logBtnOffset - 100), 0, 0);
        switchTV.setText("+86");
        switchTV.setTextColor(0xff232526);
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        switchTV.setLayoutParams(layoutParamTv1);
    }
    /*
    * 初始化阿里云布局
    * */
    public void configLoginTokenPort() {
        // Both callbacks read xml as set by the logtoken call that triggered this configuration.
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                // Parsing and denglu run on the activity's UI thread through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("xxxxxx", "onTokenSuccess:" + ret);
                        TokenRet tokenRet = null;
                        // A parse failure only prints the stack trace and leaves tokenRet null, so
                        // nothing else happens. A result coded "600001" is also skipped; any other
                        // code stores the token and starts the server login.
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            accessToken = tokenRet.getToken();
                            denglu();
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(String error) {
                Log.i("xxxxxx", "onTokenFailed:" + error);
                // Fallback after a failed token request. BookRead and BookReadnew start for result
                // with request code 1, any other non-empty tag goes in the XML extra, and an empty
                // tag starts the activity with no extras.
                Intent intent = new Intent(activity, PhoneLoginFullScreeActivity.class);
                if (xml.equals("BookRead")||xml.equals("BookReadnew")){
                    intent.putExtra("XML",xml);
                    activity.startActivityForResult(intent,1);
                }else if (!xml.equals("")){
                    intent.putExtra("XML",xml);
                    activity.startActivity(intent);
                }else {
                    activity.startActivity(intent);
                }
                activity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
            }
        };
        // The same listener is given here and again through setAuthListener below.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenListener);

        mAlicomAuthHelper.setAuthSDKInfo(UIUtils.ALP_KEY);

        // Stored for logtoken, which requests a token only when this is true.
        checkRet = mAlicomAuthHelper.checkEnvAvailable();

        mAlicomAuthHelper.setAuthListener(mTokenListener);


        //清除授权Activity自定义XML布局
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        //清除自定义控件
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        // API level 26 uses SCREEN_ORIENTATION_BEHIND and every other level uses sensor portrait.
        // This value drives both the screen measurement and the auth page orientation.
        int sdkversion = android.os.Build.VERSION.SDK_INT;
        int authPageOrientation;
        if (sdkversion == 26) {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // Must run before initDynamicView and the size math below, because both read the dp fields
        // it sets.
        updateScreenSize(authPageOrientation);

        initDynamicView();

        int dp350 = mScreenWidthDp;
        // The dialog spans the full screen width and 63% of its height. For 360x800dp: 360 wide
        // and 504 high, number field at 152, button at 212 and 320 wide, privacy text at 282,
        // switch text at 404.
        int logBtnOffset = (int) (mScreenHeightDp * 0.63f);

        // Registers the "+86" label built by initDynamicView under the id "switch_acc_tv"; its
        // click handler only writes a log line.
        mAlicomAuthHelper.addAuthRegistViewConfig("switch_acc_tv", new AuthRegisterViewConfig.Builder()
                .setView(switchTV)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Log.i("2345","3213123");
                    }
                })
                .build());
        int halfOffset = logBtnOffset / 2;
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //导航
                .setNavColor(Color.TRANSPARENT)//导航颜色
                .setNavText("一键登录")//导航栏的文字
                .setNavTextColor(Color.parseColor("#232526"))//导航栏文字颜色
                .setNavTextSize(18)// 导航栏文字大小
                .setNavReturnImgPath("login_fullscree_close")//导航返回图片路径
                .setNavReturnImgWidth(45)//导航返回图片
                .setNavReturnImgHeight(45)//导航返回图片
                //logo
                .setLogoImgPath("lc")//logo路径
                .setLogoWidth(58)
                .setLogoHeight(58)
                .setLogoOffsetY(20)//logo偏移
                .setSloganHidden(true)//Slogan隐藏
                //手机号
                .setNumberSize(24)//手机号大小
                .setNumFieldOffsetY(halfOffset - 100)//Y偏移
                .setNumberFieldOffsetX(20)//X偏移
                .setSwitchAccHidden(true)
                //登录按钮
                .setLogBtnText("本机号码一键登录")//登陆按钮
                .setLogBtnOffsetY(halfOffset - 40)//按钮偏移
                .setLogBtnTextSize(18)//按钮文字大小
                .setLogBtnHeight(50)//按钮高度
                .setLogBtnWidth(dp350 - 40)//按钮宽度
                .setLogBtnBackgroundPath("shap_btn")//按钮颜色选择器
                //协议
                .setPrivacyBefore("我已阅读并同意")//协议文字1
                .setAppPrivacyOne("《用户协议》", "http://h5.novelreader.example/h5_html/usercontract.html")//协议1
                .setAppPrivacyTwo("《隐私协议》", "http://h5.novelreader.example/h5_html/userprivacy.html")//协议2
                .setAppPrivacyColor(Color.parseColor("#888888"), Color.parseColor("#232526"))//协议文字颜色
                .setProtocolLayoutGravity(Gravity.CENTER)//协议靠左还是居中
                .setPrivacyState(false)//默认是否同意协议
                .setPrivacyOffsetY(halfOffset + 30)//协议文字Y偏移
                //app进入、返回动画
                .setAuthPageActIn("in_activity", "out_activity")//开屏动画
                .setAuthPageActOut("in_activity", "out_activity")//退出动画
                //运营商
                .setVendorPrivacyPrefix("《")//运营商文字协议
                .setVendorPrivacySuffix("》")
                .setWebNavColor(Color.WHITE)//web颜色
                .setSwitchAccText("其他方式登录")//设置切换其他账号登录文案
                .setSwitchAccHidden(false)
                .setSwitchOffsetY(logBtnOffset - 100)//切换其他登录方式Y
                .setSwitchAccTextSize(15)
                .setSwitchAccTextColor(Color.parseColor("#232526"))
                .setDialogWidth(dp350)//弹窗宽度dp
                .setDialogHeight(logBtnOffset)//弹窗高度dp
                .setDialogBottom(true)
                .setScreenOrientation(authPageOrientation)

                .create());
    }
    /**
     * 更新屏幕尺寸
     */
    private void updateScreenSize(int orientation) {
        // Both dimensions are converted from pixels to dp against the activity.
        int screenHeightDp = UIUtils.px2dp(activity, UIUtils.getPhoneHeightPixels(activity));
        int screenWidthDp = UIUtils.px2dp(activity, UIUtils.getPhoneWidthPixels(activity));

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int requestedOrientation = orientation;
        // 3 is the value of SCREEN_ORIENTATION_BEHIND, so in that case the activity's own
        // requested orientation is used instead.
        if (orientation == 3) {
            requestedOrientation = activity.getRequestedOrientation();
        }

        // Any portrait request is treated as upright by forcing ROTATION_180, so the sizes are
        // stored even if the device reports landscape. A landscape rotation with a non-portrait
        // request leaves the fields unchanged.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            rotation = Surface.ROTATION_180;
        }
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            mScreenWidthDp = screenWidthDp;
            mScreenHeightDp = screenHeightDp;
        }
    }

    /*
    * 阿里云，登录服务器
    * */
    public void denglu() {
        // The same timeStamp is signed as a string together with appId, method and URL, and is
        // also sent as its own parameter.
        long timeStamp = System.currentTimeMillis();
        String appId = "YOUR_APP_ID";
        String methond = "GET";
        String url = "http://a.novelreader.example/app/sso/operatorLogOn";
        String mobile = UIUtils.getPhoneName();
        String SIGN = SignatureUtil.operatorLogOnsign(
                appId, timeStamp + "", methond, url);
        // Sends the gateway access token with device data: the UIUtils.getPhoneName() result, the
        // packing channel, the IMEI and the Android ID.
        RxHttpUtils.createApi(ApiService.class).operatorLogOn(appId, timeStamp, SIGN, accessToken, mobile,
                GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(activity), UIUtils.getAndroidId(activity))
                .compose(Transformer.<LoginResultInfo>switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String message) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        mAlicomAuthHelper.quitLoginPage();
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo loginResultInfo) {
                        mloginResultInfo = loginResultInfo;
                        // A null result does nothing, so the auth page stays open.
                        if (mloginResultInfo != null) {
                            // Maps the RESULT string to 0–4. An unlisted string keeps -1, which
                            // matches no case below, so only the auth page is closed.
                            int i = -1;
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":
                                    i = 0;
                                    break;
                                case "FALSE":
                                    i = 1;
                                    break;
                                case "FORBID":
                                    i = 2;
                                    break;
                                case "INVALID":
                                    i = 3;
                                    break;
                                case "ANNUL":
                                    i = 4;
                                    break;
                            }
                            switch (i) {
                                case 0:
                                    // Saves login method "aly", the name, the UID as login phone,
                                    // and the is_user_login_showed flag, all before the database
                                    // is touched.
                                    preferences.setLoginmethod(activity, "aly");
                                    preferences.setLoginuname(activity, mloginResultInfo.getDATA().getUNAME());
                                    preferences.setLoginphone(activity, mloginResultInfo.getDATA().getUID());
                                    preferences.setlogin(activity, "is_user_login_showed", true);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    Cursor cursor = db.rawQuery("select * from person", null);
                                    // Reads every person row and collects each UName. A row with
                                    // Member "-1" also records cachaID and cachaUName, sets UID to
                                    // the new login's UID, and loses that UID's offline cache.
                                    while (cursor.moveToNext()) {
                                        UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
                                        Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
                                        if (Member.equals("-1")) {
                                            cachaID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                                            cachaUName = UName;
                                            UID = mloginResultInfo.getDATA().getUID();
                                            LitePal.deleteAll(OfflineCache.class, "UID = ?", cachaID);
                                        }
                                        mStrings.add(UName);
                                    }
                                    cursor.close();
                                    // Drops every existing row with the new login's UName, so
                                    // after the insert below exactly one row carries that name.
                                    for (int j = 0; j < mStrings.size(); j++) {
                                        if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(j))) {
                                            db.delete("person", "UName = ?", new String[]{mStrings.get(j)});
                                        }
                                    }
                                    db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                                            new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(),
                                                    mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});
                                    db.close();
                                    // Offline cache rows kept under UID "0" are removed once the
                                    // new row is stored.
                                    LitePal.deleteAll(OfflineCache.class, "UID = ?", "0");
                                    // The tag picks the follow-up: "account" finishes
                                    // AccountActivity through its static instance, and
                                    // "BookReadnew" sets the callback preference.
                                    if (xml.equals("account")) {
                                        AccountActivity.instance.finish();
                                    }else if(xml.equals("BookReadnew")){
                                        preferences.setCallback(activity,true);
                                    }

                                    // Reports the gateway access token, not the server's token, to
                                    // the Alylogin callback.
                                    setLogin(accessToken);

                                    break;
                                case 1:
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case 2:
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case 3:
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case 4:
                                    // ANNUL shows the cancellation dialog, which reads the
                                    // mloginResultInfo stored above.
                                    getCancellationDialog();
                                    break;
                            }
                            // Runs for every non-null result, so the auth page closes after each
                            // outcome, including when the dialog opens.
                            mAlicomAuthHelper.quitLoginPage();
                        }
                    }
                });
    }

    /*
    * 一键登录
    * */
    public void logtoken() {
        // Clears any tag left by an earlier call, so the callbacks treat this as an untagged
        // login.
        xml = "";
        configLoginTokenPort();
        // A token is requested only when the environment check passed, with a 5000 timeout; the
        // outcome arrives in mTokenListener.
        if (checkRet) {
            mAlicomAuthHelper.getLoginToken(activity, 5000);
        } else {
            Intent intent = new Intent(activity, PhoneLoginFullScreeActivity.class);
            if (xml.equals("BookRead")||xml.equals("BookReadnew")){
                intent.putExtra("XML",xml);
                activity.startActivityForResult(intent,1);
            }else if (!xml.equals("")){
                intent.putExtra("XML",xml);
                activity.startActivity(intent);
            }else {
                activity.startActivity(intent);
            }
        }
    }
    /*
    * 一键登录
    * */
    public void logtoken(String xml) {
        // The tag is kept on the instance for the token callbacks and is also read directly below,
        // so it must be non-null.
        this.xml = xml;
        configLoginTokenPort();
        if (checkRet) {
            mAlicomAuthHelper.getLoginToken(activity, 5000);
        } else {
            Intent intent = new Intent(activity, PhoneLoginFullScreeActivity.class);
            if (xml.equals("BookRead")||xml.equals("BookReadnew")){
                intent.putExtra("XML",xml);
                activity.startActivityForResult(intent,1);
            }else if (!xml.equals("")){
                intent.putExtra("XML",xml);
                activity.startActivity(intent);
            }else {
                activity.startActivity(intent);
            }
            // Unlike the no-argument overload, this fallback also applies the bottom slide
            // transition.
            activity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
        }
    }
    /*
    * 关闭阿里云dialog
    * */
    public void diss(){
        // Needs the static helper to have been set by configLoginTokenPort on some instance.
        mAlicomAuthHelper.quitLoginPage();
    }

    //回调接口
    private Alylogin alylogin;
    public void setAlylogin(Alylogin alylogin){
        this.alylogin=alylogin;
    }
    //阿里云登录回调
    private void setLogin(String token){
        // If no Alylogin is registered, the token is dropped without notice.
        if (alylogin!=null){
            alylogin.login(token);
        }
    }

    /*
    * 被注销
    * */
    public void getCancellationDialog(){
        // Requires mloginResultInfo to be set; its STRRESULT becomes the dialog text.
        mcancellationDialog = new CancellationDialog(activity,mloginResultInfo.getDATA().getSTRRESULT());
        // Touches outside the dialog do not dismiss it, and the window background is made
        // transparent after show.
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                // Send opens CancelCancellationActivity and then dismisses; Back only dismisses.
                Intent intent = new Intent(activity, CancelCancellationActivity.class);
                activity.startActivity(intent);
                mcancellationDialog.dismiss();
            }

            @Override
            public void Back() {
                mcancellationDialog.dismiss();
            }
        });
    }
    /*
    * 阿里登录设置一个接口回调，登录成功后调用；
    * */
    public interface Alylogin{
        /**
         * Receives the gateway access token after a TRUE server login.
         */
        public void login(String token);
    }

}
