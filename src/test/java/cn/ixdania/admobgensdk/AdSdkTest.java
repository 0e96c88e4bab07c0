package cn.ixdania.admobgensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.js.AdmobileJsNativeAdInterface;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.model.AdInfo;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import examples.AdSdkExample;
import server.AdApi;
import server.Data;
import server.StubServer;
import zalverio.library.activity.AdDetailActivity;
import zalverio.library.manager.AdSdkManager;

/** The bundled ad SDK: its start from the ad service's config, and the reward video of the sign-in screen's video bonus. */
public class AdSdkTest extends AppTestBase {

    @Test
    public void sdkStartsFromTheServersConfig() throws Exception {
        // ReaderApplication.onCreate has asked the ad service for the config
        SdkConfigManager sdk = SdkConfigManager.getInstance();
        assertTrue(idleUntil(10, () -> sdk.isInitDone() && sdk.getSdkConfig("AdMob") != null));
        AdApi.Ads ads = StubServer.data().ads;
        for (Map<String, String> p : ads.platforms) {
            IADMobGenConfiguration config = sdk.getSdkConfig(p.get("sdkName"));
            assertEquals(p.get("appid"), config.getAppId());
            assertEquals(p.get("sdkName").toLowerCase() + "-rewardvod-0", config.getRewardVodId(0));
        }
        // platforms are tried by weight, AdMob (100) first
        List<String> order = new ArrayList<>();
        for (AdInfo info : sdk.getAdList(false, "rewardvod", 0, false)) order.add(info.getPlatform());
        assertEquals(List.of("AdMob", "gdt", "toutiao"), order);
        assertTrue(AdSdkManager.getInstance().isConfigured());
        assertEquals(ads.turn, AdSdkManager.getInstance().getLogLevel());
    }

