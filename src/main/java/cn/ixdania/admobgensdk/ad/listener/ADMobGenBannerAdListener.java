/*
 * Banner ad callbacks: the shared ones plus an exposure notice.
 */
package cn.ixdania.admobgensdk.ad.listener;

/**
 * 横幅广告监听
 */
public interface ADMobGenBannerAdListener extends ADMobGenAdListener {

    void onADExposure();
}
