/*
 * Forwards Toutiao reward video load and cache events to the callback through one WMRewardVod. The
 * wrapper is created in the constructor and filled in when the ad loads. A null ad is reported as
 * a failure, and notifyFailed reports once before clearing the callback. release clears both
 * references, so later SDK events are ignored.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.toutiao.rewardvod.WMRewardVod;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频
 * <p>
 */
public class RewardVodAdListener implements TTAdNative.RewardVideoAdListener {

    private WMRewardVod rewardVod;
    private IADMobGenRewardVodAdCallBack callback;

    public RewardVodAdListener(IADMobGenRewardVodAdCallBack callback) {
        this.callback = callback;
        // Created up front so that the same instance is handed out on both load and cache.
        rewardVod = new WMRewardVod();
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {

        if (callback == null || rewardVod == null) {
            return;
        }
        if (rewardVideoAd != null) {
            // The wrapper receives the ad and the callback before the wrapper itself is delivered.
            rewardVod.setTTRewardVideoAd(rewardVideoAd, callback);
            callback.onADReceiv(rewardVod);
        } else {
            notifyFailed("获取第三方平台广告时出现异常");
        }
    }

    @Override
    public void onRewardVideoCached() {
        // The wrapper exists from construction, so this check turns false only after release or
        // after a failure has cleared the callback.
        if (callback != null && rewardVod != null) {
            callback.onVideoCached(rewardVod);
        }
    }

    private void notifyFailed(String error) {
        if (callback != null && rewardVod != null) {
            callback.onADFailed(error);
            callback = null;
        }
    }

    public void release() {
        callback = null;
        rewardVod = null;
    }

}
