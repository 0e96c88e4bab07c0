/*
 * Manages one banner built on the com.qq.e UnifiedBannerView, held inside a RelativeLayout
 * container that this controller owns. createBannerContainer must run first, because loadAd
 * returns false when there is no container. Each loadAd releases the previous view and listener
 * and detaches the container. loadBannerNew then builds a new view, puts it at index 0 of the
 * container, and puts the container at index 0 of the ad's param view group before loading.
 * destroyAd releases everything and drops the container, so the next createBannerContainer builds
 * a new one.
 */
package cn.ixdania.admobgensdk.gdt.banner;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.gdt.listener.GdtBannerListener;

import com.qq.e.ads.banner2.UnifiedBannerView;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    /**
     * Non-null only between loadBannerNew and releaseAd; loadBannerNew builds a view only while
     * this is null.
     */
    private UnifiedBannerView bannerView;
    private GdtBannerListener bannerListener;
    /**
     * Created once and reused by every load until destroyAd sets it back to null.
     */
    private RelativeLayout container;

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        // An existing container is returned unchanged; a null or destroyed ad also returns the
        // current field, which may be null.
        if(null == ad || ad.isDestroy() || container != null){
            return container;
        }
        container = new RelativeLayout(ad.getActivity());
        // Full parent width, with height following the banner's content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        container.setLayoutParams(params);
        return container;
    }

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration config, ADMobGenBannerAdListener listener) {
        if (null == container) return false;
        // Runs before the ad checks, so a failing call still tears down the old banner and
        // detaches the container.
        releaseAd();
        // The container is detached here so loadBannerNew can re-insert it into the ad's param
        // view group.
        ViewParent parent = container.getParent();
        if(parent != null && parent instanceof ViewGroup){
            ((ViewGroup)parent).removeView(container);
        }
        if(null == ad || ad.isDestroy() || null == config) return false;

        // The cast requires the ad to be an ADMobGenBannerView; any other type throws
        // ClassCastException.
        int refreshTime = ((ADMobGenBannerView)ad).getRefreshTime();

        loadBannerNew(refreshTime, container, ad, config, listener);
        // True means a load was started, not that a banner arrived.
        return true;
    }

    @Override
    public void destroyAd() {
        releaseAd();
        if(null != container){
            container.removeAllViews();
            ViewParent parent = container.getParent();
            if(parent != null && parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(container);
            }
            container = null;
        }
    }

    /**
     * 横幅广告新逻辑
     */

    public void loadBannerNew(int refreshTime, final RelativeLayout container, IADMobGenAd ad, IADMobGenConfiguration config, ADMobGenBannerAdListener listener) {
        if(null == ad
                || ad.isDestroy()
                || null == config
                || null == listener)
            return;
        // Checks the field rather than the container parameter.
        if (null == this.container) return;
        // Coming from loadAd, releaseAd has already nulled the view, so every load through loadAd
        // builds a fresh view and listener.
        if (null == bannerView) {
            bannerListener = new GdtBannerListener(listener);
            bannerView = new UnifiedBannerView(ad.getActivity(), config.getAppId(), config.getBannerId(ad.getAdIndex()), bannerListener);
            bannerView.setRefresh(refreshTime);
            container.addView(bannerView, 0);

            if (container.getParent() != null) {
                ((ViewGroup)container.getParent()).removeView(container);
            }
            // The container is attached only when the param is a ViewGroup; otherwise it stays
            // detached.
            if(ad.getParam() instanceof ViewGroup)
                ((ViewGroup)ad.getParam()).addView(container, 0);
        }
        // Called even when the view already existed, so a direct second call reloads the same
        // view.
        bannerView.loadAD();
    }

    private void releaseAd() {
        try {
            // The listener is released before the view is destroyed and removed from its parent;
            // any exception is printed and swallowed.
            if (null != bannerListener) {
                bannerListener.release();
                bannerListener = null;
            }

            if (null != bannerView) {
                bannerView.destroy();
                ViewParent parent = bannerView.getParent();
                if(parent != null && parent instanceof ViewGroup){
                    ((ViewGroup)parent).removeView(bannerView);
                }
                bannerView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
