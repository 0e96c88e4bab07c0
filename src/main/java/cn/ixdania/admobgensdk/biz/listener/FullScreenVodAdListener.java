/*
 * Passes full-screen video callbacks to the listener of the wrapped ADMobGenFullScreenVod,
 * forwarding each one while the ad is alive and has a listener. It also reports "success",
 * "display" and "click" to AdmobApi, each at most once for the life of this listener, using
 * received, exposed and clicked as latches. The first display also notifies exposureCallback.
 * Cached, complete, close and skip events are only forwarded, never reported.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.ad.fullscreenvod.ADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.fullscreenvod.IADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 *  描述: 全屏视频广告监听处理类
 */
public class FullScreenVodAdListener extends SimpleADMobGenFullScreenVodAdListener {
    private ADMobGenFullScreenVod ad;
    private int adIndex;
    protected String sdkName;
    protected String placementId;
    protected boolean received;
    private boolean clicked;
    private boolean exposed;
    private final AdSlot2 exposureCallback;
    public FullScreenVodAdListener(ADMobGenFullScreenVod ad, IADMobGenConfiguration configuration, AdSlot2 exposureCallback) {
        if (ad != null) {
            adIndex = ad.getAdIndex();
        }
        this.ad = ad;
        this.exposureCallback = exposureCallback;
        if (configuration != null) {
            sdkName = configuration.getSdkName();
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onADFailed(String s) {
        if (isListenable()) {
            ad.getListener().onADFailed(s);
        }
    }

    @Override
    public void onADReceive(IADMobGenFullScreenVod iadMobGenFullScreenVod) {

        // A second receive is forwarded but not reported again.
        if (!received) {
            AdmobApi.reportEvent(sdkName, placementId, "success", adIndex);
        }

        received = true;
        if (isListenable()) {
            ad.getListener().onADReceive(iadMobGenFullScreenVod);
        }
    }

    @Override
    public void onVideoCached(IADMobGenFullScreenVod iadMobGenFullScreenVod) {
        if (isListenable()) {
            ad.getListener().onVideoCached(iadMobGenFullScreenVod);
        }
    }

    @Override
    public void onADExposure(IADMobGenFullScreenVod iadMobGenFullScreenVod) {
        // Reporting below does not depend on the app listener being present, only on the exposed
        // latch.
        if (isListenable()) {
            ad.getListener().onADExposure(iadMobGenFullScreenVod);
        }

        if (!exposed) {
            AdmobApi.reportEvent(sdkName, placementId, "display", adIndex);
            exposed = true;
            if (exposureCallback != null) {
                exposureCallback.onDisplay(sdkName);
            }
        }
    }

    @Override
    public void onADClick(IADMobGenFullScreenVod iadMobGenFullScreenVod) {
        if (isListenable()) {
            ad.getListener().onADClick(iadMobGenFullScreenVod);
        }
        // Only the first click is reported, however many clicks the app listener receives.
        if (!clicked) {
            AdmobApi.reportEvent(sdkName, placementId, "click", adIndex);
            clicked = true;
        }
    }

    @Override
    public void onVideoComplete(IADMobGenFullScreenVod iadMobGenFullScreenVod) {
        if (isListenable()) {
            ad.getListener().onVideoComplete(iadMobGenFullScreenVod);
        }
    }

    @Override
    public void onADClose(IADMobGenFullScreenVod iadMobGenFullScreenVod) {
        if (isListenable()) {
            ad.getListener().onADClose(iadMobGenFullScreenVod);
        }
    }

    @Override
    public void onSkipVideo(IADMobGenFullScreenVod iadMobGenFullScreenVod) {
        if (isListenable()) {
            ad.getListener().onSkipVideo(iadMobGenFullScreenVod);
        }
    }

    private boolean isListenable() {
        // Every forward checks this, and it is false once release() has nulled ad.
        return isAdAlive() && ad.getListener() != null;
    }

    private boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    /**
     * 资源释放
     */
    public void release() {
        // sdkName, placementId and the latches survive release, so later callbacks can still send
        // reports while forwarding stops.
        ad = null;
    }
}
