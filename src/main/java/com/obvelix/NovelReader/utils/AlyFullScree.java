/*
 * Runs one-tap phone-number login for an Activity and falls back to PhoneLoginActivity when
 * one-tap cannot be used. logtoken stores a caller tag in xml, calls configLoginTokenPort to build
 * the listener, the "+ 86" view and the auth page, then either requests a token with a 5000 ms
 * timeout or opens the phone login screen. When a token arrives the listener calls denglu, which
 * sends a signed logon request. On a "TRUE" result denglu saves preferences, rewrites the person
 * table, clears offline-cache rows and notifies the Alylogin callback. mAlicomAuthHelper is
 * static, so every instance shares it, and diss needs configLoginTokenPort to have run first.
 */
package com.obvelix.NovelReader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.PhoneLoginActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.AccountActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;

import java.util.ArrayList;

import org.litepal.LitePal;

public class AlyFullScree {
    private DatabaseHelper dbHelper;
    /**
     * Static, so all instances share it; it stays null until configLoginTokenPort first runs, and
     * each later run replaces it.
     */
    private static PhoneNumberAuthHelper mAlicomAuthHelper;
    private TextView switchTV;
    /**
     * Starts as "0"; denglu sets it to the new account's UID only when the person table holds a
     * row whose Member is "-1".
     */
    private String UID = "0";//要UID
    private String UName;//要用户名
    private String accessToken = "";//秘钥
    private String Member = "0";//要标识
    /**
     * UID of the person row whose Member is "-1"; denglu deletes that UID's OfflineCache rows.
     */
    private String cachaID;//缓存
    private String cachaUName; //缓存
    /**
     * Collects every UName read from the person table in denglu; nothing here clears it, so names
     * from earlier runs stay in the list.
     */
    private ArrayList<String> mStrings;
    /**
     * Result of checkEnvAvailable in configLoginTokenPort; logtoken reads it to choose between a
     * token request and PhoneLoginActivity.
     */
    private boolean checkRet = false;
    private CancellationDialog mcancellationDialog;
    private Alylogin alylogin;
    Activity activity;
    private LoginResultInfo mloginResultInfo;
    /**
     * Caller tag set by logtoken; the failure path, the fallback path and denglu's post-login
     * steps each branch on it.
     */
    private String xml = "";

    public AlyFullScree(Activity activity) {
        this.activity = activity;
        mStrings = new ArrayList<>();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
    }


    /**
     * Builds the "+ 86" label, placed 65 dp from the left and 140 dp from the top;
     * configLoginTokenPort registers it on the auth page under "switch_acc_tv".
     */
    public void initDynamicView() {
        switchTV = new TextView(activity);
        RelativeLayout.LayoutParams layoutParamsSwah = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsSwah.addRule(RelativeLayout.ALIGN_LEFT, -1);
        layoutParamsSwah.setMargins(UIUtils.dp2px(65), UIUtils.dp2px(140), 0, 0);
        switchTV.setText("+ 86");
        switchTV.setTextColor(Color.parseColor("#232526"));
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        switchTV.setLayoutParams(layoutParamsSwah);
    }

    //监听一键登录
    private TokenResultListener mTokenListener;

