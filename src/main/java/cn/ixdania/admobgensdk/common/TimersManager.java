/*
 * Lazily creates one WebView on the SDK's application context so that WebView timers can be
 * resumed from anywhere. ADMobGenSDK.initSdk must have stored a context before the first call to
 * instance.
 */
package cn.ixdania.admobgensdk.common;

import android.webkit.WebView;

/**
 * Webview TimersManager工具类
 */

public class TimersManager {

    private static TimersManager sInstance;

    private WebView webView;

    public static TimersManager instance() {
        if (null == sInstance) {
            synchronized (TimersManager.class) {
                if (null == sInstance) {
                    sInstance = new TimersManager();
                }
            }
        }
        return sInstance;
    }

    private TimersManager() {
        try {
            // If the SDK has no context yet, the exception is printed and webView stays null.
            // After that, resumeTimes does nothing and getWebView returns null for the life of
            // this singleton.
            webView = new WebView(ADMobGenSDK.instance().getAdMobSdkContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeTimes() {
        if (null != webView) {
            try {
                webView.resumeTimers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

}
