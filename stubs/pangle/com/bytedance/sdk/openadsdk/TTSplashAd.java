// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: a splash ad as the
// (orphaned) toutiao SplashAdListener uses it. Nothing in the code loads a Pangle splash, so no
// stand-in ever makes one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    int getInteractionType();

    void setNotAllowSdkCountdown();

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);
}
