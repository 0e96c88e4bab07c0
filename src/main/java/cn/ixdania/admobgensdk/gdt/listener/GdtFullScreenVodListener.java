/*
 * Adapts GDT unified interstitial callbacks into full-screen video events for a
 * SimpleADMobGenFullScreenVodAdListener. setInterstitialAD must supply the SDK object before the
 * load callback, because onADReceive wraps it in a GdtFullScreenVodAd. Cache, exposure, click and
 * close events are forwarded only once that wrapper exists. A failure is delivered at most once,
 * and then the listener reference is cleared.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.gdt.ad.GdtFullScreenVodAd;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtFullScreenVodListener implements UnifiedInterstitialADListener {
    private SimpleADMobGenFullScreenVodAdListener adListener;
    private GdtFullScreenVodAd fullScreenAd;
    private UnifiedInterstitialAD interstitialAD;

    public GdtFullScreenVodListener(SimpleADMobGenFullScreenVodAdListener adListener) {
        super();
        this.adListener = adListener;
    }


    @Override
    public void onADReceive() {
        if (null != adListener && this.interstitialAD != null) {
            // The wrapper is kept so later callbacks pass the same object and release() can
            // release it.
            fullScreenAd = new GdtFullScreenVodAd(this.interstitialAD, adListener);
            adListener.onADReceive(fullScreenAd);
        }
    }

    @Override
    public void onVideoCached() {
        if (adListener != null && null != fullScreenAd) {
            adListener.onVideoCached(fullScreenAd);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // Code and message are joined with no separator, e.g. code 5004 and message "x" give
        // "5004x".
        reportFailure(error.getErrorCode() + "" + error.getErrorMsg());
    }

    @Override
    public void onADOpened() {
    }


    @Override
    public void onADExposure() {
        if (adListener != null && null != fullScreenAd) {
            adListener.onADExposure(fullScreenAd);
        }
    }

    @Override
    public void onADClicked() {
        if (adListener != null && null != fullScreenAd) {
            adListener.onADClick(fullScreenAd);
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (adListener != null && null != fullScreenAd) {
            // A close while the video still reports itself playable is treated as a skip,
            // otherwise as a normal close.
            if (fullScreenAd.isVideoPlayable()) {
                adListener.onSkipVideo(fullScreenAd);
            } else {
                adListener.onADClose(fullScreenAd);
            }
        }
    }

    public void setInterstitialAD(UnifiedInterstitialAD interstitialAD) {
        this.interstitialAD = interstitialAD;
    }

    private void reportFailure(String errorMessage) {
        if (adListener != null) {
            adListener.onADFailed(errorMessage);
            // Clearing the listener here drops every later callback, including a second failure.
            adListener = null;
        }
    }

    public void release() {
        adListener = null;
        interstitialAD = null;
        if (fullScreenAd != null) {
            fullScreenAd.release();
            fullScreenAd = null;
        }
    }
}
