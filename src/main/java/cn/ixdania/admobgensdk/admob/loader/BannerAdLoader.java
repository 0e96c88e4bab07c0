/*
 * Turns one banner load result into a view inside the refresh container, then tells the listener
 * the ad was received. When video mode was requested and the ad is a reward ad, it becomes a
 * VideoBannerView; any other ad becomes a NativeBannerAdapter that is shown immediately. A null
 * ad, or a missing or destroyed banner view, is reported as a failure instead. The listener also
 * acts as the liveness flag: notifyFailure and release both null it, and every later result is
 * then dropped.
 */
package cn.ixdania.admobgensdk.admob.loader;

import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;
import zalverio.library.ad.model.IAdmNativeRewardAd;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.admob.view.BannerRefreshContainer;
import cn.ixdania.admobgensdk.admob.view.NativeBannerAdapter;
import cn.ixdania.admobgensdk.admob.view.VideoBannerView;

public class BannerAdLoader implements AdLoadListener {

    private boolean rewardVideo;
    private ADMobGenBannerView bannerView;
    private ADMobGenBannerAdListener listener;
    private BannerRefreshContainer bannerContainer;

    public BannerAdLoader(
            ADMobGenBannerView bannerView,
            BannerRefreshContainer bannerContainer,
            boolean rewardVideo,
            ADMobGenBannerAdListener listener) {
        this.bannerContainer = bannerContainer;
        this.bannerView = bannerView;
        this.rewardVideo = rewardVideo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        // Runs after release or after an earlier failure has cleared the listener; the result is
        // dropped.
        if (!hasListener()) {
            return;
        }
        if (null == ad) {
            notifyFailure("广告数据为空");
            return;
        }
        if (null == bannerContainer || null == bannerView || bannerView.isDestroy()) {
            notifyFailure("广告视图为空");
        } else {
            // Video mode with a non-reward ad falls through to the native adapter instead of
            // failing.
            if (rewardVideo && ad instanceof IAdmNativeRewardAd) {
                // This local name shadows the bannerView field, so this.bannerView is used to pass
                // the host view.
                VideoBannerView bannerView = new VideoBannerView(bannerContainer.getContext(),
                        this.bannerView, (IAdmNativeRewardAd) ad, listener);
                bannerContainer.updateBannerView(bannerView, 0);
            } else {
                NativeBannerAdapter bannerView = new NativeBannerAdapter(bannerContainer.getContext(),
                        this.bannerView, ad, listener);
                bannerContainer.updateBannerView(bannerView, 0);
                // 展示广告
                bannerView.showAd();
            }
            // Reached for both view kinds. The listener is kept after success, so a later onFailed
            // still reaches it.
            listener.onADReceiv();
        }
    }

    @Override
    public void onFailed(String msg) {
        notifyFailure(msg);
    }

    private boolean hasListener() {
        return listener != null;
    }

    /**
     * Drops references only. Views already handed to the container are left there.
     */
    public void release() {
        listener = null;
        bannerContainer = null;
        bannerView = null;
    }

    private void notifyFailure(String msg) {
        if (null != listener) {
            listener.onADFailed(msg);
            listener = null;
        }
    }
}
