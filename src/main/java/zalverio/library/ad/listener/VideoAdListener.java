/*
 * Playback events that VideoAd forwards after reporting the matching tracking URLs. Each passes
 * the ad itself.
 */
package zalverio.library.ad.listener;

import zalverio.library.ad.model.IAdmNativeVideoAd;

/**
 * 视频广告播放监听
 */
public interface VideoAdListener {

    void onVideStart(IAdmNativeVideoAd ad);

    void onVideoFinish(IAdmNativeVideoAd ad);

    void onVideoError(IAdmNativeVideoAd ad);
}
