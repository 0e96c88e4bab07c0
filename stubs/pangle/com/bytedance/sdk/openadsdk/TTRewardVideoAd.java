// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: a reward video
// ad. Its placeholder video (see PlaceholderVideo) earns the slot's reward when it plays through.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Forwards the placeholder video events to the listener. On play-through it reports completion and
 * then a verified reward that carries the slot's amount and name as they are. A video closed
 * before three seconds earns nothing.
 */
public class TTRewardVideoAd extends PlaceholderVideo {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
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
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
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