    @Test
    public void rewardVideoEarnsTheDailyBonus() throws Exception {
        Data.User user = StubServer.data().users.get(0);
        AdApi.Ads ads = StubServer.data().ads;
        ads.events.clear();
        // the bookshelf's sign-in entry (RackPresenter) starts the screen with the session
        Intent intent = new Intent(context, SignInNewActivity.class).putExtra("uID", user.uID).putExtra("token", user.token)
                .putExtra("uName", user.uName).putExtra("Member", user.member);
        SignInNewActivity activity = Robolectric.buildActivity(SignInNewActivity.class, intent).setup().get();
        TextView video = activity.findViewById(R.id.tv_video);
        assertTrue(idleUntil(10, () -> video.getText().toString().startsWith("今日看视频+")));
        int bonus = Integer.parseInt(video.getText().toString().replaceAll("\\D", ""));
        int fl = user.fl;

        // AdMob's ad (the ad server's placeholder) plays full screen; the reward comes after the count-down, then it closes
        activity.findViewById(R.id.ll_video).performClick();
        assertTrue(idleUntil(10, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("秒后可获得奖励")));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(Integer.parseInt(ads.creative.get("skipTime")) + 3, () -> find(ad.getWindow().getDecorView(), "关闭") != null));
        find(ad.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(idleUntil(10, () -> ("获得" + bonus + "福利券").equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(fl + bonus, user.fl);
        assertEquals(List.of("AdMob display", "AdMob request", "AdMob success"), events(ads));

        // no fill from AdMob: the SDK goes on to the next platform (GDT), whose video earns the reward too;
        // the bonus is given once a day
        ads.fill = false;
        ads.events.clear();
        try {
            activity.findViewById(R.id.ll_video).performClick();
            assertTrue(idleUntil(10, () -> "今日福利已领取".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        } finally {
            ads.fill = true;
        }
        assertEquals(List.of("AdMob request", "gdt display", "gdt request", "gdt success"), events(ads));
        assertEquals(fl + bonus, user.fl);
    }

    @Test
    public void adMobBannerHitsItsTrackingUrlsAndOpensItsLandingPage() throws Exception {
        assertTrue(idleUntil(10, () -> SdkConfigManager.getInstance().isInitDone()));
        // the SDK starts once a process and keeps its application; here each test has a new one
        ReflectionHelpers.callInstanceMethod(AdSdkManager.getInstance(), "setContext", ReflectionHelpers.ClassParameter.from(Context.class, context));
        AdApi.Ads ads = StubServer.data().ads;
        ads.events.clear();
        // a caller's screen with AdMob's banner; the screen in front has window focus, which the exposure waits for
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ADMobGenBannerView banner = new ADMobGenBannerView(screen.get());
        List<String> calls = new ArrayList<>();
        banner.setListener(new ADMobGenBannerAdListener() {
            public void onADExposure() { calls.add("exposure"); }
            public void onADFailed(String error) { calls.add("failed " + error); }
            public void onADReceiv() { calls.add("received"); }
            public void onADClick() { calls.add("click"); }
            public void onAdClose() { calls.add("close"); }
        });
        screen.get().setContentView(banner);
        banner.loadAd();
        screen.windowFocusChanged(true);
        assertTrue(idleUntil(10, () -> calls.contains("exposure")));
        idle(1);
        assertEquals(List.of("received", "exposure"), calls);
        // the ad, whose links the SDK opens, came over TLS from whichever of its servers the SDK chose
        for (String adServer : List.of("203.0.113.10", "sspapi.adserver.example", "a.kitchen.example")) {
            assertFalse(adServer, CLEARTEXT_HOSTS.contains(adServer));
        }
        assertEquals(List.of(Map.of("sdkName", "AdMob", "adType", "banner", "event", "displayreport")), tracked(ads));

        // a tap on the ad, down at (40, 30) and up at (44, 33): its click URL gets the touch points, and the landing page opens
        View ad = find(banner, ads.creative.get("title"));
        while (!ad.isClickable()) ad = (View) ad.getParent();
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 30, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 44, 33, 0));
        assertTrue(idleUntil(10, () -> tracked(ads).size() == 2));
        assertEquals(Map.of("sdkName", "AdMob", "adType", "banner", "event", "clickreport", "down", "40,30", "up", "44,33"),
                tracked(ads).get(1));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://ad.admobgen.example/goad/landing?adType=banner", landing.getStringExtra("webUrl"));
        assertTrue(calls.contains("click"));
    }

    /** The hits of the ads' tracking URLs among the ad events. */
    private static List<Map<String, String>> tracked(AdApi.Ads ads) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : new ArrayList<>(ads.events)) {
            if (e.get("event").endsWith("report")) out.add(e);
        }
        return out;
    }

