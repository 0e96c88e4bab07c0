/*
 * Wraps a GDT RewardVideoAD so that the caller can show it once it has loaded. The RewardVideoAD
 * is set after construction, and onADLoad records that the load finished. showRewardVideo then
 * shows the ad only if an activity is given, the load has finished, and the ad has neither been
 * shown nor expired.
 */
package cn.ixdania.admobgensdk.gdt.rewardvod;

import android.app.Activity;
import android.os.SystemClock;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GDTRewardVod implements IADMobGenRewardVod {
    private RewardVideoAD rewardVideoAD;
    private boolean loaded;

    public void setRewardVideoAD(RewardVideoAD rewardVideoAD) {
        this.rewardVideoAD = rewardVideoAD;
    }

    public void onADLoad() {
        loaded = true;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (activity == null || rewardVideoAD == null || !loaded || hasShown() || hasExpired()) {
            return;
        }
        rewardVideoAD.showAD();
    }

    @Override
    public boolean hasShown() {
        return rewardVideoAD != null && rewardVideoAD.hasShown();
    }

    @Override
    public boolean hasExpired() {
        //由于请求到广告到展示可能存在时间差，则需要加上时间差
        return rewardVideoAD != null && SystemClock.elapsedRealtime() >= (rewardVideoAD.getExpireTimestamp() - 1000L);
    }
}
