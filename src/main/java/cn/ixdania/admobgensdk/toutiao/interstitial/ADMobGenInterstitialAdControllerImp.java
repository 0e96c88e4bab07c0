/*
 * Requests an interstitial express ad from the openadsdk for one IADMobGenAd and lets the request
 * be torn down again. loadAd builds a single-ad AdSlot from the configured interstitial id, gets a
 * TTAdNative through getAdNative, and passes the slot to loadInteractionExpressAd together with an
 * InterstitialAdListener that wraps the caller's listener. Both fields are shared by the two
 * public methods: destroyAd clears the cached TTAdNative and releases the most recent listener.
 */
package cn.ixdania.admobgensdk.toutiao.interstitial;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitialAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.InterstitialAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenInterstitialAdControllerImp implements IADMobGenInterstitialAdController {

    private TTAdNative ttAdNative;
    private InterstitialAdListener interstitialListener;


    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration,
                          ADMobGenInterstitialAdListener listener) {
        // Any of these cases returns false before the SDK is touched, and the caller's listener
        // receives nothing.
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        String interstitialId = configuration.getInterstitialId(ad.getAdIndex());
        AdSlot slot = new AdSlot.Builder().setCodeId(interstitialId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(340, 0)
                .setImageAcceptedSize(640,320).build();
        TTAdNative ttan = getAdNative(ad);
        if (ttan != null) {
            // Each load replaces the stored listener, so destroyAd releases only the wrapper from
            // the latest load.
            interstitialListener = new InterstitialAdListener(listener);
            ttan.loadInteractionExpressAd(slot, interstitialListener);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void destroyAd() {
        try {
            ttAdNative = null;
            if (interstitialListener != null) {
                interstitialListener.release();
                interstitialListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The TTAdNative is created on first use from the ad's activity and cached; if SdkInitImp has
     * no manager yet, this returns null and the next call tries again.
     */
    private TTAdNative getAdNative(IADMobGenAd ad) {
        if (ttAdNative == null) {
            TTAdManager adManager = SdkInitImp.getAdManager();
            if (adManager != null) {
                ttAdNative = adManager.createAdNative(ad.getActivity());
            }
        }
        return ttAdNative;
    }
}
