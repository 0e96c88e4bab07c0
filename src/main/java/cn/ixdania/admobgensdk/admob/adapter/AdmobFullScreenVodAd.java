/*
 * Adapts an IAdmNativeRewardAd to the SDK's full-screen video interface. Showing wraps the app's
 * listener in the library's reward callbacks and passes this object as the video. Shown and
 * expired state are read from the wrapped ad, and destroy releases it and the listener.
 */
package cn.ixdania.admobgensdk.admob.adapter;

import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.ad.model.IAdmNativeRewardAd;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.fullscreenvod.IADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;

/**
 * AdMob平台的全屏视频
 */
public class AdmobFullScreenVodAd implements IADMobGenFullScreenVod {

    private IAdmNativeRewardAd videoAd;
    private SimpleADMobGenFullScreenVodAdListener listener;

    public AdmobFullScreenVodAd(IAdmNativeRewardAd videoAd, SimpleADMobGenFullScreenVodAdListener listener) {
        this.videoAd = videoAd;
        this.listener = listener;
    }

    @Override
    public void showFullScreenVod(Activity activity) {
        // hasExpired() is true once videoAd is null, so after destroy() a show call returns here;
        // a shown or expired ad is not shown again by this method.
        if (videoAd == null || hasShown() || hasExpired()) {
            return;
        }
        videoAd.showRewardAd(activity, new IAdmobileRewardListener() {
            @Override
            public void onAdShow() {
                // Each callback reads the listener field when it fires, so once destroy() has
                // cleared it, later events are dropped.
                if (listener != null) {
                    listener.onADExposure(AdmobFullScreenVodAd.this);
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onADClick(AdmobFullScreenVodAd.this);
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete(AdmobFullScreenVodAd.this);
                }
            }

            // The reward event is not passed on; the full-screen listener gets exposure, click,
            // completion and close only.
            @Override
            public void onReward() {
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onADClose(AdmobFullScreenVodAd.this);
                }
            }
        });
    }

    @Override
    public boolean hasShown() {
        // With no wrapped ad this reports not shown, while hasExpired reports expired.
        return videoAd != null && videoAd.hasShown();
    }

    @Override
    public boolean hasExpired() {
        return videoAd == null || videoAd.hasExpired();
    }

    public void destroy() {
        listener = null;
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
    }
}
