/*
 * Contract for requesting a given count of self-rendered native ads with a listener, with a
 * resume() hook and a way to destroy them.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;

/**
 * 各平台原生自渲染广告控制器
 */
public interface IADMobGenNativeUnifiedAdController {

    boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeUnifiedListener listener);

    void resume();

    void destroyAd();
}
