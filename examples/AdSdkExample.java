/*
 * Builds a test screen that loads each of the SDK's ad kinds in onCreate and logs their callbacks
 * into one text view. The layout is a frame holding a scroll view. The scroll view's single column
 * carries the ad area above the log, and the splash view is stacked over it until its close
 * callback takes it off. Banner and web view sit in the ad area from the start. Flow, native,
 * unified native and draw video views are appended only when their ads arrive, while interstitial,
 * full-screen video and aggregate reward are opened over the activity from their own callbacks.
 */
package examples;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.ad.fullscreenvod.ADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.fullscreenvod.IADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.interstitial.ADMobGenInterstitial;
import cn.ixdania.admobgensdk.ad.js.AdmobileJsNativeAdInterface;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenAggregateRewardAdListener;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNativeUnified;
import cn.ixdania.admobgensdk.ad.reward.ADMobGenAggregateRewardAd;
import cn.ixdania.admobgensdk.ad.reward.IADMobGenAggregateReward;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

/**
 * The bundled ad SDK's ad types that the app itself does not call, loaded and shown as a caller would,
 * each callback written on the screen ("type: callback"). Run it with README's start command and
 * -Dstart.activity=examples.AdSdkExample.
 */
public class AdSdkExample extends Activity {

    /** The JS bridge's page: once told the ad library is ready, it asks for a native ad (JS type 0), which it shows, and for a
     *  reward video (JS type 1), which it plays (a click on it). */
    private static final String PAGE = "<script>"
            + "function onAdmobileJsNativeAdReady(info) { admobile.loadAdmobileJsNativeAd(0, 0, 'native'); admobile.loadAdmobileJsNativeAd(1, 0, 'vod'); }"
            + "function onAdmobileJsNativeAdSuccess(data) { var ad = JSON.parse(data); if (ad.type == 0) admobile.admobileJsNativeAdExposure(ad.adKey);"
            + " else admobile.admobileJsNativeAdClick(ad.adKey, 0, 0, 0, 0, 0, 0, 0, 0); }</script>";

    /**
     * Receives every log line; all listeners and the web view's script override append to it
     * through log(type, callback).
     */
    private TextView log;
    /**
     * The ad area, shared by the listeners that add views when their ads arrive, so views appear
     * in callback order rather than in the order the loads are started.
     */
    private LinearLayout screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the ads one under another, the callbacks after them; the splash covers it all until it closes
        log = new TextView(this);
        screen = new LinearLayout(this);
        // Holding the ad area first and the log second keeps the log below every ad, however many
        // are added later.
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        screen.setOrientation(LinearLayout.VERTICAL);
        column.addView(screen);
        column.addView(log);
        // A ScrollView takes a single direct child, which is why the column wraps both the ad area
        // and the log.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        // Final so the splash listener can remove the splash from it; a FrameLayout draws later
        // children on top, so the splash added after the scroll view covers it.
        final FrameLayout root = new FrameLayout(this);
        root.addView(scroll);
        setContentView(root);

        // The splash goes into the frame, not the ad area, so it is not inside the scroll view.
        final ADMobGenSplashView splash = new ADMobGenSplashView(this);
        root.addView(splash);
        splash.setListener(new ADMobGenSplashAdListener() {
            @Override public void onADReceiv() { log("splash", "onADReceiv"); }
            @Override public void onADExposure() { log("splash", "onADExposure"); }
            @Override public void onADClick() { log("splash", "onADClick"); }
            // Only this callback takes the splash off the frame.
            @Override public void onAdClose() {
                log("splash", "onAdClose");
                root.removeView(splash);
            }
            @Override public void onADFailed(String error) { log("splash", "onADFailed " + error); }
        });
        // Each ad here and below follows the same order: set the listener, then start the load, so
        // the listener is in place before any callback of that load.
        splash.loadAd();

        ADMobGenBannerView banner = new ADMobGenBannerView(this);
        // The banner is itself a view, so it goes into the ad area before loading, unlike the ads
        // whose views come from a callback.
        screen.addView(banner);
        banner.setListener(new ADMobGenBannerAdListener() {
            @Override public void onADReceiv() { log("banner", "onADReceiv"); }
            @Override public void onADExposure() { log("banner", "onADExposure"); }
            @Override public void onADClick() { log("banner", "onADClick"); }
            @Override public void onAdClose() { log("banner", "onAdClose"); }
            @Override public void onADFailed(String error) { log("banner", "onADFailed " + error); }
        });
        // Runs in onCreate, on the main thread, which the banner's loadAd requires: from any other
        // thread it throws.
        banner.loadAd();

