/*
 * Adapts a Toutiao TTNativeExpressAd used as a draw video ad to IADMobGenDrawVod. The constructor
 * binds an interaction listener that turns SDK clicks, shows and render failures into
 * ADMobGenDrawVodListener calls carrying this wrapper. render() asks the SDK to render, and
 * getView returns the SDK's express view. Video events are bridged separately:
 * setADMobGenVideoListener stores the caller's listener and installs an SDK video listener that
 * forwards load, error, start, pause, resume and completion. destroy clears the video listener and
 * destroys the SDK ad.
 */
package cn.ixdania.admobgensdk.toutiao.ads;

import android.view.View;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class TTDrawVodAdImp implements IADMobGenDrawVod {
    private final TTNativeExpressAd expressAd;
    private final IADMobGenAd ad;
    private final ADMobGenDrawVodListener listener;
    private ADMobGenDrawVodVideoListener videoListener;

    public TTDrawVodAdImp(IADMobGenAd ad, TTNativeExpressAd expressAd, ADMobGenDrawVodListener listener) {
        this.ad = ad;
        this.expressAd = expressAd;
        this.listener = listener;
        // Binding happens in the constructor, so the listener is in place before any render()
        // call. If the ad is already destroyed at construction, nothing is bound, and clicks,
        // exposures and render failures are never reported.
        bindExpressListener();
    }

    /**
     * This overload ignores its views and does nothing. Only the no-argument render() starts SDK
     * rendering.
     */
    @Override
    public void render(List<View> views) {
    }

    @Override
    public View getView() {
        return expressAd != null ? expressAd.getExpressAdView() : null;
    }

    private void bindExpressListener() {
        if (ad == null || ad.isDestroy()) {
            return;
        }
        if (expressAd != null) {
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (null != listener) {
                        listener.onADClick(TTDrawVodAdImp.this);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (null != listener) {
                        listener.onADExposure(TTDrawVodAdImp.this);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (null != listener) {
                        // The SDK's message and code are dropped, and the listener always receives
                        // the same fixed failure text.
                        listener.onADFailed("渲染失败");
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });
        }
    }

    @Override
    public void render() {
        if (expressAd != null) {
            expressAd.render();
        }
    }

    @Override
    public void destroy() {
        // Clearing videoListener first means any video event the SDK still delivers is ignored by
        // the null checks below.
        videoListener = null;
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenDrawVodVideoListener listener) {
        videoListener = listener;
        // Each call installs a new SDK video listener. Its callbacks read the field on every
        // event, so a later call with null silences them.
        bindVideoListener();
    }

    private void bindVideoListener() {
        if (expressAd == null) {
            return;
        }
        expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                if (videoListener != null) {
                    videoListener.onVideoLoad(TTDrawVodAdImp.this);
                }
            }

            @Override
            public void onVideoError(int code, int extra) {
                if (videoListener != null) {
                    // The SDK's error code and extra value are replaced by a fixed message.
                    videoListener.onVideoError(TTDrawVodAdImp.this, "视频播放错误");
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (videoListener != null) {
                    videoListener.onVideoStart(TTDrawVodAdImp.this);
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (videoListener != null) {
                    videoListener.onVideoPause(TTDrawVodAdImp.this);
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (videoListener != null) {
                    // Resuming after a pause is reported as another start, so a listener can
                    // receive onVideoStart more than once for one ad.
                    videoListener.onVideoStart(TTDrawVodAdImp.this);
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {
                if (videoListener != null) {
                    videoListener.onVideoComplete(TTDrawVodAdImp.this);
                }
            }

            @Override
            public void onClickRetry() {
            }
        });
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }
}
