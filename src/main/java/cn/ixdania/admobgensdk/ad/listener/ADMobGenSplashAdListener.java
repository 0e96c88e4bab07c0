/*
 * Splash ad callbacks: the shared ones plus an exposure notice.
 */
package cn.ixdania.admobgensdk.ad.listener;

/**
 * 开屏广告监听
 */
public interface ADMobGenSplashAdListener extends ADMobGenAdListener {

    void onADExposure();
}
