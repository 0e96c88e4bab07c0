/*
 * Reward video listener that hands each callback the loaded video: receipt, caching, exposure,
 * click, reward, completion and close. The shared no-argument receive, click and close are final
 * and empty, so subclasses cannot override them; onADFailed stays abstract.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

/**
 * 激励视频监听
 */
public abstract class SimpleADMobGenRewardVodAdListener implements ADMobGenAdListener {

    public abstract void onADReceiv(IADMobGenRewardVod rewardVod);

    public abstract void onVideoCached(IADMobGenRewardVod rewardVod);

    public abstract void onADExposure(IADMobGenRewardVod rewardVod);

    public abstract void onADClick(IADMobGenRewardVod rewardVod);

    public abstract void onReward(IADMobGenRewardVod rewardVod);

    public abstract void onVideoComplete(IADMobGenRewardVod rewardVod);

    public abstract void onADClose(IADMobGenRewardVod rewardVod);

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
