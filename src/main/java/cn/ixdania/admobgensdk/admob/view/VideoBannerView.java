/*
 * Wraps a platform video ad's view in a layout that acts as a banner, sends clicks to both the ad
 * object and the banner listener, and reports exposure. The constructor attaches the ad view and
 * registers the layout with an ExposureCheck, whose callback runs reportExposure. That method
 * reports to the ad and the listener only when checkExposure passes, and then removes the layout
 * from the check. Detaching from the window removes the layout from the check and destroys the ad,
 * so clicks and exposure no longer reach the ad after that.
 */
package cn.ixdania.admobgensdk.admob.view;

import zalverio.library.ad.model.IAdmNativeRewardAd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;

/**
 * AdMob平台的视频横幅：在横幅里播放视频素材
 */
public class VideoBannerView extends RelativeLayout {

    private IAdmNativeRewardAd videoAd;
    private ADMobGenBannerAdListener listener;
    /**
     * Created with the field, so the callback exists before the constructor sets the delay and
     * registers the view.
     */
    private ExposureCheck exposureCheck = new ExposureCheck(new ExposureCheck.ExposureCheckListener() {
        @Override
        public void onExposureCheck() {
            reportExposure();
        }
    });

    public VideoBannerView(Context context, ADMobGenBannerView bannerView, IAdmNativeRewardAd videoAd,
                           ADMobGenBannerAdListener listener) {
        super(context);
        this.videoAd = videoAd;
        this.listener = listener;
        // A missing or destroyed banner leaves an empty layout with no ad view, click handler or
        // exposure registration, though the ad and listener are still stored.
        if (bannerView == null || bannerView.isDestroy()) {
            return;
        }
        exposureCheck.setDelayTime(bannerView.getExposureDelay());
        View videoView = videoAd.getAdView(bannerView.getActivity());
        if (videoView != null) {
            // An ad view that already has a parent is detached first, because addView throws for a
            // child that already has one.
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The null checks matter because onDetachedFromWindow clears videoAd, and a click can
        // still arrive afterwards.
        setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (VideoBannerView.this.videoAd != null) {
                    VideoBannerView.this.videoAd.adClick(view);
                }
                if (VideoBannerView.this.listener != null) {
                    VideoBannerView.this.listener.onADClick();
                }
            }
        });
        exposureCheck.addViewChangedListener(this);
    }

    private void reportExposure() {
        // videoAd is null once the view has detached and the ad has been destroyed.
        if (videoAd == null || exposureCheck == null) {
            return;
        }
        if (exposureCheck.checkExposure(this)) {
            // The layout is removed from the check before reporting, so later view changes do not
            // report exposure again.
            exposureCheck.removeViewChangedListener(this);
            videoAd.adExposure(this);
            if (listener != null) {
                listener.onADExposure();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposureCheck != null) {
            exposureCheck.removeViewChangedListener(this);
        }
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
    }
}
