/*
 * Aggregate reward listener that hands each callback the loaded ad: receipt, exposure, click,
 * reward and close. The shared no-argument receive, click and close are final and empty, so
 * subclasses cannot override them; onADFailed stays abstract.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.reward.IADMobGenAggregateReward;

/**
 * 聚合激励监听
 */
public abstract class SimpleADMobGenAggregateRewardAdListener implements ADMobGenAdListener {

    public abstract void onADReceiv(IADMobGenAggregateReward reward);

    public abstract void onADExposure(IADMobGenAggregateReward reward);

    public abstract void onADClick(IADMobGenAggregateReward reward);

    public abstract void onReward(IADMobGenAggregateReward reward);

    public abstract void onADClose(IADMobGenAggregateReward reward);

    @Override
    public final void onADReceiv() {
    }

    @Override
    public final void onADClick() {
    }

    @Override
    public final void onAdClose() {
    }
}
