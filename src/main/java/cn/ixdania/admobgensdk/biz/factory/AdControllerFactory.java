/*
 * Maps a numeric ad type code to the controller for that kind of ad, casting the supplied ad
 * object to the concrete class that controller expects. Every returned object is an
 * AdControllerBase, so its constructor has already looked up the slot's load strategy and built
 * its per-platform controllers before the caller gets it back.
 */
package cn.ixdania.admobgensdk.biz.factory;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.ad.fullscreenvod.ADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.interstitial.ADMobGenInterstitial;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNativeUnified;
import cn.ixdania.admobgensdk.ad.reward.ADMobGenAggregateRewardAd;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.biz.loader.AdControllerBase;
import cn.ixdania.admobgensdk.biz.loader.AggregateRewardAdController;
import cn.ixdania.admobgensdk.biz.loader.BannerPresenter;
import cn.ixdania.admobgensdk.biz.loader.DrawVodPresenter;
import cn.ixdania.admobgensdk.biz.loader.FullScreenVodPresenter;
import cn.ixdania.admobgensdk.biz.loader.InformationAdLoader;
import cn.ixdania.admobgensdk.biz.loader.InterstitialAdLoader;
import cn.ixdania.admobgensdk.biz.loader.NativeAdLoader;
import cn.ixdania.admobgensdk.biz.loader.NativeUnifiedAdLoader;
import cn.ixdania.admobgensdk.biz.loader.RewardVodAdLoader;
import cn.ixdania.admobgensdk.biz.loader.SplashAdLoader;

public class AdControllerFactory {

    /**
     * The ad must be an instance of the class paired with the code, or the cast throws
     * ClassCastException. For example, code 1001 with an ad that is not an ADMobGenBannerView
     * throws before any controller is constructed.
     */
    public static AdControllerBase createAdController(int type, IADMobGenAd ad){
        if (1001 == type) {
            return new BannerPresenter((ADMobGenBannerView)ad);
        }else if (1002 == type) {
            return new InformationAdLoader((ADMobGenInformation)ad);
        }else if (1000 == type) {
            return new SplashAdLoader((ADMobGenSplashView)ad);
        }else if (1011 == type) {
            return new RewardVodAdLoader((ADMobGenRewardVod)ad);
        } else if (2000 == type) {
            return new NativeAdLoader((ADMobGenNative)ad);
        } else if (1012 == type) {
            return new DrawVodPresenter((ADMobGenDrawVod) ad);
        } else if (1013 == type) {
            return new AggregateRewardAdController((ADMobGenAggregateRewardAd)ad);
        } else if(2001 == type) {
            return new NativeUnifiedAdLoader((ADMobGenNativeUnified) ad);
        }else if(3000 == type) {
            return new InterstitialAdLoader((ADMobGenInterstitial) ad);
        } else if (1014 == type) {
            return new FullScreenVodPresenter((ADMobGenFullScreenVod)ad);
        }

        // Any code not matched above, such as 0 or 1003, yields null, so callers must check the
        // result before calling loadAd.
        return null;
    }
}
