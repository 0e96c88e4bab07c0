/*
 * Wraps any non-null loaded ad as an AdmobInterstitialAd and passes it to the listener. A null ad
 * goes through onFailed, which reports once and then clears the listener. release frees the
 * wrapped ad and drops the listener.
 */
package cn.ixdania.admobgensdk.admob.loader;

import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.admob.adapter.AdmobInterstitialAd;

public class InterstitialAdLoader implements AdLoadListener {

    private ADMobGenInterstitialAdListener listener;
    private AdmobInterstitialAd interstitialAd;

    public InterstitialAdLoader(ADMobGenInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        if (null != listener) {
            // No type check is made here: every non-null ad is accepted as an interstitial.
            if (null != ad) {
                interstitialAd = new AdmobInterstitialAd(ad, listener);
                listener.onADReceive(interstitialAd);
            } else {
                onFailed(null == ad ? "广告数据为空" : "返回的素材不是激励视频");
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
     * Releases the wrapped ad first, then the listener, so a late result after this call is
     * ignored.
     */
    public void release() {
        if (null != interstitialAd) {
            interstitialAd.release();
            interstitialAd = null;
        }
        listener = null;
    }
}
