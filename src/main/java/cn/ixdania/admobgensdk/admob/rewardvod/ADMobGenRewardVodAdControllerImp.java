/*
 * Loads a rewarded video through the ad client from AdClientManager, using the slot info for the
 * ad's index, and wraps the caller's callback in a RewardVodAdLoader. destroyAd releases both the
 * client and the wrapper and clears them, so a repeated call does nothing.
 */
package cn.ixdania.admobgensdk.admob.rewardvod;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.admob.loader.RewardVodAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

/**
 * describe：激励视频广告
 */

public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {

    private IAdmobileAdClient adClient;
    private RewardVodAdLoader callbackWrapper;

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack mGenAdCall) {
        // Returns false without loading when the ad is missing or destroyed, or when there is no
        // configuration.
        if (null == ad || ad.isDestroy() || null == configuration) {
            return false;
        }
        // The client is fetched once and reused across loads, while each load replaces the
        // previous callback wrapper with a new one.
        if (adClient == null) {
            adClient = AdClientManager.getInstance().getAdClient();
        }
        int index = ad.getAdIndex();
        IAdvertisingInfo info = configuration.getRewardVod(index);
        callbackWrapper = new RewardVodAdLoader(mGenAdCall);
        // The flag is true only when slot info exists and its reward value is exactly 1; a missing
        // slot loads with false.
        adClient.loadAd(info == null ? false : (info.getReward() == 1 ? true : false), "REWARD_VIDEO", callbackWrapper);
        return true;
    }

    @Override
    public void destroyAd() {

        if (adClient != null) {
            adClient.release();
            adClient = null;
        }

        if (callbackWrapper != null) {
            callbackWrapper.release();
            callbackWrapper = null;
        }
    }
}