    /** examples.AdSdkExample loads and shows each of the other ad types, on a phone's display (AdMob's banner, 640:100 of its
     *  width, is then over the 50 px the SDK's exposure check wants) and with window focus, as the screen in front has; with
     *  no fill from AdMob each type moves on to the next platform's stand-in (the aggregate reward to a reward video). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void exampleShowsEachAdType() throws Exception {
        AdApi.Ads ads = StubServer.data().ads;
        List<String> lines = List.of("splash: onADReceiv", "splash: onADExposure", "banner: onADReceiv", "banner: onADExposure",
                "flow: onADReceiv", "flow: onADExposure", "native: onADReceiv Placeholder ad", "native: onADExposure",
                "nativeunified: onADReceiv Placeholder ad", "nativeunified: onADExposure", "interstitial: onADReceive",
                "interstitial: onADExposure", "fullscreenvod: onADReceive", "fullscreenvod: onVideoCached", "fullscreenvod: onADExposure",
                "drawvod: onADReceiv toutiao", "drawvod: onADExposure", "mixpos: onADReceiv", "mixpos: onADExposure");
        Map<String, String> admob = Map.of("startup", "AdMob", "banner", "AdMob", "flow", "AdMob", "native", "AdMob",
                "nativeunified", "AdMob", "interstitial", "AdMob", "fullscreenvod", "AdMob", "drawvod", "toutiao", "mixpos", "AdMob");
        Map<String, String> next = Map.of("startup", "gdt", "banner", "gdt", "flow", "gdt", "native", "toutiao",
                "nativeunified", "gdt", "interstitial", "gdt", "fullscreenvod", "gdt", "drawvod", "toutiao", "rewardvod", "gdt");
        for (boolean fill : new boolean[]{true, false}) {
            ads.fill = fill;
            ads.events.clear();
            try {
                AdSdkExample example = Robolectric.buildActivity(AdSdkExample.class).setup().windowFocusChanged(true).get();
                View screen = example.getWindow().getDecorView();
                assertTrue(idleUntil(15, () -> lines.stream().allMatch(texts(screen)::contains) && shownBy(ads).size() == 9));
                assertEquals(fill ? admob : next, shownBy(ads));
                List<String> requested = new ArrayList<>();
                for (Map<String, String> e : new ArrayList<>(ads.events)) {
                    if (e.get("sdkName").equals("AdMob") && e.get("event").equals("request")) requested.add(e.get("adType"));
                }
                assertEquals(admob.keySet().size() - 1, requested.size());
            } finally {
                ads.fill = true;
            }
        }
    }

    /** The JS bridge on the example's WebView: Robolectric loads no page and runs no JavaScript, so the test tells the WebView's
     *  client that the page has loaded, calls the bridge as the page does and reads the page's functions called back. */
    @Test
    public void jsBridgeLoadsANativeAdAndARewardVideo() throws Exception {
        AdSdkExample example = Robolectric.buildActivity(AdSdkExample.class).setup().get();
        WebView web = (WebView) find(example.getWindow().getDecorView(), v -> v instanceof WebView);
        ShadowWebView page = shadowOf(web);
        page.getWebViewClient().onPageFinished(web, null);
        assertTrue(idleUntil(5, () -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("javascript:onAdmobileJsNativeAdReady('{")));
        AdmobileJsNativeAdInterface js = (AdmobileJsNativeAdInterface) page.getJavascriptInterface("admobile");

        js.loadAdmobileJsNativeAd(0, 0, "native");
        assertTrue(idleUntil(10, () -> String.valueOf(page.getLastEvaluatedJavascript())
                .startsWith("javascript:onAdmobileJsNativeAdSuccess('{\"type\":0,\"adKey\":\"native\",\"adData\":{\"title\":\"Placeholder ad\"")));
        js.admobileJsNativeAdExposure("native");
        assertTrue(idleUntil(5, () -> "javascript:onAdmobileJsNativeAdExposure('native')".equals(page.getLastEvaluatedJavascript())));
        js.admobileJsNativeAdClick("native", 10, 10, 12, 12, 300, 200, 0, 0);
        assertTrue(idleUntil(5, () -> "javascript:onAdmobileJsNativeAdClick('native')".equals(page.getLastEvaluatedJavascript())));

        // a reward video: the page's click on it plays it
        js.loadAdmobileJsNativeAd(1, 0, "vod");
        assertTrue(idleUntil(10, () -> "javascript:onAdmobileJsNativeAdSuccess('{\"type\":1,\"adKey\":\"vod\"}')".equals(page.getLastEvaluatedJavascript())));
        js.admobileJsNativeAdClick("vod", 10, 10, 12, 12, 300, 200, 0, 0);
        assertTrue(idleUntil(10, () -> "javascript:onAdmobileJsNativeAdExposure('vod')".equals(page.getLastEvaluatedJavascript())));
    }

    /** adType to the platform whose ad was shown (its "display" event). */
    private static Map<String, String> shownBy(AdApi.Ads ads) {
        Map<String, String> out = new HashMap<>();
        for (Map<String, String> e : new ArrayList<>(ads.events)) {
            if (e.get("event").equals("display")) out.put(e.get("adType"), e.get("sdkName"));
        }
        return out;
    }

    private static List<String> events(AdApi.Ads ads) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : new ArrayList<>(ads.events)) {
            if (e.get("event").endsWith("report")) continue; // the ad's own tracking URLs
            assertEquals("rewardvod0", e.get("adType") + e.get("index"));
            out.add(e.get("sdkName") + " " + e.get("event"));
        }
        out.sort(null); // the SDK sends its reports at once, so they may arrive in any order
        return out;
    }

    private static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static View find(View view, Predicate<View> which) {
        if (which.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), which);
                if (found != null) return found;
            }
        }
        return null;
    }
}
