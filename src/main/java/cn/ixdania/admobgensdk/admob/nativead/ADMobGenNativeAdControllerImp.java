/*
 * Loads a batch of native ads for an ad object. Each loadAd builds a NativeAdLoader from the ad's
 * exposure delay, the requested count and the shared client. It then starts that loader with the
 * slot's reward value. Loaders build up in a list that destroyAd releases along with the client.
 */
package cn.ixdania.admobgensdk.admob.nativead;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.admob.nativead2.NativeAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenNativeAdControllerImp implements IADMobGenNativeAdController {
    private IAdmobileAdClient adClient;
    private List<NativeAdLoader> adapters = new ArrayList<>();
    @Override
    public boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener listener) {
        // A null or destroyed ad, or a null configuration or listener, returns false before
        // anything is created.
        if (null == ad || ad.isDestroy() || configuration == null || listener == null) return false;
        if(this.adClient == null){
            this.adClient = AdClientManager.getInstance().getAdClient();
        }
        // The params argument is null because this path is driven by the IADMobGenAd. The loader
        // is built before the config lookup, so it exists even when no config is found.
        NativeAdLoader oaa = new NativeAdLoader(ad.getExposureDelay(),count,null,this.adClient, listener);
        IAdvertisingInfo va = configuration.getNative(ad.getAdIndex(), ad.getInformationOrNativeType());
        // With no config, the reward falls back to 0 and the load still goes ahead. The ext
        // controller returns false in that case instead.
        int mreware = 0;
        if(va != null){
            mreware = va.getReward();
        }
        oaa.loadAds( mreware);
        if(this.adapters!=null){
            this.adapters.add(oaa);
        }
        return true;
    }

    @Override
    public void destroyAd() {
        // A release that throws is caught and printed, which leaves the remaining loaders and the
        // list untouched.
        try {
            if(this.adClient!=null){
                this.adClient.release();
                this.adClient = null;
            }
            if(this.adapters!=null){
                for(int i=0;i<adapters.size();i++){
                    adapters.get(i).release();
                }
                this.adapters.clear();
                this.adapters = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