        ADMobGenInformation flow = new ADMobGenInformation(this);
        flow.setListener(new SimpleADMobGenInformationAdListener() {
            @Override public void onADReceiv(IADMobGenInformation information) {
                log("flow", "onADReceiv");
                // The ad's view is attached to the ad area before render() is called on it.
                screen.addView(information.getInformationAdView());
                information.render();
            }
            @Override public void onADExposure(IADMobGenInformation information) { log("flow", "onADExposure"); }
            @Override public void onADClick(IADMobGenInformation information) { log("flow", "onADClick"); }
            @Override public void onADRenderFailed(IADMobGenInformation information) { log("flow", "onADRenderFailed"); }
            @Override public void onADClose(IADMobGenInformation information) { log("flow", "onADClose"); }
            @Override public void onADFailed(String error) { log("flow", "onADFailed " + error); }
        });
        flow.loadAd();

        ADMobGenNative nativeAd = new ADMobGenNative(this);
        nativeAd.setListener(new ADMobGenNativeListener() {
            @Override public void onADReceiv(List<IADMobGenNativeAd> ads) {
                // Only the first ad of the list is used; loadAd(1) below asks for one.
                log("native", "onADReceiv " + ads.get(0).getTitle());
                LinearLayout container = new LinearLayout(AdSdkExample.this);
                // Each text comes from text(), which gives it a minimum height.
                TextView title = text(ads.get(0).getTitle()), description = text(ads.get(0).getDescription());
                container.addView(title);
                container.addView(description);
                screen.addView(container);
                // The container is already in the ad area when it is registered, with the title
                // and the description passed as the two single-item view lists.
                ads.get(0).registerViewForInteraction(container, Collections.<View>singletonList(title), Collections.<View>singletonList(description));
            }
            @Override public void onADExposure(IADMobGenNativeAd ad) { log("native", "onADExposure"); }
            @Override public void onADClick(IADMobGenNativeAd ad) { log("native", "onADClick"); }
            @Override public void onADFailed(String error) { log("native", "onADFailed " + error); }
        });
        nativeAd.loadAd(1);

        ADMobGenNativeUnified unified = new ADMobGenNativeUnified(this);
        unified.setListener(new ADMobGenNativeUnifiedListener() {
            @Override public void onADReceiv(List<IADMobGenNativeUnifiedAd> ads) {
                log("nativeunified", "onADReceiv " + ads.get(0).getTitle());
                ADMobGenNativeUnifiedContainer container = new ADMobGenNativeUnifiedContainer(AdSdkExample.this);
                // GDT's ads bind to the views inside its own container, the first child
                NativeAdContainer gdtContainer = new NativeAdContainer(AdSdkExample.this);
                TextView title = text(ads.get(0).getTitle());
                gdtContainer.addView(title);
                container.addView(gdtContainer);
                screen.addView(container);
                // The outer unified container and the title are registered after both are attached
                // to the ad area.
                ads.get(0).registerViewForInteraction(container, title);
            }
            @Override public void onADExposure(IADMobGenNativeUnifiedAd ad) { log("nativeunified", "onADExposure"); }
            @Override public void onADClick(IADMobGenNativeUnifiedAd ad) { log("nativeunified", "onADClick"); }
            @Override public void onADFailed(String error) { log("nativeunified", "onADFailed " + error); }
        });
        unified.loadAd(1);

        ADMobGenInterstitial interstitial = new ADMobGenInterstitial(this);
        interstitial.setListener(new ADMobGenInterstitialAdListener() {
            @Override public void onADReceive(IADMobGenInterstitial ad) {
                log("interstitial", "onADReceive");
                // Shown straight from the receive callback, over this activity.
                ad.show(AdSdkExample.this);
            }
            @Override public void onADExposure(IADMobGenInterstitial ad) { log("interstitial", "onADExposure"); }
            @Override public void onADClick(IADMobGenInterstitial ad) { log("interstitial", "onADClick"); }
            @Override public void onADClose(IADMobGenInterstitial ad) { log("interstitial", "onADClose"); }
            @Override public void onADFailed(String error) { log("interstitial", "onADFailed " + error); }
        });
        interstitial.loadAd();

