// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: a full-screen
// video ad playing the placeholder video (see PlaceholderVideo).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Forwards each placeholder video event to the listener, if one is set, in this order: shown, any
 * clicks, played through after three seconds, skipped if closed before then, and closed. The
 * listener is read when each event fires, so a listener set late misses the events before it.
 */
public class TTFullScreenVideoAd extends PlaceholderVideo {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        show(activity);
    }

    @Override
    void onShown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    void onClicked() {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    void onPlayedThrough() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    void onSkipped() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override
    void onClosed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
