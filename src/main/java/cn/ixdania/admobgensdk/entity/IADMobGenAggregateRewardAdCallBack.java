/*
 * Receives the events of an aggregate reward ad: a failure message, or the reward object passed
 * with each receive, exposure, click and close event.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.reward.IADMobGenAggregateReward;

/**
 * 聚合激励广告平台回调
 */
public interface IADMobGenAggregateRewardAdCallBack {

    void onADFailed(String msg);

    void onADReceiv(IADMobGenAggregateReward reward);

    void onADExposure(IADMobGenAggregateReward reward);

    void onADClick(IADMobGenAggregateReward reward);

    void onADClose(IADMobGenAggregateReward reward);
}
