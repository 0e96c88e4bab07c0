/*
 * Holds process-wide SDK state in a lazily created singleton. initSdk checks the supplied config,
 * stores the application context and config, and in the main process passes setup on to
 * SdkConfigManager. The getters read the stored config and fall back to fixed defaults when none
 * is stored, so they can be called before initialization. getAdMobSdkContext and toast throw until
 * initSdk has stored a context. Screen size is measured from the first Activity passed in and then
 * cached.
 */
package cn.ixdania.admobgensdk.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ixdania.admobgensdk.biz.exception.SdkInitException;
import cn.ixdania.admobgensdk.biz.model.ScreenSize;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.util.EnvironmentCheck;
import zalverio.library.util.ToastCompat;
import cn.ixdania.admobgensdk.biz.util.template.WebViewUtils;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;
import cn.ixdania.admobgensdk.entity.IImageLoader;
import cn.ixdania.admobgensdk.util.AppIdentity;
import cn.ixdania.admobgensdk.util.DisplayUtil;

/**
 * sdk工具类
 */
public class ADMobGenSDK {

    /**
     * Holds the application context rather than the caller's Activity, so the singleton does not
     * keep an Activity alive. It stays null until initSdk passes validation.
     */
    private Context appContext;
    private static ADMobGenSDK sInstance;
    private ADMobGenSdkConfig config;
    /**
     * Set only on the main-process path, so a call from another process does not mark the SDK as
     * initialized, and a later call validates again.
     */
    private boolean initialized;
    /**
     * Filled on the first width or height query and reused afterwards, even when a later call
     * passes a different Activity.
     */
    private ScreenSize screenInfo;

    public static ADMobGenSDK instance() {
        if (sInstance == null) {
            synchronized (ADMobGenSDK.class) {
                if (sInstance == null) {
                    sInstance = new ADMobGenSDK();
                }
            }
        }
        return sInstance;
    }

    private ADMobGenSDK() {}

    public void initSdk(Context context, ADMobGenSdkConfig config) {
        if (initialized) {
            // 防止app层的重复初始化
            return;
        }

        // Checks run in this order: null context or config, empty app id, empty platform list,
        // then no exact "AdMob" entry. Each failure throws before any state is stored. For
        // example, platforms {"admob"} fails the last check because equals is case-sensitive.
        if (null == context || null == config) {
            throw new RuntimeException("上下文和ADMobGenSdkConfig均不能为空!!");
        }
        String appId = config.getAppId();
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("AppId不能为空!!");
        }

        String[] platForms = config.getPlatforms();
        if (null == platForms || platForms.length <= 0) {
            throw new RuntimeException("初始化平台不能为空!!");
        } else {
            boolean isNeedAdMob = false;
            for(int i = 0; i < platForms.length; i++) {
                if ("AdMob".equals(platForms[i])) {
                    isNeedAdMob = true;
                    break;
                }
            }
            if (!isNeedAdMob) throw new RuntimeException("初始化平台中必须包含星河平台(PLAFORM_ADMOB)!!");
        }
        appContext = context.getApplicationContext();
        this.config = config;

        try {
            // 主进程才进行配置的初始化
            if(isMainProcess(context)) {
                initialized = true;
                SdkConfigManager.getInstance().init(config.isDebug(),appContext);
            } else {
                // 否则重置下WebView的DirectorySuffix
                WebViewUtils.setWebViewDataSuffix(config.getOtherProcessWebViewDirectorySuffix());
            }
        } catch (Exception e) {
            // SdkInitException is rethrown to the caller, and any other exception is only printed.
            // If initialized was set before the failure, it stays true.
            if (e instanceof SdkInitException) {
                throw e;
            }
            e.printStackTrace();
        }
    }

    private boolean isMainProcess(Context context) {
        return AppIdentity.isMainProcess(context);
    }

    public Context getAdMobSdkContext() {
        if (null == appContext) {
            // Throws instead of returning null, so toast and TimersManager fail at once when
            // initSdk has not run.
            throw new RuntimeException("the context is null, please init sdk first !!");
        }
        return appContext;
    }

    public String[] getPlatforms() {
        return null == this.config ? null : this.config.getPlatforms();
    }

    public String getAppId() {
        return null == this.config ? "" : this.config.getAppId();
    }

    public boolean checkWeb() {
        return null != this.config && this.config.isWebCheck();
    }

    public int getDownLoadTip() {
        return SdkConfigManager.getInstance().getDownTip();
    }

    public int getScreenWidth(Activity activity) {
        if (null == screenInfo) {
            screenInfo = DisplayUtil.getScreenSize(activity);
        }
        // If DisplayUtil returns null, the cache stays empty and 0 is returned, and the next call
        // measures again.
        return null == screenInfo ? 0 : screenInfo.getWidth();
    }

    /**
     * 获取屏幕宽度(dp)
     *
     * @return screenWidth
     */
    public int getScreenWidthDp(Activity activity) {
        int screenWidth = getScreenWidth(activity);
        // Converts pixels to dp by dividing by density and truncating; for example, 1080 px at
        // density 2.75 gives 392.
        return (int) (screenWidth / activity.getResources().getDisplayMetrics().density);
    }

    public int getScreenHeight(Activity activity) {
        if (null == screenInfo) {
            screenInfo = DisplayUtil.getScreenSize(activity);
        }
        return null == screenInfo ? 0 : screenInfo.getHeight();
    }

    public boolean isOpenDebugLog() {
        // Debug logging needs both a debuggable environment and the config flag, and it is off
        // when no config is stored.
        if (!EnvironmentCheck.isDebuggable()) {
            return false;
        }
        return null != this.config && this.config.isOpenDebugLog();
    }

    public boolean isDebug() {
        return null != this.config && this.config.isDebug();
    }

    public IImageLoader getImageLoader() {
        return null == this.config ? null : this.config.getImageLoader();
    }

    public boolean isCanUseLocation() {
        // These permission flags default to true when no config is stored, unlike isDebug and
        // checkWeb, which default to false.
        return null == this.config || this.config.isCanUseLocation();
    }

    public boolean isCanUsePhoneState() {
        return null == this.config || this.config.isCanUsePhoneState();
    }

    public boolean isCanUseWifiState() {
        return null == this.config || this.config.isCanUseWifiState();
    }

    public void fullScreen(Activity activity) {
        DisplayUtil.setFullScreen(activity);
    }

    public void toast(String tip) {
        ToastCompat.showToast(getAdMobSdkContext(), tip, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * 释放views的点击和触摸监听
     */
    public void releaseClickTouchListener(View... views) {
        // Null entries are skipped. Clickable is also cleared, so the view stops taking taps once
        // its listeners are gone.
        if (null == views || views.length <= 0) return;
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (null != view) {
                view.setOnClickListener(null);
                view.setOnTouchListener(null);
                view.setClickable(false);
            }
        }
    }

    public String getSdkName() {
        return "cn.ixdania.admobgensdk";
    }
}
