// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: an express
// (SDK-drawn) ad, used for banners, interstitials, feed and draw ads. Its view is the placeholder
// creative with a close label: render reports success on the main thread, the first time the view
// is on screen counts as shown, a click on it as a click, and the close label removes it and
// reports the dislike choice (banner, feed) or the dismiss (interstitial).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);

        void onVideoAdContinuePlay();

        void onClickRetry();
    }

    private final FrameLayout view;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    /** The placeholder is an image, so a video listener is only kept, never called. */
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private int slideIntervalTime;
    private boolean canInterruptVideoPlay;
    private boolean shown;
    private boolean destroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        widthDp = slot.expressWidth;
        // A height of 0 asks for the content's height: the image keeps the slot's image ratio.
        if (slot.expressHeight > 0) {
            heightDp = slot.expressHeight;
        } else if (slot.imageWidth > 0 && slot.imageHeight > 0) {
            heightDp = slot.expressWidth * slot.imageHeight / slot.imageWidth;
        } else {
            heightDp = 0;
        }
        view = Placeholder.creative(context, Placeholder.dp(context, heightDp));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, getInteractionType());
                }
            }
        });
        Placeholder.addCloseLabel(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog opens, unlike Pangle, which shows one; the
     * close label reports choice 0, "Close", at once.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Only kept: this stub never rotates the banner, while Pangle cycles a carousel banner at this
     * interval.
     */
    public void setSlideIntervalTime(int intervalMillis) {
        this.slideIntervalTime = intervalMillis;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public void render() {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || interactionListener == null) {
                    return;
                }
                interactionListener.onRenderSuccess(view, widthDp, heightDp);
                Placeholder.whenShown(view, new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && !shown && interactionListener != null) {
                            shown = true;
                            interactionListener.onAdShow(view, getInteractionType());
                        }
                    }
                });
            }
        });
    }

    /** Shows the interstitial over the whole content of the activity. */
    public void showInteractionExpressAd(Activity activity) {
        if (!destroyed) {
            Placeholder.showOver(activity, view);
        }
    }

    private void close() {
        Placeholder.remove(view);
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "Close");
        }
        if (interactionListener instanceof AdInteractionListener) {
            ((AdInteractionListener) interactionListener).onAdDismiss();
        }
    }

    public void destroy() {
        destroyed = true;
        Placeholder.remove(view);
        interactionListener = null;
        dislikeCallback = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
