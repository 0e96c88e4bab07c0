/*
 * hasShown and hasExpired let a host decide whether showRewardAd is still worth calling. In
 * RewardAd, a second call does nothing.
 */
package zalverio.library.ad.model;

import android.app.Activity;

import zalverio.library.ad.listener.IAdmobileRewardListener;

/**
 * 激励视频(及全屏视频)广告
 */
public interface IAdmNativeRewardAd extends IAdmNativeVideoAd {

    /**
     * 全屏播放，只能展示一次
     */
    void showRewardAd(Activity activity, IAdmobileRewardListener listener);

    boolean hasShown();

    boolean hasExpired();
}
