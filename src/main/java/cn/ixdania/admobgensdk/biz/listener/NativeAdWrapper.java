/*
 * Relays native feed-ad callbacks from an ad network to the app's listener on ADMobGenNative and
 * reports events per delivered ad. The first onADReceiv call registers each ad of its list in
 * adStates with fresh flags and sends one "success" per ad. Click and exposure are then reported
 * once per registered ad, looked up by the ad object. Ads arriving in later onADReceiv calls are
 * forwarded but never registered, so they produce no reports; loadHelper, set through setSlotId,
 * is the slot sent with each report.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdWrapper extends ADMobGenNativeListener {

    private final ADMobGenNative ad;
    protected String sdkName;
    protected String loadHelper;
    private int adIndex;//广告序号

    /**
     * HashMap lookup relies on the ad objects' equals and hashCode; an ad missing from the map is
     * only forwarded, never reported.
     */
    private Map<IADMobGenNativeAd, AdState> adStates = new HashMap<>();

    private final AdSlot2 reporter;
    private final IADMobGenConfiguration configuration;
    private boolean received; // 加载成功上报标记

    public NativeAdWrapper(ADMobGenNative ad, IADMobGenConfiguration configuration, AdSlot2 adSlot2) {
        if (ad != null) {
            adIndex = ad.getAdIndex();
        }
        this.ad = ad;
        if (configuration != null) {
            sdkName = configuration.getSdkName();
        }
        this.configuration = configuration;
        reporter = adSlot2;
    }

    /**
     * 信息流广告加载后的广告的回调
     *
     * @param iadMobGenNativeAds 广告列表
     */
    @Override
    public void onADReceiv(List<IADMobGenNativeAd> iadMobGenNativeAds) {
        // Example: a first list of 3 ads gives three "success" reports and three entries; a later
        // list of 2 adds nothing. received turns true even for a null or empty first list, which
        // then blocks registration of any later delivery.
        if (!received) {
            if (iadMobGenNativeAds != null && iadMobGenNativeAds.size() > 0) {
                for (int i = 0; i < iadMobGenNativeAds.size(); i++) {
                    IADMobGenNativeAd ad = iadMobGenNativeAds.get(i);
                    adStates.put(ad, new AdState(false, false));
                    AdmobApi.reportEvent(sdkName, loadHelper, "success", adIndex);
                }
            }

            received = true;
        }

        if (canNotify()) {
            ad.getListener().onADReceiv(iadMobGenNativeAds);
        }
    }

    /**
     * 信息流广告点击的回调
     *
     * @param iadMobGenNativeAd
     */
    @Override
    public void onADClick(IADMobGenNativeAd iadMobGenNativeAd) {
        // Null for an ad that was never registered or after clearAdStates, in which case only
        // forwarding happens.
        AdState adState = adStates.get(iadMobGenNativeAd);
        if (adState != null && !adState.clicked) {
            AdmobApi.reportEvent(sdkName, loadHelper, "click", adIndex);
            adState.clicked = true;
        }

        if (canNotify()) {
            ad.getListener().onADClick(iadMobGenNativeAd);
        }
    }

    /**
     * 信息流广告曝光的回调
     *
     * @param iadMobGenNativeAd
     */
    @Override
    public void onADExposure(IADMobGenNativeAd iadMobGenNativeAd) {
        AdState adState = adStates.get(iadMobGenNativeAd);
        // The "display" report and the reporter call come before forwarding, so they are sent even
        // when the ad is destroyed or has no listener.
        if (adState != null && !adState.exposed) {
            AdmobApi.reportEvent(sdkName, loadHelper, "display", adIndex);
            adState.exposed = true;
            if (reporter != null) {
                reporter.onDisplay(sdkName);
            }
        }

        if (canNotify()) {
            ad.getListener().onADExposure(iadMobGenNativeAd);
        }
    }

    @Override
    public void onADFailed(String msg) {
        if (canNotify()) {
            ad.getListener().onADFailed(msg);
        }
    }

    private boolean canNotify() {
        return isAdAlive() && ad.getListener() != null;
    }

    private boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    /**
     * 加载的id
     *
     * @param loadHelper
     */
    public void setSlotId(String loadHelper) {
        this.loadHelper = loadHelper;
    }

    /**
     * Afterwards clicks and exposures of already delivered ads are no longer reported, and because
     * received stays true a later onADReceiv does not register anything again.
     */
    public void clearAdStates() {
        adStates.clear();
    }

    /**
     * One-shot flags for a single delivered ad; both start false when the ad is registered.
     */
    private static class AdState {
        public boolean exposed;
        public boolean clicked;

        public AdState(boolean exposed, boolean clicked) {
            this.exposed = exposed;
            this.clicked = clicked;
        }

    }

}
