/*
 * Playback callbacks for a unified native ad, each given the ad: load, start, pause, completion,
 * and error with a message.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;

/**
 * 原生自渲染视频播放监听
 */
public interface ADMobGenNativeUnifiedVideoListener {

    void onVideoLoad(IADMobGenNativeUnifiedAd ad);

    void onVideoStart(IADMobGenNativeUnifiedAd ad);

    void onVideoPause(IADMobGenNativeUnifiedAd ad);

    void onVideoComplete(IADMobGenNativeUnifiedAd ad);

    void onVideoError(IADMobGenNativeUnifiedAd ad, String error);
}
