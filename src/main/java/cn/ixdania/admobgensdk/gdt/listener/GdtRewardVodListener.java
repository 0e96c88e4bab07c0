/*
 * Forwards GDT reward video events to an IADMobGenRewardVodAdCallBack and passes the GDTRewardVod
 * given at construction as the ad for each event. Every event except errors needs both references
 * to be set, so release() silences them. onADShow is ignored; exposure is reported from onADExpose
 * instead.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.gdt.rewardvod.GDTRewardVod;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVodListener implements RewardVideoADListener {
    private GDTRewardVod rewardVod;
    private IADMobGenRewardVodAdCallBack callback;

    public GdtRewardVodListener(GDTRewardVod rewardVod, IADMobGenRewardVodAdCallBack callback) {
        this.rewardVod = rewardVod;
        this.callback = callback;
    }

    @Override
    public void onADLoad() {
        if (callback != null && null != rewardVod) {
            // The reward ad's own load handling runs before the callback hears of the load, so its
            // state is updated first.
            rewardVod.onADLoad();
            callback.onADReceiv(rewardVod);
        }
    }

    @Override
    public void onVideoCached() {
        if (callback != null && null != rewardVod) {
            callback.onVideoCached(rewardVod);
        }
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {
        if (callback != null && null != rewardVod) {
            callback.onADExposure(rewardVod);
        }
    }

    @Override
    public void onReward() {
        if (callback != null && null != rewardVod) {
            callback.onReward(rewardVod);
        }
    }

    @Override
    public void onADClick() {
        if (callback != null && null != rewardVod) {
            callback.onADClick(rewardVod);
        }
    }

    @Override
    public void onVideoComplete() {
        if (callback != null && null != rewardVod) {
            callback.onVideoComplete(rewardVod);
        }
    }

    @Override
    public void onADClose() {
        if (callback != null && null != rewardVod) {
            callback.onADClose(rewardVod);
        }
    }

    @Override
    public void onError(AdError error) {
        if (callback != null) {
            // Unlike the other listeners in this package, a null error is reported with an empty
            // message.
            callback.onADFailed(error == null?"":error.getErrorMsg());
        }
    }

    public void release(){
        rewardVod = null;
        callback = null;
    }

}
