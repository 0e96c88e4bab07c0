/*
 * Handles a reward video load result. Only a native reward ad is wrapped as AdmobRewardVodAd and
 * reported to the callback as received and then cached. Anything else is routed to onFailed, which
 * reports once and clears the callback.
 */
package cn.ixdania.admobgensdk.admob.loader;

import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.ad.model.IAdmNativeRewardAd;

import cn.ixdania.admobgensdk.admob.adapter.AdmobRewardVodAd;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

public class RewardVodAdLoader implements AdLoadListener {

    private IADMobGenRewardVodAdCallBack callback;
    private AdmobRewardVodAd rewardVodAd;

    public RewardVodAdLoader(IADMobGenRewardVodAdCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        if (null != callback) {
            // A null ad and a non-reward ad both fail, each with its own fixed message chosen
            // below.
            if (null != ad && ad instanceof IAdmNativeRewardAd) {
                rewardVodAd = new AdmobRewardVodAd((IAdmNativeRewardAd) ad, this.callback);
                callback.onADReceiv(rewardVodAd);
                // Both events fire back to back with the same wrapped ad, and the callback stays
                // set afterwards.
                callback.onVideoCached(rewardVodAd);
            } else {
                onFailed(null == ad ? "广告数据为空" : "返回的素材不是激励视频");
            }
        }
    }

    @Override
    public void onFailed(String msg) {
        if (null != callback) {
            callback.onADFailed(msg);
            callback = null;
        }
    }

    /**
     * Clears the callback before destroying the wrapped ad, so no events are reported during
     * teardown.
     */
    public void release() {
        callback = null;
        if (null != rewardVodAd) {
            rewardVodAd.destroy();
            rewardVodAd = null;
        }
    }
}
