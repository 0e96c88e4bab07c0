/*
 * Manages one splash ad. createSplashContainer builds a full-screen NativeSplashAdapter for the
 * ad's Activity. loadAd needs that container to exist first; it fetches the ad client and starts a
 * STARTUP load whose SplashAdLoader callback gets the ad, the container and the listener.
 * destroyAd releases the client, the callback and the view in that order and clears each field.
 */
package cn.ixdania.admobgensdk.admob.splash;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.admob.loader.SplashAdLoader;
import cn.ixdania.admobgensdk.admob.view.NativeSplashAdapter;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    private NativeSplashAdapter splashView;
    private IAdmobileAdClient adClient;
    private SplashAdLoader splashCallback;

    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd ad) {
        // The container is built once and later calls return the same view. A call with a missing
        // or destroyed ad before any container exists returns null.
        if (null != ad && !ad.isDestroy() && splashView == null) {
            splashView = new NativeSplashAdapter(ad.getActivity());
            // -1 for width and height is MATCH_PARENT, so the container fills its parent.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            splashView.setLayoutParams(layoutParams);
            // Setting even an empty click listener makes the container clickable, so taps on it
            // are consumed rather than reaching views beneath.
            splashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return splashView;
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener splashAdListener) {
        // A null splashView means createSplashContainer has not produced a container, so the load
        // is refused with false.
        if (null == splashView || null == ad || ad.isDestroy() || null == configuration) {
            return false;
        }
        adClient = AdClientManager.getInstance().getAdClient();
        int index = ad.getAdIndex();
        IAdvertisingInfo info = configuration.getSplash(index);
        splashCallback = new SplashAdLoader(ad, splashView, splashAdListener);
        adClient.loadAd(info == null ? false : (info.getReward() == 1 ? true : false), "STARTUP", splashCallback);
        return true;
    }

    @Override
    public void destroyAd() {
        // Any exception during cleanup is printed and not rethrown.
        try {
            if (adClient != null) {
                adClient.release();
                adClient = null;
            }

            if (splashCallback != null) {
                splashCallback.release();
                splashCallback = null;
            }

            if (splashView != null) {
                splashView.destroy();
                splashView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
