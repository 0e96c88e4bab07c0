/*
 * A loaded reward video: show it in an activity and read its shown and expired flags.
 */
package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;

/**
 * 加载成功的激励视频
 */
public interface IADMobGenRewardVod {

    void showRewardVideo(Activity activity);

    boolean hasShown();

    boolean hasExpired();
}
