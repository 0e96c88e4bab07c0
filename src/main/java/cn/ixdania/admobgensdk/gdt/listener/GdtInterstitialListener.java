/*
 * Bridges GDT unified interstitial callbacks to an ADMobGenInterstitialAdListener.
 * setInterstitialAD must supply the SDK object before onADReceive, which wraps it in a
 * GdtInterstitialAd. Exposure, click and close are forwarded with that wrapper and only after it
 * exists. A failure clears the listener, so it is reported at most once.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.gdt.ad.GdtInterstitialAd;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialListener implements UnifiedInterstitialADListener {
    private ADMobGenInterstitialAdListener adListener;
    private UnifiedInterstitialAD interstitialAD;
    private GdtInterstitialAd interstitialAd;

    public GdtInterstitialListener(ADMobGenInterstitialAdListener adListener) {
        super();
        this.adListener = adListener;
    }

    @Override
    public void onADReceive() {
        if (null != adListener && this.interstitialAD != null) {
            // The wrapper is built from the SDK object alone, so every event reaches the caller
            // through this class.
            interstitialAd = new GdtInterstitialAd(this.interstitialAD);
            adListener.onADReceive(interstitialAd);
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError error) {
        // Code and message are joined with no separator, as in the full-screen listener.
        reportFailure(error.getErrorCode() + "" + error.getErrorMsg());
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        if (adListener != null && null != interstitialAd) {
            adListener.onADExposure(interstitialAd);
        }
    }

    @Override
    public void onADClicked() {
        if (adListener != null && null != interstitialAd) {
            adListener.onADClick(interstitialAd);
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (adListener != null && null != interstitialAd) {
            adListener.onADClose(interstitialAd);
        }
    }

    public void setInterstitialAD(UnifiedInterstitialAD interstitialAD) {
        this.interstitialAD = interstitialAD;
    }

    private void reportFailure(String errorMessage) {
        if (adListener != null) {
            adListener.onADFailed(errorMessage);
            adListener = null;
        }
    }

    /**
     * Nulling the SDK reference and the listener means a late onADReceive cannot build a new
     * wrapper.
     */
    public void release() {
        adListener = null;
        interstitialAD = null;
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
    }
}
