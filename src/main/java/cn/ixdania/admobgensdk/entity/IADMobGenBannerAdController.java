/*
 * Contract for a banner ad: it supplies a RelativeLayout container for an ad, loads the ad with a
 * platform configuration and listener, and destroys it.
 */
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

/**
 * 各平台横幅广告控制器
 */
public interface IADMobGenBannerAdController {

    RelativeLayout createBannerContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener);

    void destroyAd();
}
