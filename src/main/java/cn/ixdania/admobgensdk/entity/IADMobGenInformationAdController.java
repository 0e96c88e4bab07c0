/*
 * Contract for loading a feed ad from a platform configuration into a callback, and for destroying
 * it.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

/**
 * 各平台信息流广告控制器
 */
public interface IADMobGenInformationAdController {

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenInformationAdCallBack callBack);

    void destroyAd();
}
