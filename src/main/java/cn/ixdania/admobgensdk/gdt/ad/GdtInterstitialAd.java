/*
 * Wraps a loaded interstitial for the IADMobGenInterstitial contract and allows it to be shown
 * once into a live activity; release drops the SDK reference, so later shows are ignored.
 */
package cn.ixdania.admobgensdk.gdt.ad;

import android.app.Activity;

import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GdtInterstitialAd implements IADMobGenInterstitial {
    private UnifiedInterstitialAD ad;
    private boolean shown;
    public GdtInterstitialAd(UnifiedInterstitialAD interstitialAd){
        this.ad = interstitialAd;
    }

    @Override
    public void show(Activity activity) {
        // The activity is only checked, not passed on; a finishing activity, a prior show or a
        // released ad makes this a no-op.
        if (activity != null && !activity.isFinishing() && ad != null && !hasShown() && !hasExpired()) {
            shown = true;
            ad.show();
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }
    
    public void release(){
        ad = null;
    }
}
