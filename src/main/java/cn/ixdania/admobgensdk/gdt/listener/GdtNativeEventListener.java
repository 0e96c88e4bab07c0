/*
 * Relays exposure and click events of one GdtNativeUnifiedAd to an ADMobGenNativeUnifiedListener
 * and passes that ad with each event. Exposure is reported once per instance. Errors and status
 * changes are ignored.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.gdt.ad.GdtNativeUnifiedAd;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class GdtNativeEventListener implements NativeADEventListener{
    private ADMobGenNativeUnifiedListener adListener;
    private GdtNativeUnifiedAd nativeAd;
    private boolean exposed;

    public GdtNativeEventListener(ADMobGenNativeUnifiedListener adListener, GdtNativeUnifiedAd gdtNativeUnifiedAd) {
        super();
        this.adListener = adListener;
        this.nativeAd = gdtNativeUnifiedAd;
    }

    @Override
    public void onADExposed() {
        // The exposed flag suppresses repeated exposure callbacks; clicks have no such guard and
        // are forwarded every time.
        if (adListener != null && !exposed) {
            exposed = true;
            adListener.onADExposure(nativeAd);
        }
    }

    @Override
    public void onADClicked() {
        if (adListener != null) {
            adListener.onADClick(nativeAd);
        }
    }

    @Override
    public void onADError(AdError adError) {

    }

    @Override
    public void onADStatusChanged() {

    }

    /**
     * After release, exposure and clicks are dropped because the listener check fails.
     */
    public void release() {
        nativeAd = null;
        adListener = null;
    }
}
