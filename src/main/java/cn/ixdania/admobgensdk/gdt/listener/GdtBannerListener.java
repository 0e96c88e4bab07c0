/*
 * Forwards banner events from the GDT unified banner SDK to an ADMobGen banner listener, mapping
 * each SDK callback to its counterpart. Every forward is guarded by a null check, so once
 * release() clears the listener, later SDK callbacks do nothing. Leave-application and overlay
 * events are not forwarded.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class GdtBannerListener implements UnifiedBannerADListener {
    private ADMobGenBannerAdListener adListener;

    public GdtBannerListener(ADMobGenBannerAdListener adListener) {
        super();
        this.adListener = adListener;
    }

    @Override
    public void onNoAD(AdError error) {
        if (adListener != null) {
            // A null error is reported with a fixed fallback message instead of being
            // dereferenced.
            adListener.onADFailed(error == null ? "广告数据为空" : error.getErrorMsg());
        }
    }

    @Override
    public void onADReceive() {
        if (adListener != null) {
            adListener.onADReceiv();
        }
    }

    @Override
    public void onADExposure() {
        if (adListener != null) {
            adListener.onADExposure();
        }
    }

    @Override
    public void onADClosed() {
        if (adListener != null) {
            adListener.onAdClose();
        }
    }


    @Override
    public void onADClicked() {
        if (adListener != null) {
            adListener.onADClick();
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    /**
     * Only the reference is dropped; the SDK may still call this object, which then forwards
     * nothing.
     */
    public void release() {
        adListener = null;
    }
}
