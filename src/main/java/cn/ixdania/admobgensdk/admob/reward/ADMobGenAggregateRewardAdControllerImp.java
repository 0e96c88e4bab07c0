/*
 * Loads an aggregate reward ad whose slot config decides the request type. A mixtype of "startup"
 * sends "STARTUP", and any other value sends "INFORMATION". loadAd requires the ad, configuration,
 * client and listener, and aborts with false when the slot has no config. It builds an
 * AggregateRewardAdLoader carrying the startup flag, app id, optional button text, the ad, the
 * client and the listener, then passes it to the shared ad client. destroyAd releases the client
 * and then the loader.
 */
package cn.ixdania.admobgensdk.admob.reward;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.reward.ADMobGenAggregateRewardAd;
import cn.ixdania.admobgensdk.admob.loader.AggregateRewardAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardClient;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

public class ADMobGenAggregateRewardAdControllerImp implements IADMobGenAggregateRewardAdController {
    private IAdmobileAdClient adClient;
    private AggregateRewardAdLoader adapter;

    @Override
    public boolean loadAd(IADMobGenAd ad,
                          IADMobGenConfiguration configuration,
                          String appId,
                          IADMobGenAggregateRewardClient client,
                          IADMobGenAggregateRewardAdCallBack listener) {
        boolean isReward = false;
        // appId is not checked and may reach the loader as null. The other four arguments must be
        // present.
        if (null == ad || ad.isDestroy() || configuration == null || client == null || listener == null)
            return false;
        if (this.adClient == null) {
            this.adClient = AdClientManager.getInstance().getAdClient();
        }

        int spaceId = ad.getAdIndex();
        IAdvertisingInfo va = configuration.getAggregateReward(spaceId);
        // A missing config returns false even after the client has already been fetched and
        // stored.
        if (va == null) {
            return false;
        }
        String rewardButtonWord = null;
        // Only an ADMobGenAggregateRewardAd supplies button text; any other ad type passes null to
        // the loader.
        if (ad instanceof ADMobGenAggregateRewardAd) {
            rewardButtonWord = ((ADMobGenAggregateRewardAd) ad).getRewardButtonWord();//自定义按钮文案
        }
        String mixtype = va.getMixtype();
        boolean isStartup = false;
        // Calling equals on the literal means a null mixtype gives false. For example, null or
        // "video" both lead to the "INFORMATION" request.
        if ("startup".equals(mixtype)) {
            isStartup = true;
        }
        // The same isStartup flag goes to both the loader and the request type, so the two always
        // agree.
        this.adapter = new AggregateRewardAdLoader(isStartup, appId, rewardButtonWord, ad, client, listener);
        // va is non-null at this point, so the reward is read directly; only the value 1 gives
        // true.
        isReward = va.getReward() == 1;
        this.adClient.loadAd(isReward, isStartup ? "STARTUP" : "INFORMATION", this.adapter);
        return true;
    }

    @Override
    public void destroyAd() {
        // If the client's release throws, the loader is left unreleased and the exception is
        // printed.
        try {
            if (this.adClient != null) {
                this.adClient.release();
                this.adClient = null;
            }
            if (this.adapter != null) {
                this.adapter.release();
                this.adapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
