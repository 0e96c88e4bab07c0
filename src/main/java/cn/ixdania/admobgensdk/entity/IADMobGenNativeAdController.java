/*
 * Contract for requesting a given count of native ads with a platform configuration and listener,
 * and for destroying them.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;

/**
 * 各平台原生广告控制器
 */
public interface IADMobGenNativeAdController {

    boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener listener);

    void destroyAd();
}
