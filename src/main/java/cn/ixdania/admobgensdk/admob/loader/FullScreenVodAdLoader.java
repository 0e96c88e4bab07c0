/*
 * Handles a full-screen video load result. Only reward-type native ads are wrapped as
 * AdmobFullScreenVodAd and announced to the listener. Any other ad becomes a failure, which is
 * reported once before the listener is cleared. release also destroys the wrapped ad.
 */
package cn.ixdania.admobgensdk.admob.loader;

import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.ad.model.IAdmNativeRewardAd;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.admob.adapter.AdmobFullScreenVodAd;

public class FullScreenVodAdLoader implements AdLoadListener {

    private AdmobFullScreenVodAd rewardAd;
    private SimpleADMobGenFullScreenVodAdListener listener;

    public FullScreenVodAdLoader(SimpleADMobGenFullScreenVodAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        if (null != listener) {
            if (null != ad && ad instanceof IAdmNativeRewardAd) {
                rewardAd = new AdmobFullScreenVodAd((IAdmNativeRewardAd) ad, listener);
                // Received and cached fire back to back, in this order, with the same wrapped ad.
                listener.onADReceive(rewardAd);
                listener.onVideoCached(rewardAd);
            } else {
                // Goes through onFailed, so the listener is cleared on this path too.
                onFailed(null == ad ? "广告数据为空" : "返回的素材不是全屏视频");
            }
        }
    }

    @Override
    public void onFailed(String msg) {
        if (null != listener) {
            listener.onADFailed(msg);
            listener = null;
        }
    }

    /**
     * Clears the listener before destroying the ad, so nothing is reported during or after
     * teardown.
     */
    public void release() {
        listener = null;
        if (null != rewardAd) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }
}
