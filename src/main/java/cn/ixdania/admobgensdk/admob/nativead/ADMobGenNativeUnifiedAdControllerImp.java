/*
 * Loads a batch of unified native ads for an ad object through the shared ad client. Each loadAd
 * builds a NativeUnifiedAdLoader that also receives the ad itself, along with its exposure delay,
 * the count and the client. It then starts the loader with the slot's reward value. Loaders
 * collect in a list for destroyAd to release; resume does nothing.
 */
package cn.ixdania.admobgensdk.admob.nativead;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.admob.nativead2.NativeUnifiedAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

import java.util.ArrayList;

public class ADMobGenNativeUnifiedAdControllerImp implements IADMobGenNativeUnifiedAdController {
    private IAdmobileAdClient adClient;
    private ArrayList<NativeUnifiedAdLoader> adapters = new ArrayList<>();

    @Override
    public boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeUnifiedListener listener) {
        // A null or destroyed ad, or a null configuration or listener, returns false before the
        // client is fetched.
        if (null == ad || ad.isDestroy() || configuration == null || listener == null) return false;
        if(this.adClient == null){
            this.adClient = AdClientManager.getInstance().getAdClient();
        }

        // Unlike NativeAdLoader, this loader is given the IADMobGenAd itself. It is created before
        // the config lookup.
        NativeUnifiedAdLoader oaa = new NativeUnifiedAdLoader(ad,ad.getExposureDelay(),count,this.adClient, listener);
        IAdvertisingInfo va = configuration.getNative(ad.getAdIndex(),ad.getInformationOrNativeType());
        // A missing config defaults the reward to 0 rather than cancelling the load.
        int mreware = 0;
        if(va != null){
            mreware = va.getReward();
        }
        oaa.loadAds( mreware);
        // Only loaders added here are released by destroyAd. Once the list is null, new ones go
        // untracked.
        if(this.adapters!=null){
            this.adapters.add(oaa);
        }
        return true;
    }

    @Override
    public void destroyAd() {
        // Exceptions from releasing are printed and swallowed. One failing loader skips the rest
        // and leaves the list in place.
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

    /**
     * Empty body: resuming neither restarts nor touches any loader or the client.
     */
    @Override
    public void resume() {

    }
}
