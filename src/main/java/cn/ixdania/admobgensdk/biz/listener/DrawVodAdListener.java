/*
 * Passes draw-video callbacks to the listener of the wrapped ADMobGenDrawVod and reports success,
 * display and click events for each ad item. The first onADReceiv list fills itemStates with one
 * entry per item. Later click and exposure callbacks use those entries to report each item's first
 * click and first display only once. Every callback is forwarded to the app listener while the ad
 * is alive and has a listener.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  描述: Draw 视频广告监听处理类
 */
public class DrawVodAdListener extends ADMobGenDrawVodListener {

    private ADMobGenDrawVod ad;
    private int adIndex;
    private boolean received;
    /**
     * Keyed by the items of the first received list. Items not in that list get no state and are
     * never reported.
     */
    private Map<IADMobGenDrawVod, ItemState> itemStates = new HashMap<>();
    protected String sdkName;
    protected String placementId;
    private final AdSlot2 exposureCallback;
    public DrawVodAdListener(ADMobGenDrawVod ad, IADMobGenConfiguration configuration, AdSlot2 exposureCallback) {
        if (ad != null) {
            adIndex = ad.getAdIndex();
        }
        this.ad = ad;

        if (configuration != null) {
            sdkName = configuration.getSdkName();
        }
        this.exposureCallback = exposureCallback;
    }

    @Override
    public void onADFailed(String s) {
        if (isAdAvailable()) {
            ad.getListener().onADFailed(s);
        }
    }

    public boolean isAdAvailable() {
        return isAdAlive() && ad.getListener() != null;
    }

    public boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onADReceiv(List<IADMobGenDrawVod> list) {
        // Only the first list is recorded and reported. Later lists are only forwarded.
        if (!received) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    IADMobGenDrawVod drawVod = list.get(i);
                    // Each item starts unexposed and unclicked. An item equal to an earlier one
                    // replaces that entry, but success is still reported again for it.
                    itemStates.put(drawVod, new ItemState(false, false));
                    // 上报 success, 每条广告都得上报
                    AdmobApi.reportEvent(sdkName, placementId, "success", adIndex);
                }
            }

            received = true;
        }
        if (isAdAvailable()) {
            ad.getListener().onADReceiv(list);
        }
    }

    @Override
    public void onADClick(IADMobGenDrawVod adMobGenDrawVod) {

        // The lookup relies on the item's equals and hashCode, because the item is the map key.
        ItemState state = itemStates.get(adMobGenDrawVod);
        if (state != null && !state.clicked) {
            AdmobApi.reportEvent(sdkName, placementId, "click", adIndex);
            state.clicked = true;
        }

        if (isAdAvailable()) {
            ad.getListener().onADClick(adMobGenDrawVod);
        }
    }

    @Override
    public void onADExposure(IADMobGenDrawVod adMobGenDrawVod) {
        ItemState state = itemStates.get(adMobGenDrawVod);
        // Reported only on the item's first exposure, and exposureCallback fires at the same
        // moment.
        if (state != null && !state.exposed) {
            AdmobApi.reportEvent(sdkName, placementId, "display", adIndex);
            state.exposed = true;
            if (exposureCallback != null) {
                exposureCallback.onDisplay(sdkName);
            }
        }

        if (isAdAvailable()) {
            ad.getListener().onADExposure(adMobGenDrawVod);
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        // Only ad is cleared. itemStates stays, so reporting continues after release while
        // forwarding stops.
        ad = null;
    }

    private static class ItemState {
        public ItemState(boolean exposed, boolean clicked) {
            this.exposed = exposed;
            this.clicked = clicked;
        }

        public boolean exposed;
        public boolean clicked;
    }

}
