/*
 * Implements the reward video callback interface for an ad network and passes each callback on to
 * the app's listener on ADMobGenRewardVod. Forwarding happens only while the ad is set, not
 * destroyed and has a listener. Receive, exposure and click are each reported through
 * AdmobApi.reportEvent once per wrapper; the first exposure also notifies the AdSlot2 reporter.
 * Cache, reward, completion, close and failure are forwarded only, never reported. After release()
 * nothing is forwarded, yet first-time reports still go out using the slotId set earlier.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

/**
 * @description 激励视频Wrapper
 */
public class RewardVodAdWrapper implements IADMobGenRewardVodAdCallBack {

    private ADMobGenRewardVod ad;
    protected String sdkName;
    //广告序号
    private int adIndex;
    protected String slotId;

    private final AdSlot2 reporter;

    protected boolean received; // success上报标记
    private boolean exposed; // exposure上报标记
    private boolean clicked; // click上报标记

    public RewardVodAdWrapper(ADMobGenRewardVod ad, IADMobGenConfiguration config, AdSlot2 reporter) {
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
    public void onADReceiv(IADMobGenRewardVod iadMobGenRewardVod) {
        // received is set after the check on every call, so only the first receive sends "success"
        // while each one is still forwarded.
        if (!received) {
            AdmobApi.reportEvent(sdkName, slotId, "success", adIndex);
        }

        received = true;

        if (canNotify()) {
            ad.getListener().onADReceiv(iadMobGenRewardVod);
        }
    }

    @Override
    public void onVideoCached(IADMobGenRewardVod iadMobGenRewardVod) {
        if (canNotify()) {
            ad.getListener().onVideoCached(iadMobGenRewardVod);
        }
    }

    @Override
    public void onADExposure(IADMobGenRewardVod iadMobGenRewardVod) {
        // The app is told first; the one-time "display" report and reporter call follow even when
        // forwarding was skipped.
        if (canNotify()) {
            ad.getListener().onADExposure(iadMobGenRewardVod);
        }

        if (!exposed) {
            AdmobApi.reportEvent(sdkName, slotId, "display", adIndex);
            exposed = true;
            if (reporter != null) {
                reporter.onDisplay(sdkName);
            }
        }
    }

    @Override
    public void onADClick(IADMobGenRewardVod iadMobGenRewardVod) {
        if (canNotify()) {
            ad.getListener().onADClick(iadMobGenRewardVod);
        }

        // Reported after forwarding and only on the first click; later clicks are just forwarded.
        if (!clicked) {
            AdmobApi.reportEvent(sdkName, slotId, "click", adIndex);
            clicked = true;
        }
    }

    /**
     * Reward is forwarded only; no event is reported for it.
     */
    @Override
    public void onReward(IADMobGenRewardVod iadMobGenRewardVod) {
        if (canNotify()) {
            ad.getListener().onReward(iadMobGenRewardVod);
        }
    }

    @Override
    public void onVideoComplete(IADMobGenRewardVod iadMobGenRewardVod) {
        if (canNotify()) {
            ad.getListener().onVideoComplete(iadMobGenRewardVod);
        }
    }

    @Override
    public void onADClose(IADMobGenRewardVod iadMobGenRewardVod) {
        if (canNotify()) {
            ad.getListener().onADClose(iadMobGenRewardVod);
        }
    }

    /**
     * isAdAlive covers a null ad after release() or a destroyed one; the listener may still be
     * unset by the app.
     */
    private boolean canNotify() {
        return isAdAlive() && ad.getListener() != null;
    }

    private boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    /**
     * Makes canNotify false for all later callbacks while keeping the report flags.
     */
    public void release() {
        ad = null;
    }

}
