/*
 * Converts one information-feed load result into a view for the callback. When video was requested
 * and the ad is a native video ad, it becomes a NativeVideoAdView; otherwise it becomes a
 * NativeImageAdView. A null ad is a failure. Failures are reported once, after which the callback
 * is cleared; release clears it too, so late results are ignored.
 */
package cn.ixdania.admobgensdk.admob.loader;

import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.ad.model.IAdmNativeVideoAd;

import cn.ixdania.admobgensdk.admob.adapter.NativeImageAdView;
import cn.ixdania.admobgensdk.admob.adapter.NativeVideoAdView;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;

public class InformationAdLoader implements AdLoadListener {

    private IADMobGenInformationAdCallBack callback;
    private final boolean rewardVideo;

    public InformationAdLoader(boolean rewardVideo, IADMobGenInformationAdCallBack callback) {
        this.rewardVideo = rewardVideo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        if (null != callback) {
            if (null == ad) {
                notifyFailure("广告数据为空");
            } else if (rewardVideo && ad instanceof IAdmNativeVideoAd) {
                NativeVideoAdView adView = new NativeVideoAdView((IAdmNativeVideoAd) ad, callback);
                callback.onADReceiv(adView);
            } else {
                NativeImageAdView adView = new NativeImageAdView(ad, callback);
                callback.onADReceiv(adView);
            }

        }
    }

    @Override
    public void onFailed(String msg) {
        notifyFailure(msg);
    }

    /**
     * Nulling the callback after the first report keeps repeated failures from being delivered.
     */
    private void notifyFailure(String msg) {
        if (null != callback) {
            callback.onADFailed(msg);
            callback = null;
        }
    }

    /**
     * Drops only the callback; views already delivered are not touched.
     */
    public void release() {
        callback = null;
    }
}
