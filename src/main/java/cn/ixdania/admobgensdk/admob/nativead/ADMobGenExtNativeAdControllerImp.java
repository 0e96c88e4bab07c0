/*
 * Loads native or banner-configured ads from a NativeExtRequestParams description instead of an ad
 * object. The params' type code picks the configuration lookup: 2000 reads the native config with
 * type 0, 1001 reads the banner config, and any other code ends the call with false. A
 * NativeAdLoader built with the requested count, the params and the shared client then issues the
 * load itself. Loaders collect in a list, and destroyAd releases them together with the client.
 */
package cn.ixdania.admobgensdk.admob.nativead;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;
import cn.ixdania.admobgensdk.admob.nativead2.NativeAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenExtNativeAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenExtNativeAdControllerImp implements IADMobGenExtNativeAdController {
    private IAdmobileAdClient adClient;
    private List<NativeAdLoader> adapters = new ArrayList<>();

    @Override
    public boolean loadAd(NativeExtRequestParams nativeExtRequestParams,
                          IADMobGenConfiguration configuration,
                          ADMobGenExtNativeListener admobileAdLoadListener) {
        // Null configuration, listener or params rejects the call before the client is fetched.
        if (configuration == null || admobileAdLoadListener == null || nativeExtRequestParams == null)
            return false;
        if (this.adClient == null) {
            this.adClient = AdClientManager.getInstance().getAdClient();
        }

        if (this.adClient == null) {
            this.adClient = AdClientManager.getInstance().getAdClient();
        }

        IAdvertisingInfo va = null;
        if (2000 == nativeExtRequestParams.getAdType()) {
            va = configuration.getNative(nativeExtRequestParams.getIndex(), 0);
        } else if (1001 == nativeExtRequestParams.getAdType()) {
            va = configuration.getBanner(nativeExtRequestParams.getIndex());
        }
        // Any type code other than 2000 or 1001, or a slot with no config, returns false without
        // creating a loader.
        if (va == null) {
            return false;
        }
        // The exposure delay is fixed at 0L here, while the ad-object controllers pass the ad's
        // own delay. The loader receives the client directly and makes the requests itself.
        NativeAdLoader oaa = new NativeAdLoader(0L, nativeExtRequestParams.getCount(), nativeExtRequestParams,adClient, admobileAdLoadListener);
        // The raw reward integer goes to the loader, which handles it, instead of being reduced to
        // a boolean in this class.
        oaa.loadAds(va.getReward());
        // After destroyAd nulls the list, new loaders still load but are not kept for release.
        if (this.adapters != null) {
            this.adapters.add(oaa);
        }
        return true;
    }

    @Override
    public void destroyAd() {
        // Release failures are caught and printed. A throwing loader stops the loop, so the list
        // is not cleared or nulled.
        try {
            if (this.adClient != null) {
                this.adClient.release();
                this.adClient = null;
            }
            if (this.adapters != null) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).release();
                }
                this.adapters.clear();
                this.adapters = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
