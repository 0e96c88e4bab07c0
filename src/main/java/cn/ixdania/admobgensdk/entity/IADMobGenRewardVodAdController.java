/*
 * Contract for loading a reward video ad from a platform configuration into a callback, and for
 * destroying it.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/**
 * 各平台激励视频控制器
 */
public interface IADMobGenRewardVodAdController {

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack callBack);

    void destroyAd();
}