        ADMobGenFullScreenVod fullScreen = new ADMobGenFullScreenVod(this);
        fullScreen.setListener(new SimpleADMobGenFullScreenVodAdListener() {
            @Override public void onADReceive(IADMobGenFullScreenVod vod) { log("fullscreenvod", "onADReceive"); }
            @Override public void onVideoCached(IADMobGenFullScreenVod vod) {
                log("fullscreenvod", "onVideoCached");
                // Shown only once the video is cached, not on receipt.
                vod.showFullScreenVod(AdSdkExample.this);
            }
            @Override public void onADExposure(IADMobGenFullScreenVod vod) { log("fullscreenvod", "onADExposure"); }
            @Override public void onADClick(IADMobGenFullScreenVod vod) { log("fullscreenvod", "onADClick"); }
            @Override public void onVideoComplete(IADMobGenFullScreenVod vod) { log("fullscreenvod", "onVideoComplete"); }
            @Override public void onSkipVideo(IADMobGenFullScreenVod vod) { log("fullscreenvod", "onSkipVideo"); }
            @Override public void onADClose(IADMobGenFullScreenVod vod) { log("fullscreenvod", "onADClose"); }
            @Override public void onADFailed(String error) { log("fullscreenvod", "onADFailed " + error); }
        });
        fullScreen.loadAd();

        ADMobGenDrawVod draw = new ADMobGenDrawVod(this);
        draw.setListener(new ADMobGenDrawVodListener() {
            @Override public void onADReceiv(List<IADMobGenDrawVod> vods) {
                log("drawvod", "onADReceiv " + vods.get(0).getPlatform());
                // As with the flow ad, the view goes into the ad area before render().
                screen.addView(vods.get(0).getView());
                vods.get(0).render();
            }
            @Override public void onADExposure(IADMobGenDrawVod vod) { log("drawvod", "onADExposure"); }
            @Override public void onADClick(IADMobGenDrawVod vod) { log("drawvod", "onADClick"); }
            @Override public void onADFailed(String error) { log("drawvod", "onADFailed " + error); }
        });
        // One draw video; loadAd(num) also checks for the main thread.
        draw.loadAd(1);

        ADMobGenAggregateRewardAd reward = new ADMobGenAggregateRewardAd(this);
        reward.setListener(new SimpleADMobGenAggregateRewardAdListener() {
            @Override public void onADReceiv(IADMobGenAggregateReward ad) {
                log("mixpos", "onADReceiv");
                // Shown straight from the receive callback, like the interstitial.
                ad.showAggregateReward(AdSdkExample.this);
            }
            @Override public void onADExposure(IADMobGenAggregateReward ad) { log("mixpos", "onADExposure"); }
            @Override public void onADClick(IADMobGenAggregateReward ad) { log("mixpos", "onADClick"); }
            @Override public void onReward(IADMobGenAggregateReward ad) { log("mixpos", "onReward"); }
            @Override public void onADClose(IADMobGenAggregateReward ad) { log("mixpos", "onADClose"); }
            @Override public void onADFailed(String error) { log("mixpos", "onADFailed " + error); }
        });
        reward.loadAd();

        // the JS bridge: the page's functions called back are written on the screen too
        WebView web = new WebView(this) {
            // Every script evaluated through this web view is written to the log as type "js" and
            // then run unchanged.
            @Override public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                log("js", script);
                super.evaluateJavascript(script, resultCallback);
            }
        };
        // The page's script and its calls to the bridge need JavaScript on.
        web.getSettings().setJavaScriptEnabled(true);
        final AdmobileJsNativeAdInterface bridge = new AdmobileJsNativeAdInterface(this, web);
        // Registered under "admobile", the object name the page's functions call.
        web.addJavascriptInterface(bridge, "admobile");
        web.setWebViewClient(new WebViewClient() {
            // The bridge is told it is ready only after the page has loaded, when
            // onAdmobileJsNativeAdReady in the page is defined.
            @Override public void onPageFinished(WebView view, String url) { bridge.onAdmobileJsNativeAdReady(); }
        });
        screen.addView(web);
        // Loads PAGE as HTML text with no base URL, which starts the chain: page load, ready call,
        // then the two ad requests.
        web.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    /** A text of the native ads, as tall as the SDK's exposure check wants a shown ad. */
    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        // setMinHeight takes pixels, so 120 is the same pixel height on every screen density.
        view.setMinHeight(120);
        return view;
    }

    private void log(String type, String callback) {
        // One line per callback, added after what is already shown.
        log.append(type + ": " + callback + "\n");
    }
}
