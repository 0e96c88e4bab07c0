/*
 * Loads an interstitial ad through the com.qq.e UnifiedInterstitialAD. loadAd wraps the caller's
 * listener, builds the ad from the app id and the interstitial id for the ad's index, and sets its
 * video play policy. It then gives the listener the ad and calls loadAD. destroyAd releases the
 * listener first, then destroys the ad, and sets both to null.
 */
package cn.ixdania.admobgensdk.gdt.interstitial;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitialAdController;
import cn.ixdania.admobgensdk.gdt.GdtUtils;
import cn.ixdania.admobgensdk.gdt.listener.GdtInterstitialListener;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class ADMobGenInterstitialAdControllerImp implements IADMobGenInterstitialAdController {

    private UnifiedInterstitialAD interstitialAd;
    private GdtInterstitialListener adListener;

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration config, ADMobGenInterstitialAdListener listener) {
        if(null == ad || ad.isDestroy() || null == config){
            return false;
        }
        // The position id is chosen by the ad's index.
        String posId = config.getInterstitialId(ad.getAdIndex());
        adListener = new GdtInterstitialListener(listener);
        interstitialAd = new UnifiedInterstitialAD(ad.getActivity(), config.getAppId(), posId, adListener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setAutoPlayPolicy(1)
                .build();
        // Policy 1 from the built option and the activity go through
        // GdtUtils.resolveAutoPlayPolicy; the helper's result is what gets set.
        interstitialAd.setVideoPlayPolicy(
                GdtUtils.resolveAutoPlayPolicy(videoOption.getAutoPlayPolicy(), ad.getActivity()));
        // Linked before loadAD so the listener's callbacks can reach the ad.
        adListener.setInterstitialAD(interstitialAd);
        interstitialAd.loadAD();
        // True means the request was sent, not that an ad loaded.
        return true;
    }

    @Override
    public void destroyAd() {
        // Exceptions during release or destroy are printed and swallowed.
        try {
            if (null != adListener) {
                adListener.release();
                adListener = null;
            }

            if (null != interstitialAd) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
