/*
 * Contract for loading a native ad described by NativeExtRequestParams for the script bridge,
 * reporting to a listener, and destroying it.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;

/**
 * 原生扩展广告控制器(js桥)
 */
public interface IADMobGenExtNativeAdController {

    boolean loadAd(NativeExtRequestParams params, IADMobGenConfiguration configuration, ADMobGenExtNativeListener listener);

    void destroyAd();
}
