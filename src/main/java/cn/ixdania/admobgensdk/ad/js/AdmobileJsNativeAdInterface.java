package cn.ixdania.admobgensdk.ad.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.ixdania.admobgensdk.jsbridge.WebAdBridge;

/**
 * 原生广告js接口类
 * <br>
 * 使用条件：调用{@link WebView#addJavascriptInterface(Object, String)}，并开启JavaScript
 * <br>
 * (1) {@link AdmobileJsNativeAdInterface#loadAdmobileJsNativeAd(int, int, String)}
 * 加载广告函数<br>
 * (2) {@link AdmobileJsNativeAdInterface#admobileJsNativeAdClick(String, int, int, int, int, int, int, int, int)}
 * 点击广告函数<br>
 */
public class AdmobileJsNativeAdInterface extends WebAdBridge {


    /**
     * The activity and WebView are handed to the base class unchanged.
     */
    public AdmobileJsNativeAdInterface(Activity activity, WebView webView) {
        super(activity, webView);
    }

    /**
     * js调用加载原生广告接口
     *
     * @param adType    广告类型
     * @param adIndex   广告Index
     * @param eventName 事件名称
     */
    @JavascriptInterface
    public void loadAdmobileJsNativeAd(int adType, int adIndex, String eventName) {
        // WebView invokes @JavascriptInterface methods on a background thread, so the base call
        // must not assume the main thread.
        super.requestAd(adType, adIndex, eventName);
    }

    /**
     * js点击广告
     *
     * @param eventName 事件名称
     * @param downX     按下的X
     * @param downY     按下的Y
     * @param upX       抬起时的X
     * @param upY       抬起时的Y
     * @param width     控件的宽
     * @param height    控件的高
     * @param realX     控件的x
     * @param realY     控件的y
     */
    @JavascriptInterface
    public void admobileJsNativeAdClick(String eventName, int downX, int downY, int upX, int upY, int width, int height, int realX, int realY) {
        // Coordinates and size are passed through unchanged; eventName ties the click to the ad
        // loaded under the same name.
        super.clickAd(eventName, downX, downY, upX, upY, width, height, realX, realY);
    }

    /**
     * 调用此函数说明开始曝光此广告
     *
     * @param eventName 事件名称
     */
    @JavascriptInterface
    public void admobileJsNativeAdExposure(String eventName) {
        // Called from JavaScript on a background thread, like the other annotated methods.
        super.exposeNativeAd(eventName);
    }

    /**
     * 通知原生广告已准备好
     */
    public void onAdmobileJsNativeAdReady() {
        // Has no @JavascriptInterface, so only Java code can call it, not the page.
        super.notifyNativeAdReady();
    }

}