    /**
     * Must run before getLoginToken, because it creates the helper, sets the SDK key, assigns
     * checkRet and installs the page layout.
     */
    public void configLoginTokenPort() {
        mTokenListener = new TokenResultListener() {

            @Override
            public void onTokenSuccess(final String ret) {
                // Moves token parsing and the denglu network call onto the UI thread of the owning
                // Activity.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        TokenRet tokenRet = null;
                        // If the JSON does not parse, the exception is printed and tokenRet stays
                        // null, so nothing else happens for this callback.
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // A result whose code is "600001" is ignored. Any other parsed result
                        // stores its token, which denglu later sends and also passes to the login
                        // callback.
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            accessToken = tokenRet.getToken();
                            denglu();
                        }
                    }
                });

            }

            @Override
            public void onTokenFailed(final String msg) {
                // 一键登录失败时转到手机号登录页
                Intent intent = new Intent(activity, PhoneLoginActivity.class);
                // The reader tags use request code 1 so the calling Activity gets the result back;
                // every other tag starts the screen without expecting one.
                if (xml.equals("BookRead") || xml.equals("BookReadnew")) {
                    intent.putExtra("XML", xml);
                    activity.startActivityForResult(intent, 1);
                } else {
                    // A non-empty tag is forwarded as the "XML" extra; an empty tag opens the
                    // screen with no extra.
                    if (!xml.equals("")) {
                        intent.putExtra("XML", xml);
                        activity.startActivity(intent);
                    } else {
                        activity.startActivity(intent);
                    }

                }
            }
        };

        //获取授权对象
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenListener);
        //设置sdk密钥
        mAlicomAuthHelper.setAuthSDKInfo(UIUtils.ALP_KEY);
        //判断环境并赋值
        checkRet = mAlicomAuthHelper.checkEnvAvailable();
        // Installs the same listener that getInstance received.
        mAlicomAuthHelper.setAuthListener(mTokenListener);
        //自定义动态view
        initDynamicView();
        //清空上次配置
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        //添加自定义view回调
        mAlicomAuthHelper.addAuthRegistViewConfig("switch_acc_tv", new AuthRegisterViewConfig.Builder()
                .setView(switchTV)
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                    }
                }).build());

        //配置授权页
        AuthUIConfig authUiConfig;
        // The two builders set the same options and differ only in the value passed to
        // setScreenOrientation, chosen by whether the device runs API level 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Page layout for API 26 devices; here the screen orientation value is 3.
            authUiConfig = new AuthUIConfig.Builder()
                    //不隐藏状态栏
                    .setStatusBarHidden(false)
                    //导航栏背景颜色
                    .setNavColor(Color.WHITE)
                    //运营商授权页webview导航栏背景颜色
                    .setWebNavColor(Color.WHITE)
                    //运营商授权页webview导航栏标题颜色
                    .setWebNavTextColor(Color.parseColor("#232526"))
                    //运营商授权页导航栏返回图标图片路径
                    .setNavReturnImgPath("nav_icon_return")
                    .setNavReturnImgHeight(22)
                    //运营商授权页导航栏返回图标高度
                    .setNavReturnImgHeight(22)
                    //运营商授权页slogan隐藏
                    .setSloganHidden(true)
                    //运营商授权页logo图片路径
                    .setLogoImgPath("lc")
                    //设置授权页logo相对屏幕顶部的偏移
                    .setLogoOffsetY(25)
                    //设置授权页号码栏字体大小
                    .setNumberSize(24)
                    //设置授权页号码栏相对屏幕顶部的偏移
                    .setNumFieldOffsetY(140)
                    //号码栏X轴偏移
                    .setNumberFieldOffsetX(20)
                    //设置登录按钮相对屏幕顶部的偏移
                    .setLogBtnOffsetY(230)
                    //设置登录按钮高度
                    .setLogBtnHeight(50)
                    // 设置登录按钮文字
                    .setLogBtnText("本机号码一键登录")
                    //设置登录按钮文字颜色
                    .setLogBtnTextColor(Color.WHITE)
                    //设置登录按钮文字大小
                    .setLogBtnTextSize(18)
                    //设置登录按钮背景图片路径
                    .setLogBtnBackgroundPath("shap_btn")
                    // 支持自定义授权页切换账号按钮的文字
                    .setSwitchAccText("其他方式登录")
                    //支持自定义一键登录按钮下，切换登录方式按钮是否展示
                    .setSwitchAccHidden(false)
                    //设置切换账号按钮字体大小
                    .setSwitchAccTextSize(12)
                    //设置切换账号按钮字体颜色
                    .setSwitchAccTextColor(Color.parseColor("#A9A9A9"))
                    //设置切换账号按钮相对屏幕顶部的偏移
                    .setSwitchOffsetY(360)

                    //设置隐私栏checkBox未被选中的图片地址
                    .setUncheckedImgPath("log_icon_unselected")
                    //设置隐私栏checkBox被选中的图片地址
                    .setCheckedImgPath("log_icon_selected")

                    //设置协议名称 和url
                    .setPrivacyBefore("我已阅读并同意")
                    .setAppPrivacyOne("《用户协议》", "http://h5.novel.example/h5_html/usercontract.html")
                    .setAppPrivacyTwo("《隐私协议》", "http://h5.novel.example/h5_html/userprivacy.html")
                    .setAppPrivacyColor(Color.parseColor("#888888"), Color.parseColor("#232526"))
                    .setProtocolLayoutGravity(Gravity.CENTER_VERTICAL)
                    .setPrivacyMargin(70)
                    //设置隐私栏字体大小
                    .setPrivacyTextSize(11)
                    .setPrivacyState(false)
                    //设置隐私条款的Y轴偏移
                    .setPrivacyOffsetY(310)

                    //状态栏透明
                    .setStatusBarColor(Color.TRANSPARENT)
                    //是状态栏字体颜色变浅色
                    .setLightColor(true)

                    .setAuthPageActIn("in_activity", "out_activity")//在oauth页面打开和关闭oauth页面动画
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setVendorPrivacyPrefix("《")   //协议分隔符
                    .setVendorPrivacySuffix("》")   //协议分隔符

                    //设置授权页横竖屏切换
                    .setScreenOrientation(3)
                    .create();

        } else {
            // Page layout for every other API level; here the screen orientation value is 7.
            authUiConfig = new AuthUIConfig.Builder()
                    //不隐藏状态栏
                    .setStatusBarHidden(false)
                    //导航栏背景颜色
                    .setNavColor(Color.WHITE)
                    //运营商授权页webview导航栏背景颜色
                    .setWebNavColor(Color.WHITE)
                    //运营商授权页webview导航栏标题颜色
                    .setWebNavTextColor(Color.parseColor("#232526"))
                    //运营商授权页导航栏返回图标图片路径
                    .setNavReturnImgPath("nav_icon_return")
                    .setNavReturnImgHeight(22)
                    //运营商授权页导航栏返回图标高度
                    .setNavReturnImgHeight(22)
                    //运营商授权页slogan隐藏
                    .setSloganHidden(true)
                    //运营商授权页logo图片路径
                    .setLogoImgPath("lc")
                    //设置授权页logo相对屏幕顶部的偏移
                    .setLogoOffsetY(25)
                    //设置授权页号码栏字体大小
                    .setNumberSize(24)
                    //设置授权页号码栏相对屏幕顶部的偏移
                    .setNumFieldOffsetY(140)
                    //号码栏X轴偏移
                    .setNumberFieldOffsetX(20)
                    //设置登录按钮相对屏幕顶部的偏移
                    .setLogBtnOffsetY(230)
                    //设置登录按钮高度
                    .setLogBtnHeight(50)
                    // 设置登录按钮文字
                    .setLogBtnText("本机号码一键登录")
                    //设置登录按钮文字颜色
                    .setLogBtnTextColor(Color.WHITE)
                    //设置登录按钮文字大小
                    .setLogBtnTextSize(18)
                    //设置登录按钮背景图片路径
                    .setLogBtnBackgroundPath("shap_btn")
                    // 支持自定义授权页切换账号按钮的文字
                    .setSwitchAccText("其他方式登录")
                    //支持自定义一键登录按钮下，切换登录方式按钮是否展示
                    .setSwitchAccHidden(false)
                    //设置切换账号按钮字体大小
                    .setSwitchAccTextSize(12)
                    //设置切换账号按钮字体颜色
                    .setSwitchAccTextColor(Color.parseColor("#A9A9A9"))
                    //设置切换账号按钮相对屏幕顶部的偏移
                    .setSwitchOffsetY(360)

                    //设置隐私栏checkBox未被选中的图片地址
                    .setUncheckedImgPath("log_icon_unselected")
                    //设置隐私栏checkBox被选中的图片地址
                    .setCheckedImgPath("log_icon_selected")

                    //设置协议名称 和url
                    .setPrivacyBefore("我已阅读并同意")
                    .setAppPrivacyOne("《用户协议》", "http://h5.novel.example/h5_html/usercontract.html")
                    .setAppPrivacyTwo("《隐私协议》", "http://h5.novel.example/h5_html/userprivacy.html")
                    .setAppPrivacyColor(Color.parseColor("#888888"), Color.parseColor("#232526"))
                    .setProtocolLayoutGravity(Gravity.CENTER_VERTICAL)
                    .setPrivacyMargin(70)
                    //设置隐私栏字体大小
                    .setPrivacyTextSize(11)
                    .setPrivacyState(false)
                    //设置隐私条款的Y轴偏移
                    .setPrivacyOffsetY(310)

                    //状态栏透明
                    .setStatusBarColor(Color.TRANSPARENT)
                    //是状态栏字体颜色变浅色
                    .setLightColor(true)

                    .setAuthPageActIn("in_activity", "out_activity")//在oauth页面打开和关闭oauth页面动画
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setVendorPrivacyPrefix("《")   //协议分隔符
                    .setVendorPrivacySuffix("》")   //协议分隔符

                    //设置授权页横竖屏切换
                    .setScreenOrientation(7)
                    .create();
        }


        //设置认证的UI属性
        mAlicomAuthHelper.setAuthUIConfig(authUiConfig);
    }

    /**
     * The millisecond timestamp goes both into the signature (as a string, with method "GET" and
     * the endpoint) and into the request, so the two always match. The request also sends the
     * one-tap token, device name, channel and device identifiers.
     */
    public void denglu() {
        long timestamp = System.currentTimeMillis();
        String sign = SignatureUtil.operatorLogOnsign("YOUR_APP_ID", timestamp + "", "GET", "http://a.novel.example/app/sso/operatorLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .operatorLogOn("YOUR_APP_ID", timestamp, sign
                        , accessToken, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(activity), UIUtils.getAndroidId(activity))
                .compose(Transformer.<LoginResultInfo>switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    // A network or server error shows the busy toast and closes the auth page.
                    @Override
                    protected void onError(String message) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        mAlicomAuthHelper.quitLoginPage();
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo info) {
                        mloginResultInfo = info;
                        // A null response is dropped without closing the auth page. getDATA() is
                        // used without a null check.
                        if (mloginResultInfo != null) {
                            // Unknown RESULT values match no case and only close the page below.
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE": //返回成功
                                    /**
                                     * 保存登录信息，并写入本地数据库
                                     */
                                    preferences.setLoginmethod(activity, "aly");
                                    preferences.setLoginuname(activity, mloginResultInfo.getDATA().getUNAME());
                                    // The UID is stored through setLoginphone.
                                    preferences.setLoginphone(activity, mloginResultInfo.getDATA().getUID());
                                    preferences.setlogin(activity, "is_user_login_showed", true);
                                    /**
                                     * 配置数据库存储用户信息方便用户快捷使用
                                     * 对已登陆过的手机号码进行数据库端和前端缓存清理
                                     */
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    // Reads every saved account row so earlier entries can be
                                    // reconciled with the new login.
                                    Cursor cursor = db.rawQuery("select * from person", null);
                                    while (cursor.moveToNext()) {
                                        // The "" + prefix turns a null column into the text "null"
                                        // rather than a null reference.
                                        UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
                                        Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
                                        // A row marked with Member "-1" has its UID remembered and
                                        // that UID's OfflineCache rows deleted. The field UID then
                                        // takes the new account's UID.
                                        if (Member.equals("-1")) {
                                            cachaID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                                            cachaUName = UName;
                                            UID = mloginResultInfo.getDATA().getUID();
                                            LitePal.deleteAll(OfflineCache.class, "UID = ?", cachaID);
                                        }
                                        mStrings.add(UName);
                                    }
                                    cursor.close();
                                    // Deletes every row whose UName equals the new account's name.
                                    // For example, if mStrings holds ["a","b","a"] and the new
                                    // name is "a", "UName = a" is deleted twice, and the second
                                    // delete matches nothing.
                                    for (int i = 0; i < mStrings.size(); i++) { //当用户使用的用户名与数据库中的任一用户名相等时 删除数据库中的指定用户
                                        if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(i)))
                                            db.delete("person", "UName = ?", new String[]{mStrings.get(i)});
                                    }
                                    // Re-inserts the current account, so its row carries the
                                    // latest UID, token and member value from this response.
                                    db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)", new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(), mloginResultInfo.getDATA().getUNAME(), mloginResultInfo.getDATA().getMEMBER()});
                                    db.close();
                                    // Removes cached rows saved under UID "0", the same value the
                                    // UID field starts with.
                                    LitePal.deleteAll(OfflineCache.class, "UID = ?", "0");

                                    // The "account" tag closes AccountActivity through its static
                                    // instance; "BookReadnew" sets the callback preference
                                    // instead.
                                    if (xml.equals("account")) {
                                        AccountActivity.instance.finish();
                                    } else if (xml.equals("BookReadnew")) {
                                        preferences.setCallback(activity, true);
                                    }

                                    // The one-tap token is what gets passed as the callback's type
                                    // argument.
                                    setLogin( accessToken);
                                    break;
                                case "FALSE": //返回失败
                                    UIUtils.showToast("服务器繁忙，关联失败！");
                                    break;
                                case "INVALID": //返回失败
                                    UIUtils.showToast("授权失败！");
                                    break;
                                case "FORBID": //返回失败
                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    break;
                                case "ANNUL": //账户已注销
                                    // An annulled account gets a dialog on the Activity, which
                                    // stays open after the auth page closes below.
                                    getCancellationDialog();
                                    break;
                            }
                            // Runs after every recognised or unrecognised RESULT, so the auth page
                            // closes once a response arrives.
                            mAlicomAuthHelper.quitLoginPage();
                        }
                    }
                });
    }

    //一键登录
    public void logtoken() {
        // Clears any tag from an earlier call, so a failure or fallback opens PhoneLoginActivity
        // with no extra.
        this.xml = "";
        configLoginTokenPort();
        if (checkRet) {
            // Asks the SDK for a token with a 5000 ms timeout; the outcome arrives through
            // mTokenListener.
            mAlicomAuthHelper.getLoginToken(activity, 5000);
        } else {
            Intent intent = new Intent(activity, PhoneLoginActivity.class);
            if (xml.equals("BookRead") || xml.equals("BookReadnew")) {
                intent.putExtra("XML", xml);
                activity.startActivityForResult(intent, 1);
            } else {
                if (!xml.equals("")) {
                    intent.putExtra("XML", xml);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(intent);
                }

            }
        }

    }

    //一键登录
    public void logtoken(String str) {
        // The tag must be set before the token request, because the listener's failure path and
        // denglu read it later. A null str throws NullPointerException at the first xml.equals
        // call.
        this.xml = str;
        configLoginTokenPort();
        if (checkRet) {
            mAlicomAuthHelper.getLoginToken(activity, 5000);
        } else {
            Intent intent = new Intent(activity, PhoneLoginActivity.class);
            if (xml.equals("BookRead") || xml.equals("BookReadnew")) {
                intent.putExtra("XML", xml);
                activity.startActivityForResult(intent, 1);
            } else {
                if (!xml.equals("")) {
                    intent.putExtra("XML", xml);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(intent);
                }

            }
        }

    }


    /**
     * 关闭授权页面
     */

    public void diss() {
        // Throws NullPointerException if configLoginTokenPort has never run in the process,
        // because the static helper is still null.
        mAlicomAuthHelper.quitLoginPage();
    }

    /**
     * 设置登录回调
     */
    public void setAlylogin(Alylogin alylogin) {
        this.alylogin = alylogin;
    }

    /**
     * 登录回调接口
     */
    public interface Alylogin {
        void login(String type);
    }

    /**
     * 通知登录回调
     */

    private void setLogin(String type) {
        // With no callback registered, a successful login only does the storage and page steps.
        if (alylogin != null) {
            alylogin.login(type);
        }
    }

    /**
     * 获取dialog
     */
    public void getCancellationDialog() {
        // The dialog shows the STRRESULT text from the last logon response, so call it only after
        // denglu has stored one.
        mcancellationDialog = new CancellationDialog(activity, mloginResultInfo.getDATA().getSTRRESULT());
        mcancellationDialog.setCanceledOnTouchOutside(false);
        mcancellationDialog.show();
        // The window background is set after show(), once the window exists.
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {
                // Opens the screen for reversing the account's cancellation, then closes the
                // dialog.
                Intent intent = new Intent(activity, CancelCancellationActivity.class);
                activity.startActivity(intent);
                mcancellationDialog.dismiss();
            }

            @Override
            public void Back() {
                // Dismisses the dialog without leaving the current screen.
                mcancellationDialog.dismiss();
            }
        });
    }


}
