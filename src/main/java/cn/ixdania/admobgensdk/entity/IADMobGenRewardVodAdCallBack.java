/*
 * Receives reward video events from a platform. Apart from the failure message, each event carries
 * the reward video object: receipt, video cached, exposure, click, reward granted, video complete
 * and close.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

/**
 * 激励视频平台回调
 */
public interface IADMobGenRewardVodAdCallBack {

    void onADFailed(String msg);

    void onADReceiv(IADMobGenRewardVod rewardVod);

    void onVideoCached(IADMobGenRewardVod rewardVod);

    void onADExposure(IADMobGenRewardVod rewardVod);

    void onADClick(IADMobGenRewardVod rewardVod);

    void onReward(IADMobGenRewardVod rewardVod);

    void onVideoComplete(IADMobGenRewardVod rewardVod);

    void onADClose(IADMobGenRewardVod rewardVod);
}
