/*
 * Loads one interstitial ad through the shared ad client and releases it on request. loadAd
 * fetches the client on first use and reads the interstitial config for the ad's index. It wraps
 * the listener in an InterstitialAdLoader and passes it to the client under the "STARTUP" type
 * string. destroyAd releases the client and the loader inside a try block that prints any
 * exception.
 */
package cn.ixdania.admobgensdk.admob.interstitial;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.admob.loader.InterstitialAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitialAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

public class ADMobGenInterstitialAdControllerImp implements IADMobGenInterstitialAdController {
    private IAdmobileAdClient adClient;
    private InterstitialAdLoader adapter;

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenInterstitialAdListener listener) {
        boolean isReward = false;
        // A null or destroyed ad, or a missing configuration, returns false with no side effects.
        if (null == ad || ad.isDestroy() || configuration == null) return false;
        if(this.adClient == null){
            this.adClient = AdClientManager.getInstance().getAdClient();
        }

        int spaceId = ad.getAdIndex();
        IAdvertisingInfo va = configuration.getInterstitial(spaceId);
        this.adapter = new InterstitialAdLoader(listener);
        // A missing config leaves isReward false; only a reward value of exactly 1 makes it true.
        if(va != null){
            isReward = va.getReward() == 1;
        }
        // The request type sent is "STARTUP". The loader is handed to the client along with it.
        this.adClient.loadAd(isReward,"STARTUP",this.adapter);
        return true;
    }

    @Override
    public void destroyAd() {
        // If the client's release throws, the loader is not released, and the exception is printed
        // rather than passed to the caller.
        try {
            if(this.adClient!=null){
                this.adClient.release();
                this.adClient = null;
            }
            if(this.adapter!=null){
                this.adapter.release();
                this.adapter = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
