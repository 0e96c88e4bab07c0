/*
 * Video ad contract: a cached playback view, one optional playback listener, and destroy, which in
 * VideoAd releases the player and drops the listener.
 */
package zalverio.library.ad.model;

import android.app.Activity;
import android.view.View;

import zalverio.library.ad.listener.VideoAdListener;

/**
 * 视频素材的广告
 */
public interface IAdmNativeVideoAd extends IAdmNativeAd {

    /**
     * 播放视频的视图，同一条广告返回同一个视图
     */
    View getAdView(Activity activity);

    void registerVideoListener(VideoAdListener listener);

    void destroy();
}
