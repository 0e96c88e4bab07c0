/*
 * Controls one banner slot. It creates a single refresh container for the host ad view and reuses
 * it. On each load it detaches the container and re-attaches it inside the banner view. It then
 * asks the shared ad client for a banner or reward-video creative through a fresh BannerAdLoader.
 * The container, client and loader are fields that are torn down together. createBannerContainer
 * must run before loadAd, because loadAd returns false while no container exists.
 */
package cn.ixdania.admobgensdk.admob.banner;

import zalverio.library.ad.IAdmobileAdClient;
import zalverio.library.client.AdClientManager;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.admob.loader.BannerAdLoader;
import cn.ixdania.admobgensdk.admob.view.BannerRefreshContainer;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    /**
     * Created once by createBannerContainer and reused across every load until destroyAd clears
     * it.
     */
    private BannerRefreshContainer containerView;
    private IAdmobileAdClient adClient;
    private BannerAdLoader bannerLoader;

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd adView) {
        // A repeat call while a container exists returns that same container. With a null or
        // destroyed host it returns the current value, which is null before the first creation.
        if (null != adView && !adView.isDestroy() && null == containerView) {
            containerView = new BannerRefreshContainer(adView.getActivity(), this);
        }
        return containerView;
    }

    @Override
    public boolean loadAd(IADMobGenAd adView, IADMobGenConfiguration configuration,
                          ADMobGenBannerAdListener listener) {
        if (null != containerView) {
            // Releasing the previous client and loader first makes the old loader ignore any late
            // result, so it cannot write into the reused container.
            releaseAdResources();
            ViewParent parent = containerView.getParent();
            // The container must leave its old parent before addView below, because Android
            // rejects adding a view that already has a parent.
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(containerView);
            }
            boolean isAdmobileVod = false;
            if (null != adView && !adView.isDestroy() && null != configuration) {
                if (adView instanceof ADMobGenBannerView) {
                    ADMobGenBannerView bannerView = (ADMobGenBannerView)adView;
                    containerView.configure(
                            adView,
                            configuration,
                            bannerView.getRefreshTime(),
                            listener);
                    // Index 0 puts the container first among the banner view's children, so it
                    // draws beneath the others.
                    bannerView.addView(containerView, 0);
                    isAdmobileVod = bannerView.isAdmobileVod();
                }
                // Also reached when adView is not a banner view. In that case the container is
                // left unconfigured and isAdmobileVod stays false.
                return loadBanner(adView, configuration, isAdmobileVod, listener);
            }
        }
        return false;
    }

    @Override
    public void destroyAd() {
        destroyContainer();
    }

    public boolean loadBanner(IADMobGenAd adView,
                              IADMobGenConfiguration configuration,
                              boolean isVod,
                              ADMobGenBannerAdListener listener) {
        // Needs a container from createBannerContainer and a non-null listener. If either is
        // missing, no request is made and the result is false.
        if (null != adView && !adView.isDestroy() && null != configuration && null != listener && null != containerView) {
            releaseAdResources();
            adClient = AdClientManager.getInstance().getAdClient();
            IAdvertisingInfo advertisingInfo = configuration.getBanner(adView.getAdIndex());
            // A reward request is made only when the slot's advertising info exists and reports
            // reward equal to 1.
            boolean isReward = advertisingInfo != null && advertisingInfo.getReward() == 1;
            bannerLoader = new BannerAdLoader(
                    (ADMobGenBannerView)adView,
                    containerView,
                    isVod,
                    listener
            );
            // The first argument is the reward flag. The type string picks reward-video or banner
            // material, and bannerLoader receives the asynchronous result.
            adClient.loadAd(isReward, isVod ? "REWARD_VIDEO" : "BANNER", bannerLoader);
            return true;
        }
        return false;
    }

    /**
     * Order matters here: detach, release, remove children, then drop the reference. The client
     * and loader are released even when no container exists.
     */
    private void destroyContainer() {
        if (null != containerView) {
            ViewParent parent = containerView.getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(containerView);
            }
            containerView.release();
            containerView.removeAllViews();
            containerView = null;
        }
        releaseAdResources();
    }

    private void releaseAdResources() {
        if (null != adClient) {
            adClient.release();
            adClient = null;
        }
        if (null != bannerLoader) {
            bannerLoader.release();
            bannerLoader = null;
        }
    }
}
