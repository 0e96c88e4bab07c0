/*
 * Serves as the process-wide Application: it pins the font scale to 1 and records a global
 * context, a main-thread handler and the main thread id. In onCreate it sets up analytics, the
 * shared OkHttp client behind RxHttpUtils, a crash handler, the ad SDK, the X5 web core and the
 * update checker. attachBaseContext runs before onCreate and installs MultiDex first. Its main
 * flow is the background hook: each time the app leaves the foreground, getUID and getBeList fill
 * the uID, token and bList fields. If the user is logged in and entries exist, HttpEngine uploads
 * bList, and the reply either clears pending shelf flags in RackCache or wipes a stale login.
 */
package com.obvelix.NovelReader.global;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import androidx.multidex.MultiDex;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;

import com.allen.library.RxHttpUtils;
import com.allen.library.config.OkHttpConfig;
import com.allen.library.cookie.store.SPCookieStore;
import com.allen.library.interfaces.BuildHeadersListener;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.http.DataInfo.ReadUpInfo;
import com.obvelix.NovelReader.rackModule.AppFrontBackHelper;
import com.obvelix.NovelReader.rackModule.retrofit.HttpEngine;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.OKHttpUpdateHttpService;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class ReaderApplication extends LitePalApplication {
    public static boolean isTTNativeExpressParam = true ;
    /**
     * Set in onCreate; getContext, getHandler and getMainThreadId return null or 0 until then.
     */
    private static Context context;
    private static Handler handler;
    private static int mainThreadId;


    /**
     * Assigned to this in onCreate, so getInstance returns the framework-created object after
     * startup; before that it constructs a plain instance.
     */
    private static ReaderApplication instance;
    /**
     * Activities finished by exit; mActivityList below plays the same role for exitBook.
     */
    private List<Activity> mList = new LinkedList<>();
    private List<Activity> mActivityList = new LinkedList<>();
    DatabaseHelper mDatabaseHelper;
    /**
     * Filled by getUID and getBeList at each background event and read by the upload callback; uID
     * and token start at "0" and keep their last values while the user is not logged in.
     */
    String uID = "0", token = "0", bList = "";
    public static int adIndex = 0;

    public static synchronized ReaderApplication getInstance() {
        if (null == instance) {
            instance = new ReaderApplication();
        }
        return instance;
    }

    /**
     * Finishes every non-null activity in mList, then ends the process with status 0 through the
     * finally block, even if a finish call throws.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Same as exit, but walks mActivityList.
     */
    public void exitBook() {
        try {
            for (Activity activity : mActivityList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * The OkHttp client must be built before it is handed to RxHttpUtils. The static context,
     * handler and thread id are captured here on the thread that runs onCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //初始化友盟
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        //选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        //OK网络配置
        OkHttpClient client = new OkHttpConfig.Builder(this)
                .setHeaders(new BuildHeadersListener() {
                    @Override
                    public Map<String, String> buildHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        return headers;
                    }
                })
                .setCache(true)//开启缓存
                .setHasNetCacheTime(10)
                .setNoNetCacheTime(60 * 60)
                .setCookieType(new SPCookieStore(this))//默认及使用SP保存
                .setReadTimeout(10 * 1000)
                .setWriteTimeout(10 * 1000)
                .setConnectTimeout(10 * 1000)
                .setDebug(true)//Debug下抓包
                .build();
        // Every RxHttpUtils request resolves relative paths against GlobalContends.HOSTBASE and
        // goes through the client built above.
        RxHttpUtils.getInstance()
                .init(this)
                .config()
                .setBaseUrl(GlobalContends.HOSTBASE)
                .setOkClient(client);
        // Any uncaught exception on any thread now ends the process; see
        // MyUnCaughtExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new MyUnCaughtExceptionHandler());
        context = getApplicationContext();
        // Android runs Application.onCreate on the main thread, so this handler and the thread id
        // below belong to that thread.
        handler = new Handler();
        // 获取主线程的id
        mainThreadId = android.os.Process.myTid();
        // 初始化HMSAgent
        if (UIUtils.IsHuaWei())
            HMSAgent.init(this);
        // The HMS agent above starts only when UIUtils.IsHuaWei reports true; the ad SDK then
        // starts with APP_ID and the three platform names in PLATFORMS.
        ADMobGenSDK.instance().initSdk(this, new ADMobGenSdkConfig.Builder()
                .appId(APP_ID)
                .platforms(PLATFORMS)
                .build());
        // X5 pre-init and update setup come next; setAPPToBack then registers the background
        // listener that drives the shelf upload.
        preInitX5Core();
        XUpdate();//在线更新初始化
        setAPPToBack();
    }

    /**
     * Called on each resource lookup. When the system font scale is not 1, it rewrites the
     * configuration to 1 before returning, so a system scale of 1.3, for example, becomes 1.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // 固定字体缩放为1，不跟随系统字体大小
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /*
     * APP退至后台时，已登录则上报ATYPE为50的书架记录，并将返回的记录ATYPE改为0；登录失效时清除登录信息
     */
    private void setAPPToBack() {
        // The listener's onBack runs each time the app moves to the background; onFront does
        // nothing.
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
            }

            @Override
            public void onBack() {
                // getUID must run first because getBeList queries RackCache by the uID it sets.
                getUID();
                getBeList();
                // Nothing is sent when no row has ATYPE 50, or when the login flag in preferences
                // is false.
                if (!StringUtils.isEmpty(bList)) {
                    boolean isLogin = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);//是否登录信息
                    if (isLogin) {
                        HttpEngine.getRackBooks(uID, token, bList, new Observer<ReadUpInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(ReadUpInfo info) {
                                LogUtils.i("json:" + new Gson().toJson(info));
                                if (info != null) {
                                    // An empty LOGIN field is handled like any value other than
                                    // FALSE: on RESULT TRUE the key IDs in BLIST are reset,
                                    // otherwise nothing happens.
                                    if (StringUtils.isEmpty(info.getLOGIN())) {
                                        if (info.getRESULT().equals("TRUE")) {
                                            List<String> keyids = new ArrayList<>();
                                            ContentValues values = new ContentValues();
                                            values.put("ATYPE", 0);
                                            // BLIST holds key IDs separated by semicolons, so
                                            // "12;40" yields 12 and 40 while "12" yields just 12.
                                            // Each matching RackCache row for uID gets ATYPE 0, so
                                            // getBeList no longer selects it at the next
                                            // background event.
                                            if (info.getBLIST().contains(";"))
                                                keyids.addAll(Arrays.asList(info.getBLIST().split(";")));
                                            else
                                                keyids.add(info.getBLIST());
                                            for (int i = 0; i < keyids.size(); i++)
                                                LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, keyids.get(i));
                                        }
                                        return;
                                    }
                                    // On LOGIN FALSE the login flag is cleared and the person row
                                    // for uID is deleted, so later getUID calls skip the table.
                                    // mDatabaseHelper is non-null here because getUID created it
                                    // while the flag was true.
                                    if (info.getLOGIN().equals("FALSE")) {//登录无效,再处理
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                        db.delete("person", "UID = ?", new String[]{uID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                    } else {
                                        // Same key ID reset as in the empty-LOGIN branch above.
                                        if (info.getRESULT().equals("TRUE")) {
                                            List<String> keyids = new ArrayList<>();
                                            ContentValues values = new ContentValues();
                                            values.put("ATYPE", 0);
                                            if (info.getBLIST().contains(";"))
                                                keyids.addAll(Arrays.asList(info.getBLIST().split(";")));
                                            else
                                                keyids.add(info.getBLIST());
                                            for (int i = 0; i < keyids.size(); i++)
                                                LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, keyids.get(i));
                                        }
                                    }
                                }
                            }

                            // Errors are ignored; the ATYPE 50 rows stay and are sent again at the
                            // next background event.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds bList from every RackCache row with this uID and ATYPE 50, as keyID!chapterID!time
     * entries joined by semicolons. The time is UIUtils.DataToTime of INTADMINTIME cut to its
     * first 19 characters, so that string must be at least 19 long. For example, rows (12, 3) and
     * (40, 7) give "12!3!T1;40!7!T2", where T1 and T2 are those cut times. With no matching rows,
     * bList stays empty.
     */
    private void getBeList() {
        bList = "";
        List<RackCache> collfead = LitePal.where("UID = ? and ATYPE = ?", uID, "50").find(RackCache.class);
        if (collfead.size() > 0) {
            for (int i = 0; i < collfead.size(); i++) {
                int keyID = collfead.get(i).getKEYID();
                String time = UIUtils.DataToTime(collfead.get(i).getINTADMINTIME() + "");
                int chapterID = collfead.get(i).getMCID();
                if (StringUtils.isEmpty(bList))
                    bList = keyID + "!" + chapterID + "!" + time.substring(0, 19);
                else
                    bList = bList + ";" + keyID + "!" + chapterID + "!" + time.substring(0, 19);
            }
        }
        LogUtils.i("bList:" + bList);
    }

    /**
     * Reads uID and token from the person table only when the login flag is set. With several
     * rows, the last row read wins, and a null column becomes the text "null" through the
     * concatenation. The helper is created once here and reused by the onBack callback.
     */
    private void getUID() {
        boolean isLogin = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);//是否登录信息
        if (isLogin) {
            if (mDatabaseHelper == null) {
                mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
            }
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery("select * from person", null);
            while (c.moveToNext()) {
                uID = c.getString(c.getColumnIndex("UID")) + "";
                token = c.getString(c.getColumnIndex("Token")) + "";
            }
            c.close();
            db.close();
        }
    }

    /**
     * Every check request carries doWhat=getVersion and PACKINGCHANNEL=ANDROID; update failures
     * are only logged.
     */
    private void XUpdate() {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(true)//默认设置只在wifi下检查版本更新
                .isGet(false)//默认设置使用post请求检查版本
                .isAutoMode(false)//默认设置非自动模式，可根据具体使用配置
                .param("doWhat", "getVersion")
                .param("PACKINGCHANNEL", "ANDROID")//设置默认公共请求参数
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        LogUtils.i("XUpdate:" + error.toString());
                    }
                })
                .setIUpdateHttpService(new OKHttpUpdateHttpService())//这个必须设置！实现网络请求功能。
                .init(this);
    }

    /**
     * Starts X5 web core setup with callbacks that ignore both completion events, so nothing waits
     * on the result.
     */
    private void preInitX5Core() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };//X5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    /**
     * Runs before onCreate; MultiDex must be installed here so classes in secondary dex files can
     * load during onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        fix();
    }

    /**
     * Reflectively fetches the INSTANCE field of java.lang.Daemons$FinalizerWatchdogDaemon and
     * invokes stop, which is declared on its superclass, to halt the finalizer watchdog. Any
     * failure, such as the class or field being absent on a given Android release, is printed and
     * ignored.
     */
    public static void fix() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全局的上下文
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取上下文的handler
     */
    public static Handler getHandler() {
        return handler;
    }

    // 获取主线程id
    public static int getMainThreadId() {
        return mainThreadId;
    }

    /**
     * Only adds a garbage collection request after the framework handler.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Prints the stack trace, then ends the process with killProcess on its own pid and
     * System.exit(1). It replaces the default handler without chaining to it, so no other handler
     * sees the exception.
     */
    class MyUnCaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            ex.printStackTrace();

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1); // 从进程中删除这个App
        }

    }

    // 程序终止的时候执行
    @Override
    public void onTerminate() {
        super.onTerminate();
        // 释放HMSAgent
        HMSAgent.destroy();//华为

    }

    /**
     * Ad platform names passed to the ad SDK in onCreate, along with APP_ID below.
     */
    private static final String[] PLATFORMS = {
            "AdMob", "gdt", "toutiao"
    };

    private static final String APP_ID = "YOUR_ADMOB_APP_ID";
}
