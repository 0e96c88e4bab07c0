/*
 * Wraps one reward video so it can be passed on as an aggregate reward item. Showing and the shown
 * and expired checks delegate to the wrapped video. After clear() the item reports itself as both
 * shown and expired, so showing it does nothing.
 */
package cn.ixdania.admobgensdk.biz.ad.reward.aggregate;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.reward.IADMobGenAggregateReward;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

public class AggregateRewardItem implements IADMobGenAggregateReward {

    private IADMobGenRewardVod rewardVod;

    public AggregateRewardItem(IADMobGenRewardVod rewardVod) {
        this.rewardVod = rewardVod;
    }

    @Override
    public void showAggregateReward(Activity activity) {
        if (rewardVod != null && !hasShown() && !hasExpired()) {
            rewardVod.showRewardVideo(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return rewardVod == null || rewardVod.hasShown();
    }

    @Override
    public boolean hasExpired() {
        return rewardVod == null || rewardVod.hasExpired();
    }

    public void clear() {
        this.rewardVod = null;
    }

    @Override
    public boolean isRewardVideo() {
        // Always true, since this wrapper only ever holds a reward video.
        return true;
    }
}
