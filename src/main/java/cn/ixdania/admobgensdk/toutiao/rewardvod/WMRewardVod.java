/*
 * Wraps a loaded TTRewardVideoAd as an IADMobGenRewardVod and forwards the SDK's interaction
 * events to an IADMobGenRewardVodAdCallBack. setTTRewardVideoAd stores the ad and the callback,
 * then binds an anonymous RewardAdInteractionListener. That listener sets the shown flag on its
 * first display and relays exposure, click, close, completion, error and reward events.
 * showRewardVideo plays the video only when there is an activity and an ad, and only while the
 * wrapper has neither been shown nor expired.
 */
package cn.ixdania.admobgensdk.toutiao.rewardvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频包装类
 */
public class WMRewardVod implements IADMobGenRewardVod {

    private TTRewardVideoAd rewardVideoAd;
    /**
     * 激励视频广告回调
     */
    private IADMobGenRewardVodAdCallBack callback;

    /**
     * This flag is set by the SDK's onAdShow callback, not by showRewardVideo, so a second call
     * made before that callback fires is not blocked.
     */
    private boolean shown;

    @Override
    public void showRewardVideo(Activity activity) {
        if (activity == null || rewardVideoAd == null) {
            return;
        }
        // hasExpired always returns false, so only a prior display stops playback here.
        if (hasShown() || hasExpired()) {
            return;
        }
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    /**
     * The callback is stored before binding because the listener reads the field whenever an event
     * arrives. A null ad leaves no listener attached.
     */
    public void setTTRewardVideoAd(TTRewardVideoAd rewardVideoAd,
                                   IADMobGenRewardVodAdCallBack callback) {
        this.rewardVideoAd = rewardVideoAd;
        this.callback = callback;
        bindInteractionListener();
    }

    private void bindInteractionListener() {
        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.setShowDownLoadBar(true);
        // Each handler checks whether the callback is null, so events that arrive without a
        // callback are dropped.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                shown = true;
                if (callback != null) {
                    callback.onADExposure(WMRewardVod.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (callback != null) {
                    callback.onADClick(WMRewardVod.this);
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onADClose(WMRewardVod.this);
                }
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onVideoComplete(WMRewardVod.this);
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoError() {
                if (callback != null) {
                    // Playback errors are reported as a failure with a fixed message rather than
                    // the SDK's details.
                    callback.onADFailed("视频播放错误");
                }
            }

            // The verification flag, amount and name from the SDK are ignored; every verify event
            // is forwarded as a reward.
            @Override
            public void onRewardVerify(boolean b, int i, String s) {
                if (callback != null) {
                    callback.onReward(WMRewardVod.this);
                }
            }
        });
    }
}
