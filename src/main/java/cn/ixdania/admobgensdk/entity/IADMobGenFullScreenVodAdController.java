/*
 * Contract for loading a full screen video ad from one platform configuration with a listener, and
 * for destroying it.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;

/**
 * 各平台全屏视频控制器
 */
public interface IADMobGenFullScreenVodAdController {

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, SimpleADMobGenFullScreenVodAdListener listener);

    void destroyAd();
}
