/*
 * Adapts the Toutiao native express loader into banner callbacks. onNativeExpressAdLoad takes the
 * first ad, sets its slide interval and its dislike, interaction and download listeners, then
 * calls render. onRenderSuccess then adds the rendered view to the container on the main thread.
 * Every report goes to adListener, which is cleared by notifyFailed after the first failure and by
 * release, so later events are dropped. release also destroys the ad and removes any pending
 * main-thread posts.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 实现轮播广告和Banner广告
 * <p>
 */
public class BannerAdListener implements TTAdNative.NativeExpressAdListener {

    private TTNativeExpressAd expressAd;


    /**
     * Hash of the last view reported as shown, with 0 meaning none yet. It lets onAdShow tell a
     * new carousel slide from a repeat show of the same view.
     */
    private int lastShownViewHash;

    private Activity activity;
    private RelativeLayout container;
    private ADMobGenBannerAdListener adListener;
    private final int slideIntervalSeconds;
    /**
     * Main-looper handler that moves render results onto the main thread before they touch the
     * container or the listener. release empties it and sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BannerAdListener(Activity activity, RelativeLayout container, int slideIntervalSeconds, ADMobGenBannerAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.slideIntervalSeconds = slideIntervalSeconds;
        this.adListener = listener;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

        // With no listener (never set, already failed or released), the whole load is ignored and
        // the ad is never rendered.
        if (adListener != null) {
            if (list == null || list.isEmpty() || list.get(0) == null) {
                notifyFailed("广告数据为空");
                return;
            }

            final Activity activity = this.activity;
            // A null or finishing activity ends the load as a failure before any listener is
            // attached to the ad. The activity is needed by setDislikeCallback below.
            if (activity == null || activity.isFinishing()) {
                notifyFailed("广告数据为空");
                return;
            }

            expressAd = list.get(0);
            if (expressAd.getExpressAdView() == null || container == null) {
                notifyFailed("广告视图为空");
                return;
            }
            container.setBackgroundColor(Color.WHITE);

            // The SDK takes milliseconds, so 30 seconds becomes 30000. Zero or a negative value
            // leaves the interval unset.
            if (slideIntervalSeconds > 0) {
                expressAd.setSlideIntervalTime(slideIntervalSeconds * 1000);
            }

            try {
                //点击关闭的监听
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        if (adListener != null) {
                            adListener.onAdClose();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                //设置广告的交互监听回调
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onADClick();
                        }
                    }

                    @Override
                    public void onAdShow(final View view, int type) {
                        if (view == null) {
                            return;
                        }
                        // Example: the first show with hash 123 only reports exposure, because
                        // lastShownViewHash is still 0. A later slide with hash 456 reports a
                        // receive and then an exposure. Showing 456 again reports nothing.
                        int viewHash = view.hashCode();
                        if (adListener != null && lastShownViewHash != viewHash) {
                            if (lastShownViewHash > 0) {
                                adListener.onADReceiv();
                            }
                            adListener.onADExposure();
                            lastShownViewHash = viewHash;
                        }
                    }

                    @Override
                    public void onRenderFail(View view, final String message, final int code) {
                        if (handler != null) {
                            // Posted so the failure reaches the listener on the main thread.
                            // notifyFailed then clears the listener, which silences the rest of
                            // this ad's events.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyFailed("头条Banner渲染失败, 错误码是 " + code + " , 错误信息是 " + message);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        // Nothing is posted after release, because release sets both the handler
                        // and the container to null.
                        if (container == null || handler == null || view == null) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The view fills the container in both directions. An
                                    // exception from addView is only logged, and the listener is
                                    // not told.
                                    container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

                //设置下载监听
                attachDownloadListener(expressAd);
                // render is called only after every listener is set, so its render and show
                // callbacks find them in place.
                expressAd.render();


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Receive is reported right after render is requested, which is before the view is
            // added in onRenderSuccess.
            if (adListener != null) {
                adListener.onADReceiv();
            }
        }
    }

    private void attachDownloadListener(TTNativeExpressAd expressAd) {
        // Only ads with interaction type 4 get a DownloadListenerImp.
        if (4 == expressAd.getInteractionType()) {
            expressAd.setDownloadListener(new DownloadListenerImp());
        }
    }

    /**
     * The listener is cleared first, so SDK callbacks that arrive during or after teardown report
     * nothing. The ad is then destroyed and pending posts are dropped. A second call does nothing
     * more, because each step checks for null.
     */
    public void release() {
        adListener = null;
        activity = null;
        if (expressAd != null) {
            try {
                expressAd.destroy();
                expressAd = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        container = null;
    }


    /**
     * Reports at most one failure. The listener is cleared after the first report, so every later
     * callback that checks it stays silent.
     */
    private void notifyFailed(String error) {
        if (adListener != null) {
            adListener.onADFailed(error);
            adListener = null;
        }
    }


}
