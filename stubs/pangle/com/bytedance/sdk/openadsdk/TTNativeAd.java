// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: the listener of a
// native ad bound to the caller's own views (see TTFeedAd).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
