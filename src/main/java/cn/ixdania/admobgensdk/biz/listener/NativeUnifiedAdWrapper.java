/*
 * Relays unified native ad callbacks from an ad network to the app's listener on
 * ADMobGenNativeUnified and reports success, display and click per delivered ad. Only the first
 * onADReceiv call registers ads in adStates, sending one "success" per ad; later lists are
 * forwarded without reports. Clicks are reported once per registered ad. Exposures follow the same
 * once-per-ad rule except when sdkName is exactly "mobvsita", where every exposure call is
 * reported and also passed to the AdSlot2 reporter. slotId must be set through setSlotId before
 * loading so reports carry it.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNativeUnified;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedAdWrapper extends ADMobGenNativeUnifiedListener {

    private final ADMobGenNativeUnified ad;
    protected String sdkName;
    //广告序号
    private int adIndex;
    private String slotId;

    /**
     * Lookup uses the ad objects' equals and hashCode; an ad absent from the map gets no click or
     * once-only display report.
     */
    private Map<IADMobGenNativeUnifiedAd, AdState> adStates = new HashMap<>();
    private final AdSlot2 reporter;
    private boolean received; // 加载成功上报标记

    public NativeUnifiedAdWrapper(ADMobGenNativeUnified ad, IADMobGenConfiguration configuration, AdSlot2 adSlot2) {
        if (ad != null) {
            adIndex = ad.getAdIndex();
        }
        this.ad = ad;
        reporter = adSlot2;
        if (configuration != null) {
            sdkName = configuration.getSdkName();
        }
    }

    /**
     * 信息流广告加载后的广告的回调
     *
     * @param iadMobGenNativeUnifiedAds
     */
    @Override
    public void onADReceiv(List<IADMobGenNativeUnifiedAd> iadMobGenNativeUnifiedAds) {
        // Example: a first list of 4 ads yields four "success" reports and four entries. received
        // becomes true even when that list is null or empty, so no later list is registered.
        if (!received) {
            if (iadMobGenNativeUnifiedAds != null && iadMobGenNativeUnifiedAds.size() > 0) {
                for (int i = 0; i < iadMobGenNativeUnifiedAds.size(); i++) {
                    IADMobGenNativeUnifiedAd ad = iadMobGenNativeUnifiedAds.get(i);
                    adStates.put(ad, new NativeUnifiedAdWrapper.AdState(false, false));
                    AdmobApi.reportEvent(sdkName, slotId, "success", adIndex);
                }
            }

            received = true;
        }

        if (canNotify()) {
            ad.getListener().onADReceiv(iadMobGenNativeUnifiedAds);
        }
    }

    /**
     * 信息流广告点击的回调
     *
     * @param iadMobGenNativeUnifiedAd
     */
    @Override
    public void onADClick(IADMobGenNativeUnifiedAd iadMobGenNativeUnifiedAd) {
        // Unregistered ads, or all ads after clearAdStates, skip reporting and are only forwarded.
        AdState adState = adStates.get(iadMobGenNativeUnifiedAd);
        if (adState != null && !adState.clicked) {
            AdmobApi.reportEvent(sdkName, slotId, "click", adIndex);
            adState.clicked = true;
        }

        if (canNotify()) {
            ad.getListener().onADClick(iadMobGenNativeUnifiedAd);
        }
    }

    /**
     * 信息流广告曝光的回调
     *
     * @param iadMobGenNativeUnifiedAd
     */
    @Override
    public void onADExposure(IADMobGenNativeUnifiedAd iadMobGenNativeUnifiedAd) {
        // The comparison is case-sensitive. On this branch adStates is not consulted, so three
        // exposure calls for one ad give three "display" reports and three reporter calls, even
        // for unregistered ads.
        if ("mobvsita".equals(sdkName)) {
            // mobvsita每次曝光都上报
            AdmobApi.reportEvent(sdkName, slotId, "display", adIndex);
            if (reporter != null) {
                reporter.onDisplay(sdkName);
            }
        } else {
            AdState adState = adStates.get(iadMobGenNativeUnifiedAd);
            if (adState != null && !adState.exposed) {
                AdmobApi.reportEvent(sdkName, slotId, "display", adIndex);
                adState.exposed = true;
                if (reporter != null) {
                    reporter.onDisplay(sdkName);
                }
            }
        }

        // Forwarding comes after reporting, so reports go out even when the ad is destroyed or has
        // no listener.
        if (canNotify()) {
            ad.getListener().onADExposure(iadMobGenNativeUnifiedAd);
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

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * received stays true, so a later onADReceiv will not register new entries; from here on only
     * the "mobvsita" exposure path still reports.
     */
    public void clearAdStates() {
        adStates.clear();
    }

    /**
     * Per-ad one-shot flags, both false when the ad is registered.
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
