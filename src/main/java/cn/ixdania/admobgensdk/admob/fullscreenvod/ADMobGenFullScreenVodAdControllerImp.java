/*
 * Loads one full-screen video ad through the shared ad client from AdClientManager, and releases
 * it again on request. loadAd fetches the client on first use and looks up the slot's
 * configuration by the ad's index. It wraps the listener in a FullScreenVodAdLoader and passes
 * that loader to the client with the "FULL_SCREEN_VIDEO" type. destroyAd releases and clears both
 * the client and the loader.
 */
package cn.ixdania.admobgensdk.admob.fullscreenvod;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.admob.loader.FullScreenVodAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenFullScreenVodAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

public class ADMobGenFullScreenVodAdControllerImp implements IADMobGenFullScreenVodAdController {
    private IAdmobileAdClient adClient;
    /**
     * Holds only the loader from the most recent loadAd call; each new call replaces this
     * reference.
     */
    private FullScreenVodAdLoader adapter;

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, SimpleADMobGenFullScreenVodAdListener listener) {
        boolean isReward = false;
        // A null or destroyed ad, or a missing configuration, returns false before any client is
        // fetched or loader built.
        if (null == ad || ad.isDestroy() || configuration == null) return false;
        if(this.adClient == null){
            this.adClient = AdClientManager.getInstance().getAdClient();
        }

        int spaceId = ad.getAdIndex();
        IAdvertisingInfo va = configuration.getFullScreenVideo(spaceId);
        this.adapter = new FullScreenVodAdLoader(listener);
        // With no slot config, isReward stays false and the ad still loads. Only a reward value of
        // exactly 1 turns it true, so 0 or 2 both request a non-reward ad.
        if(va != null){
            isReward = va.getReward() == 1;
        }
        this.adClient.loadAd(isReward,"FULL_SCREEN_VIDEO",this.adapter);
        return true;
    }

    @Override
    public void destroyAd() {
        if(this.adClient!=null){
            this.adClient.release();
            this.adClient = null;
        }
        if(this.adapter!=null){
            this.adapter.release();
            this.adapter = null;
        }
    }
}
