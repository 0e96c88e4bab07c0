/*
 * Lets the host start showing an aggregate reward view from a given Activity.
 */
package cn.ixdania.admobgensdk.entity;

import android.app.Activity;

/**
 * 展示聚合激励视图的客户端
 */
public interface IADMobGenAggregateRewardClient {

    void startAggregateReward(Activity activity, IAggregateRewardView rewardView);
}
