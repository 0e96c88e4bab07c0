/*
 * Loads a full-screen video ad through the com.qq.e UnifiedInterstitialAD. loadAd wraps the
 * caller's listener, builds the ad from the app id and the full-screen video id for the ad's
 * index, and sets muted autoplay with policy 1. It then gives the listener the ad and starts
 * loadFullScreenAD. Each loadAd overwrites both fields, so destroyAd acts on the most recent pair.
 */
package cn.ixdania.admobgensdk.gdt.fullscreenvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenFullScreenVodAdController;
import cn.ixdania.admobgensdk.gdt.GdtUtils;
import cn.ixdania.admobgensdk.gdt.listener.GdtFullScreenVodListener;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class ADMobGenFullScreenVodAdControllerImp implements IADMobGenFullScreenVodAdController {

    private UnifiedInterstitialAD interstitialAd;
    private GdtFullScreenVodListener adListener;

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration config, SimpleADMobGenFullScreenVodAdListener listener) {
        if(null == ad || ad.isDestroy() || null == config)
            return false;
        // The position id is chosen by the ad's index within the configuration.
        String posId = config.getFullScreenVideoId(ad.getAdIndex());
        adListener = new GdtFullScreenVodListener(listener);
        interstitialAd = new UnifiedInterstitialAD(ad.getActivity(), config.getAppId(), posId, adListener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setAutoPlayPolicy(1)
                .build();
        interstitialAd.setVideoOption(videoOption);
        // The option's autoplay policy (1) and the activity go through
        // GdtUtils.resolveAutoPlayPolicy; the value set comes from that helper.
        interstitialAd.setVideoPlayPolicy(
                GdtUtils.resolveAutoPlayPolicy(videoOption.getAutoPlayPolicy(), ad.getActivity()));
        // The listener gets the ad before loading starts, so its callbacks can reach it.
        adListener.setInterstitialAD(interstitialAd);

        interstitialAd.loadFullScreenAD();

        // True only means the request was sent.
        return true;
    }

    @Override
    public void destroyAd() {
        // Releases the listener before destroying the ad; exceptions are printed and swallowed.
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
