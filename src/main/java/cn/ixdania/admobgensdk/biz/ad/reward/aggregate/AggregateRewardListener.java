/*
 * Turns reward-video callbacks into aggregate-reward callbacks. onADReceiv wraps the received
 * video in an AggregateRewardItem, and later exposure, click, close and reward events pass that
 * same item to the aggregate ad's listener. Events are dropped when the ad is null, destroyed or
 * has no listener. Item events are also dropped before any video has been received. release()
 * detaches both the ad and the item.
 */
package cn.ixdania.admobgensdk.biz.ad.reward.aggregate;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenRewardVodAdListener;
import cn.ixdania.admobgensdk.ad.reward.ADMobGenAggregateRewardAd;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

public class AggregateRewardListener extends SimpleADMobGenRewardVodAdListener {

    private ADMobGenAggregateRewardAd aggregateAd;

    private AggregateRewardItem aggregateItem;

    public AggregateRewardListener(ADMobGenAggregateRewardAd aggregateAd) {
        this.aggregateAd = aggregateAd;
    }

    @Override
    public void onADExposure(IADMobGenRewardVod reward) {
        if (isListenerReady() && aggregateItem != null) {
            aggregateAd.getListener().onADExposure(aggregateItem);
        }
    }

    @Override
    public void onADClick(IADMobGenRewardVod reward) {
        if (isListenerReady() && aggregateItem != null) {
            aggregateAd.getListener().onADClick(aggregateItem);
        }
    }

    @Override
    public void onADClose(IADMobGenRewardVod reward) {
        if (isListenerReady() && aggregateItem != null) {
            aggregateAd.getListener().onADClose(aggregateItem);
        }
    }

    @Override
    public void onADFailed(String reason) {
        if (isListenerReady()) {
            aggregateAd.getListener().onADFailed(reason);
        }
    }

    @Override
    public void onADReceiv(IADMobGenRewardVod reward) {
        // The item is created even when no listener is ready, so later events still have it to
        // pass on. A second receive replaces the item without clearing the earlier one.
        aggregateItem = new AggregateRewardItem(reward);
        if (isListenerReady()) {
            aggregateAd.getListener().onADReceiv(aggregateItem);
        }
    }

    @Override
    public void onReward(IADMobGenRewardVod reward) {
        if (isListenerReady() && aggregateItem != null) {
            aggregateAd.getListener().onReward(aggregateItem);
        }
    }

    @Override
    public void onVideoCached(IADMobGenRewardVod reward) {}

    @Override
    public void onVideoComplete(IADMobGenRewardVod reward) {}

    protected boolean isListenerReady() {
        return isAdReady() && aggregateAd.getListener() != null;
    }

    protected boolean isAdReady() {
        return aggregateAd != null && !aggregateAd.isDestroy();
    }

    /**
     * After release, isAdReady is false, so every callback does nothing. Clearing the item also
     * makes its hasShown and hasExpired report true.
     */
    public void release() {
        aggregateAd = null;
        if (aggregateItem != null) {
            aggregateItem.clear();
            aggregateItem = null;
        }
    }
}
