/*
 * Loads a reward video ad through the GDT RewardVideoAD class. loadAd first creates an empty
 * GDTRewardVod wrapper and passes it, together with the caller's callback, to a
 * GdtRewardVodListener. It then creates the RewardVideoAD with the app id and the slot id chosen
 * by the ad's index, gives it to the wrapper, and starts the load. destroyAd releases the
 * listener, and the RewardVideoAD field is left as it is.
 */
package cn.ixdania.admobgensdk.gdt.rewardvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.gdt.listener.GdtRewardVodListener;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {
    private GdtRewardVodListener rewardVodListener;
    private RewardVideoAD rewardVideoAD;

    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack callBack) {
        // Nothing is created when the ad is missing or destroyed or there is no configuration. A
        // true result only means a load was started, not that an ad arrived.
        if (adMobGenAd == null || adMobGenAd.isDestroy() || configuration == null) {
            return false;
        }
        //创建一个IADMobGenRewardVod，后面监听需要用到
        GDTRewardVod gdtRewardVod = new GDTRewardVod();
        rewardVodListener = new GdtRewardVodListener(gdtRewardVod, callBack);
        rewardVideoAD = new RewardVideoAD(ADMobGenSDK.instance().getAdMobSdkContext(),
                configuration.getAppId(),
                configuration.getRewardVodId(adMobGenAd.getAdIndex()),
                rewardVodListener);
        // The wrapper must hold the RewardVideoAD before loadAD starts, because while it is null,
        // showRewardVideo does nothing and hasShown and hasExpired return false.
        gdtRewardVod.setRewardVideoAD(rewardVideoAD);
        rewardVideoAD.loadAD();
        return true;
    }

    @Override
    public void destroyAd() {
        if (rewardVodListener != null) {
            rewardVodListener.release();
            rewardVodListener = null;
        }
    }
}
