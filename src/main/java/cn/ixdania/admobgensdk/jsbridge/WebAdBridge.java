/*
 * Connects a page in a WebView to native ad loading. Page-facing methods post their work to the
 * main thread. There, requestAd maps the page's ad type and loads either a native ad through a
 * controller created by reflection or a reward video. Results come back through the inner
 * callback, which turns them into JavaScript calls run in the WebView. Only one controller and one
 * reward video are kept at a time. notifyNativeAdReady and destroy tear down both, and destroy
 * also detaches the WebView and Activity.
 */
package cn.ixdania.admobgensdk.jsbridge;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.manager.SplashApiLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenExtNativeAdController;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;
import cn.ixdania.admobgensdk.util.AdLog;
import cn.ixdania.admobgensdk.util.NetworkUtils;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdBridge {

    private WebView webView;
    private Activity activity;
    private JsNativeAdListener nativeListener;
    private ADMobGenRewardVod rewardVod;
    private IADMobGenExtNativeAdController nativeAdController;
    private JsRewardVodListener rewardListener;
    /**
     * Bound to the main looper so that ad and WebView calls run on the UI thread whatever thread
     * the page calls from. It is null after destroy, which makes the posting methods do nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public WebAdBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 通知页面native广告库准备完毕
     */
    protected void notifyNativeAdReady() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Releases ads and listeners from earlier requests before the page is told it
                    // can request again.
                    destroyAll();
                    String json = buildInitJson();
                    evaluateJs("onAdmobileJsNativeAdReady('" + escapeJs(json) + "')");
                }
            });
        }
    }

    /**
     * js向Android请求广告
     */
    protected void requestAd(final int adType, final int adIndex, final String adKey) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdLog.logDebug("JS开始获取广告...");
                    // Page type 2 maps to 1001 and type 0 to 2000, and both load as native ads.
                    // Type 1 maps to 1011, a reward video. Any other type becomes -1 and is
                    // reported as unsupported with platform "ALL".
                    int jsAdType = mapAdType(adType);
                    if (1001 == jsAdType || 2000 == jsAdType) {
                        loadNativeAd(jsAdType, adIndex ,adKey);
                    } else if (1011 == jsAdType) {
                        loadRewardVod(adIndex, adKey);
                    } else {
                        NativeExtRequestParams requestParams = new NativeExtRequestParams(jsAdType, adIndex, "ALL", adKey);
                        reportAdFailure(requestParams, "不支持的广告类型");
                    }
                }
            });
        }
    }

    private void reportAdFailure(NativeExtRequestParams requestParams, String errorMsg) {
        AdLog.logAdFailed(requestParams.getStrAdType(), requestParams.getIndex(), requestParams.getPlatform(), errorMsg);
        if (callback != null) {
            callback.onNativeAdFailed(requestParams.getAdKey(), errorMsg);
        }
    }

    private void loadRewardVod(int requestIndex, String adKey) {
        if (isActive()) {
            // Keeps at most one reward video: the previous video and its listener are destroyed
            // before the new one is made.
            destroyRewardVod();
            rewardVod = new ADMobGenRewardVod(activity, requestIndex);
            rewardListener = new JsRewardVodListener(adKey, callback);
            rewardVod.setListener(rewardListener);
            rewardVod.loadAd();
        }
    }

    private void loadNativeAd(int adType, int adIndex, String adKey) {
        try {
            if (isActive()) {
                // The controller and listener are created once and reused until destroyNativeAd
                // clears them. If reflection yields null, the failure below is reported, and the
                // next request tries reflection again.
                if (nativeAdController == null) {
                    String adControllerClass = ReflectHelper.getExtNativeAdControllerClassName("AdMob");
                    nativeAdController = (IADMobGenExtNativeAdController) ReflectHelper.createInstance(adControllerClass);
                    nativeListener = new JsNativeAdListener(callback);
                }

                NativeExtRequestParams requestParams = new NativeExtRequestParams(adType, adIndex, "AdMob", adKey);
                if (nativeAdController == null) {
                    reportAdFailure(requestParams, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确");
                    return;
                }
                IADMobGenConfiguration configuration = SdkConfigManager.getInstance().getSdkConfig("AdMob");
                if (configuration == null) {
                    reportAdFailure(requestParams, "配置信息为空");
                    return;
                }
                // 记录广告请求日志
                AdLog.logAdRequest(requestParams.getStrAdType(),adIndex, "AdMob");
                // A false result means the controller turned the request down right away;
                // otherwise the outcome arrives later through nativeListener. The SplashApiLoader
                // call below runs either way.
                boolean result = nativeAdController.loadAd(requestParams, configuration, nativeListener);
                if (2000 == adType) {
                    SplashApiLoader.getInstance().load(1002, "flow");
                } else if (1001 == adType) {
                    SplashApiLoader.getInstance().load(1001, "banner");
                }
                if (!result) {
                    reportAdFailure(requestParams, "获取广告失败，请检查广告配置是否正常");
                } else {
                   // 上报获取广告请求
                    AdmobApi.reportEvent("AdMob", requestParams.getStrAdType(), "request", adIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportAdFailure(new NativeExtRequestParams(adType, adIndex, "AdMob", adKey), "获取广告时发生了未知异常");
        }
    }

    protected void exposeNativeAd(final String adKey) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Dropped when no native listener exists or the Activity is finishing.
                    if (nativeListener != null && isActive()) {
                        nativeListener.exposeJsNativeAd(adKey);
                    }
                }
            });
        }
    }

    protected void clickAd(final String adKey, final int downX, final int downY, final int upX, final int upY, final int width, final int height, final int clickX, final int clickY) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (nativeListener != null && isActive()) {
                        nativeListener.clickJsNativeAd(adKey, downX, downY, upX, upY, width, height, clickX, clickY);
                    }
                    // The same click also reaches the reward listener, which plays only if the key
                    // equals its own, so one click can trigger both paths.
                    if (rewardListener != null && isActive()) {
                        rewardListener.showRewardVod(activity, adKey);
                    }
                }
            });
        }
    }

    /**
     * js广告类型转换为native广告类型
     */
    private int mapAdType(int jsAdType) {
        int index = -1;
        if (2 == jsAdType) {
            index = 1001;
        } else if (0 == jsAdType) {
            index = 2000;
        } else if (1 == jsAdType) {
            index = 1011;
        }
        return index;
    }

    public void destroy() {
        if (handler != null) {
            // Pending posted tasks are removed before the fields are cleared. Clearing callback
            // means later failures and newly created listeners get null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        destroyAll();
        webView = null;
        activity = null;
        callback = null;
    }

    private void destroyAll() {
        destroyNativeAd();
        destroyRewardVod();
    }

    private void destroyNativeAd() {
        if (nativeAdController != null) {
            nativeAdController.destroyAd();
            nativeAdController = null;
        }
        if (nativeListener != null) {
            nativeListener.release();
            nativeListener = null;
        }
    }

    private void destroyRewardVod() {
        if (rewardVod != null) {
            rewardVod.destroy();
            rewardVod = null;
        }
        if (rewardListener != null) {
            rewardListener.release();
            rewardListener = null;
        }
    }

    private boolean isActive() {
        return webView != null && activity != null && !activity.isFinishing();
    }

    /**
     * Each event becomes a call to a page function named onAdmobileJsNativeAd…, with every
     * argument escaped and wrapped in single quotes. This field initializer runs at construction,
     * so callback is set before any method uses it.
     */
    private JsAdCallback callback = new JsAdCallback() {
        @Override
        public void onNativeAdSuccess(String data) {
            String command = "onAdmobileJsNativeAdSuccess('" + escapeJs(data) + "')";
            evaluateJs(command);
        }

        @Override
        public void onNativeAdFailed(String adKey, String errorMsg) {
            String command = "onAdmobileJsNativeAdFailed('" + escapeJs(adKey) + "', '" + escapeJs(errorMsg) + "')";
            evaluateJs(command);
        }

        @Override
        public void onNativeAdExposure(String adKey) {
            String command = "onAdmobileJsNativeAdExposure('" + escapeJs(adKey) + "')";
            evaluateJs(command);
        }

        @Override
        public void onNativeAdClick(String adKey) {
            String command = "onAdmobileJsNativeAdClick('" + escapeJs(adKey) + "')";
            evaluateJs(command);
        }

        @Override
        public void onNativeAdReward(String adKey) {
            String command = "onAdmobileJsNativeAdReward('" + escapeJs(adKey) + "')";
            evaluateJs(command);
        }

        @Override
        public void onNativeAdClose(String adKey) {
            String command = "onAdmobileJsNativeAdClose('" + escapeJs(adKey) + "')";
            evaluateJs(command);
        }
    };

    /**
     * 转义字符串，使其可安全放入js单引号字符串中
     */
    private static String escapeJs(String value) {
        if (value == null) {
            // A null value stays null, and when concatenated into the command it becomes the text
            // null between the quotes.
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again; for example, it's becomes it\'s. The line and paragraph separators
        // are escaped as well, because they would end a quoted string in older JavaScript.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private String buildInitJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("deviceType", 1);
            json.put("jsVersion", "1.0.0");
            json.put("netType", NetworkUtils.getNetType());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the page receives an empty string as its ready payload.
            return "";
        }
    }

    private void evaluateJs(String command) {
        // After destroy, webView is null, so evaluateJs does nothing for late callbacks.
        if (webView != null) {
            // evaluateJavascript exists from API 19 (KITKAT) on. Older versions run the command by
            // loading it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:" + command, null);
            } else {
                webView.loadUrl("javascript:" + command);
            }
        }
    }
}
