// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: the ad loader.
// Each load answers on the main thread, after the call returns, with placeholder ads (as many as
// the slot asks for), or with an error when the slot names no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes placeholder ads locally, with no network request, and answers each load in a task posted
 * to the main thread, so the call returns before any callback runs. An empty or null code id gives
 * onError with -1. Otherwise the express and feed loads make Math.max(1, adCount) ads: an adCount
 * of 0 still gives one ad, and 3 gives three. The reward and full-screen loads report the ad
 * first, then report it cached in a later post.
 */
public class TTAdNative {
    static final int ERROR_NO_CODE_ID = -1;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTFeedAd(context, slot));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                // The placeholder "video" is the solid image: it is cached as soon as it is loaded.
                Placeholder.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                    return;
                }
                // Unlike the reward ad, this ad does not get the slot.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                Placeholder.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullScreenVideoCached();
                    }
                });
            }
        });
    }
}
