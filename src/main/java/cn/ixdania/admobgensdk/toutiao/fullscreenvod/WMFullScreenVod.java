/*
 * Wraps a loaded full-screen video ad so the host SDK can show it once and receive its events. The
 * constructor binds an interaction listener and a download listener. The interaction listener
 * forwards exposure, click, close, completion and skip to the host listener, with this wrapper as
 * the source. showFullScreenVod plays the ad at most once, and release detaches both the listener
 * and the ad, so later events and show calls do nothing.
 */
package cn.ixdania.admobgensdk.toutiao.fullscreenvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.fullscreenvod.IADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.toutiao.listener.DownloadListenerImp;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class WMFullScreenVod implements IADMobGenFullScreenVod {

    /**
     * Null after release, which makes showFullScreenVod return early.
     */
    private TTFullScreenVideoAd videoAd;
    private boolean shown;

    private SimpleADMobGenFullScreenVodAdListener adListener;

    public WMFullScreenVod(SimpleADMobGenFullScreenVodAdListener adListener, TTFullScreenVideoAd videoAd) {
        this.adListener = adListener;
        this.videoAd = videoAd;
        bindAdListeners();
    }

    /**
     * With a null ad nothing is bound, so no events ever reach adListener.
     */
    private void bindAdListeners() {
        if (videoAd == null) {
            return;
        }

        videoAd.setShowDownLoadBar(true);
        videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                // The null check lets events that arrive after release be dropped silently.
                if (adListener != null) {
                    adListener.onADExposure(WMFullScreenVod.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (adListener != null) {
                    adListener.onADClick(WMFullScreenVod.this);
                }
            }

            @Override
            public void onAdClose() {
                if (adListener != null) {
                    adListener.onADClose(WMFullScreenVod.this);
                }
            }

            @Override
            public void onVideoComplete() {
                if (adListener != null) {
                    adListener.onVideoComplete(WMFullScreenVod.this);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (adListener != null) {
                    adListener.onSkipVideo(WMFullScreenVod.this);
                }
            }
        });
        videoAd.setDownloadListener(new DownloadListenerImp());
    }


    @Override
    public void showFullScreenVod(Activity activity) {
        // Any one of these conditions makes the call a silent no-op.
        if (videoAd == null || activity == null || hasShown() || hasExpired()) {
            return;
        }

        // Marked shown before the SDK call, so a second call is ignored even if this one displays
        // nothing.
        shown = true;
        videoAd.showFullScreenVideoAd(activity);
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    public void release() {
        adListener = null;
        videoAd = null;
    }

    @Override
    public boolean hasExpired() {
        // Always reports not expired, so only a null ad, a null activity or an earlier show blocks
        // showing.
        return false;
    }
}
