/*
 * A loaded aggregate reward ad: show it in an activity and read its shown, expired and
 * reward-video flags.
 */
package cn.ixdania.admobgensdk.ad.reward;

import android.app.Activity;

/**
 * 加载成功的聚合激励广告
 */
public interface IADMobGenAggregateReward {

    void showAggregateReward(Activity activity);

    boolean hasShown();

    boolean hasExpired();

    /**
     * 是否由激励视频兜底
     */
    boolean isRewardVideo();
}
