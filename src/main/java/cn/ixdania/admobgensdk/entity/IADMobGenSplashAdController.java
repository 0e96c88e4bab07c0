/*
 * Contract for a splash ad: it supplies a RelativeLayout container for an ad, loads the ad with a
 * platform configuration and listener, and destroys it.
 */
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

/**
 * 各平台开屏广告控制器
 */
public interface IADMobGenSplashAdController {

    RelativeLayout createSplashContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener listener);

    void destroyAd();
}
