/*
 * Sits between an ad network's interstitial callbacks and the app's listener held by the
 * ADMobGenInterstitial. Each callback is forwarded only while the ad is set, not destroyed and has
 * a listener. Receive, display and click are each reported through AdmobApi.reportEvent at most
 * once per wrapper, and the first display also notifies the AdSlot2 reporter. Call setSlotId
 * before callbacks arrive, since each report uses slotId as it stands at that moment; after
 * release() forwarding stops but the one-shot reports still run.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.ad.interstitial.ADMobGenInterstitial;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;

/**
 * @description 插屏广告回调包装类
 */
public class InterstitialAdWrapper extends ADMobGenInterstitialAdListener {

    private ADMobGenInterstitial ad;
    protected String sdkName;
    protected String slotId;

    private final AdSlot2 reporter;

    protected boolean received; // success上报标记
    private boolean exposed; // exposure上报标记
    private boolean clicked; // click上报标记
    /**
     * Read from the ad at construction, so it stays 0 when no ad is given.
     */
    private int adIndex;//广告序号

    public InterstitialAdWrapper(ADMobGenInterstitial ad, IADMobGenConfiguration config, AdSlot2 reporter) {
        if (ad != null) {
            adIndex = ad.getAdIndex();
        }
        this.ad = ad;
        if (config != null) {
            sdkName = config.getSdkName();
        }
        this.reporter = reporter;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public void onADFailed(String msg) {
        if (canNotify()) {
            ad.getListener().onADFailed(msg);
        }
    }

    @Override
    public void onADReceive(IADMobGenInterstitial iadMobGenInterstitial) {
        // A second onADReceive from the network still reaches the app listener but sends no second
        // "success" event.
        if (!received) {
            received = true;
            AdmobApi.reportEvent(sdkName, slotId, "success", adIndex);
        }

        if (canNotify()) {
            ad.getListener().onADReceive(iadMobGenInterstitial);
        }
    }

    @Override
    public void onADExposure(IADMobGenInterstitial iadMobGenInterstitial) {
        // Here the app hears about the exposure before the "display" report and the reporter call,
        // the reverse of the receive order.
        if (canNotify()) {
            ad.getListener().onADExposure(iadMobGenInterstitial);
        }

        if (!exposed) {
            exposed = true;
            AdmobApi.reportEvent(sdkName, slotId, "display", adIndex);
            if (reporter != null) {
                reporter.onDisplay(sdkName);
            }
        }
    }

    @Override
    public void onADClick(IADMobGenInterstitial iadMobGenInterstitial) {
        if (canNotify()) {
            ad.getListener().onADClick(iadMobGenInterstitial);
        }

        if (!clicked) {
            clicked = true;
            AdmobApi.reportEvent(sdkName, slotId, "click", adIndex);
        }
    }

    @Override
    public void onADClose(IADMobGenInterstitial iadMobGenInterstitial) {
        if (canNotify()) {
            ad.getListener().onADClose(iadMobGenInterstitial);
        }
    }

    /**
     * isAdAlive guards against ad being null after release() or destroyed; the listener check
     * covers an app that never set one.
     */
    private boolean canNotify() {
        return isAdAlive() && ad.getListener() != null;
    }

    private boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    /**
     * Every later callback then fails canNotify; the flags and reporter are kept, so first-time
     * reports can still be sent.
     */
    public void release() {
        ad = null;
    }

}
