/*
 * Loads a Toutiao native express ad as an interstitial. onNativeExpressAdLoad takes the first ad,
 * attaches the interaction and download listeners and calls render. Only a posted onRenderSuccess
 * creates the TTInterstitialAdImp and reports receive. Click, show and close reports all need that
 * wrapper, so events before render success are dropped. closed limits the close report to one,
 * whether it comes from a click or a dismiss.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.toutiao.ads.TTInterstitialAdImp;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 插屏广告
 * <p>
 */
public class InterstitialAdListener implements TTAdNative.NativeExpressAdListener {

    private TTNativeExpressAd expressAd;

    private ADMobGenInterstitialAdListener listener;
    /**
     * Main-looper handler that carries render results to the listener on the main thread. release
     * empties it and sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TTInterstitialAdImp interstitialAd;
    /**
     * Set by the first close report and never reset, so one instance reports close at most once.
     */
    private boolean closed;

    public InterstitialAdListener(ADMobGenInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

        if (listener == null) {
            return;
        }
        if (list == null || list.isEmpty() || list.get(0) == null) {
            notifyFailed("广告数据为空");
            return;
        }
        expressAd = list.get(0);

        //设置广告交互监听回调
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null && interstitialAd != null) {
                    listener.onADClick(interstitialAd);
                    // Example: a click on an ad of interaction type 4 only reports the click. Any
                    // other type also reports close through notifyClose, which respects closed.
                    if (expressAd != null && 4 != expressAd.getInteractionType()) {
                        //非下载类型的广告点击后直接关闭
                        notifyClose();
                    }
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null && interstitialAd != null) {
                    listener.onADExposure(interstitialAd);
                }
            }

            @Override
            public void onRenderFail(View view, final String message, final int code) {
                if (handler != null) {
                    // Posted so the failure reaches the listener on the main thread. The listener
                    // is then cleared, so nothing else from this ad is reported.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyFailed("头条插屏广告渲染失败, 错误码是 " + code + " , 错误信息是 " + message);
                        }
                    });
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // After release, the handler and the ad are null, so a late render success creates
                // no wrapper.
                if (handler == null || expressAd == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Built from the field on the main thread. Until this runs,
                            // interstitialAd is null, so clicks, shows and closes are ignored.
                            interstitialAd = new TTInterstitialAdImp(expressAd);
                            listener.onADReceive(interstitialAd);
                        }
                    }
                });
            }

            @Override
            public void onAdDismiss() {
                notifyClose();
            }
        });

        //设置下载监听
        attachDownloadListener(expressAd);

        // render comes last so that the interaction listener is in place before any render
        // callback.
        expressAd.render();
    }


    /**
     * The listener is cleared first so that release itself reports nothing. Pending posts are then
     * dropped before the wrapper is released and the ad is destroyed.
     */
    public void release() {
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }

        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    private void notifyClose() {

        // Example: a click on a non-download ad closes it. A later onAdDismiss then finds closed
        // true and reports nothing.
        if (listener != null && interstitialAd != null && !closed) {
            closed = true;
            listener.onADClose(interstitialAd);
        }
    }

    private void notifyFailed(String error) {
        if (listener != null) {
            listener.onADFailed(error);
            listener = null;
        }
    }

    /**
     * Only interaction type 4 gets a DownloadListenerImp.
     */
    private void attachDownloadListener(TTNativeExpressAd expressAd) {
        if (expressAd != null && 4 == expressAd.getInteractionType()) {
            expressAd.setDownloadListener(new DownloadListenerImp());
        }
    }


}
