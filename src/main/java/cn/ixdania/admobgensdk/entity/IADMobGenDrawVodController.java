/*
 * Contract for requesting a given count of draw video ads with a platform configuration and
 * listener, and for destroying them.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;

/**
 * 各平台Draw视频控制器
 */
public interface IADMobGenDrawVodController {

    boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenDrawVodListener listener);

    void destroyAd();
}
