/*
 * Contract for loading an aggregate reward ad with a platform configuration, app id, display
 * client and callback, and for destroying it.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/**
 * 聚合激励广告控制器
 */
public interface IADMobGenAggregateRewardAdController {

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, String appId,
                   IADMobGenAggregateRewardClient client, IADMobGenAggregateRewardAdCallBack callBack);

    void destroyAd();
}
