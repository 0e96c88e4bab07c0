/*
 * Wraps a loaded full-screen video interstitial so it can be shown once through the
 * IADMobGenFullScreenVod contract. The constructor installs a media listener that turns video
 * completion into complete-then-close callbacks and records whether the video can still play.
 * showFullScreenVod marks the ad shown before handing it to the SDK. release drops both
 * references, so later shows and callbacks do nothing.
 */
package cn.ixdania.admobgensdk.gdt.ad;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.fullscreenvod.IADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 优量汇插全屏视频
 */
public class GdtFullScreenVodAd implements  IADMobGenFullScreenVod{

    private UnifiedInterstitialAD ad;
    private SimpleADMobGenFullScreenVodAdListener listener;
    private boolean shown;
    /**
     * Starts true and turns false only on video completion or error; if there is no listener at
     * construction, no media listener is installed and it stays true.
     */
    private boolean videoPlayable = true;

    public GdtFullScreenVodAd(UnifiedInterstitialAD interstitialAD, SimpleADMobGenFullScreenVodAdListener listener){
        this.ad = interstitialAD;
        this.listener = listener;
        bindMediaListener();
    }

    private void bindMediaListener(){
        if(ad!=null&&listener!=null){
            ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady(long l) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {
                    // The listener field is read when the callback fires, so after release() a
                    // completion is ignored and videoPlayable keeps its value.
                    if (listener!=null) {
                        videoPlayable = false;
                        listener.onVideoComplete(GdtFullScreenVodAd.this);
                        listener.onADClose(GdtFullScreenVodAd.this);
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    videoPlayable = false;
                }

                @Override
                public void onVideoPageOpen() {

                }

                @Override
                public void onVideoPageClose() {
                }
            });
        }
    }

    public boolean isVideoPlayable() {
        return videoPlayable;
    }

    @Override
    public void showFullScreenVod(Activity activity) {
        // A second call does nothing because shown is set first; hasExpired is always false, so
        // only null references or a prior show block display.
        if(ad!=null&&activity!=null&&!hasShown()&&!hasExpired()){
            shown = true;
            ad.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    public void release(){
        ad = null;
        listener = null;
    }
}
