/*
 * Passes aggregate reward callbacks to the listener of the wrapped ADMobGenAggregateRewardAd and
 * reports "success", "display" and "click" to AdmobApi, each at most once. The reward is granted
 * on a click: the first click that reaches a live listener also fires onReward. The first display
 * also notifies exposureCallback.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.ad.reward.ADMobGenAggregateRewardAd;
import cn.ixdania.admobgensdk.ad.reward.IADMobGenAggregateReward;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 *  描述: 奖励广告监听处理类
 */
public class RewardAdListener implements IADMobGenAggregateRewardAdCallBack {

    private int adIndex;
    private boolean rewardReceived;
    private boolean exposed;
    private boolean clicked;
    /**
     * Latch for onReward, set only when the listener could be reached.
     */
    private boolean rewarded;
    private ADMobGenAggregateRewardAd ad;
    protected String sdkName;
    protected String placementId;
    private final AdSlot2 exposureCallback;

    public RewardAdListener(ADMobGenAggregateRewardAd ad, IADMobGenConfiguration configuration, AdSlot2 exposureCallback) {
        if (ad != null) {
            adIndex = ad.getAdIndex();
        }
        this.ad = ad;

        if (configuration != null) {
            sdkName = configuration.getSdkName();
        }

        this.exposureCallback = exposureCallback;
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
    public void onADReceiv(IADMobGenAggregateReward reward) {
        // Repeat receives are forwarded but reported only once.
        if (!rewardReceived) {
            AdmobApi.reportEvent(sdkName, placementId, "success", adIndex);
        }

        rewardReceived = true;

        if (isListenable()) {
            ad.getListener().onADReceiv(reward);
        }
    }

    @Override
    public void onADExposure(IADMobGenAggregateReward reward) {
        if (isListenable()) {
            ad.getListener().onADExposure(reward);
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
    public void onADClick(IADMobGenAggregateReward reward) {
        if (isListenable()) {
            ad.getListener().onADClick(reward);
            // If the first click arrives with no listener, rewarded stays false, so a later click
            // that reaches a listener still grants the reward once.
            if (!rewarded) {
                // 首次点击时回调奖励
                rewarded = true;
                ad.getListener().onReward(reward);
            }
        }

        // Click reporting is separate from the reward latch: one report per listener, whether or
        // not the app listener is present.
        if (!clicked) {
            AdmobApi.reportEvent(sdkName, placementId, "click", adIndex);
            clicked = true;
        }
    }

    @Override
    public void onADClose(IADMobGenAggregateReward reward) {
        if (isListenable()) {
            ad.getListener().onADClose(reward);
        }
    }

    private boolean isListenable() {
        return isAdAlive() && ad.getListener() != null;
    }

    private boolean isAdAlive() {
        return ad != null && !ad.isDestroy();
    }

    /**
     * 资源释放
     */
    public void release() {
        // Clearing ad stops forwarding and any further reward, while the report latches and
        // sdkName remain.
        ad = null;
    }

}
