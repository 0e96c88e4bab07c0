/*
 * Wraps a Toutiao TTNativeExpressAd for interstitial display and shows it at most once per
 * wrapper. After release drops the SDK ad, show does nothing.
 */
package cn.ixdania.admobgensdk.toutiao.ads;

import android.app.Activity;

import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TTInterstitialAdImp implements IADMobGenInterstitial {
    private TTNativeExpressAd expressAd;
    private boolean shown;

    public TTInterstitialAdImp(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || expressAd == null || hasShown() || hasExpired()) {
            return;
        }
        // The ad is marked as shown before the SDK call, so a second show() returns early even if
        // the first display failed.
        shown = true;
        expressAd.showInteractionExpressAd(activity);
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        // Expiry is never reported, so only the shown flag, a live activity and a held ad decide
        // whether show() proceeds.
        return false;
    }

    public void release() {
        expressAd = null;
    }
}
