/*
 * Receives a Toutiao splash load, puts the splash view into the container, turns off the SDK
 * countdown and maps click, first show, skip and time-over to the listener. Load errors, timeouts,
 * a missing ad or container, and any exception during setup go through notifyFailed, which reports
 * once and clears the listener. Receive is reported last, and only while the listener is still
 * set. release clears the listener and the container.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import android.view.View;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告
 */
public class SplashAdListener implements TTAdNative.SplashAdListener {

    private ADMobGenSplashAdListener listener;
    private RelativeLayout container;

    /**
     * Set on the first show, so exposure is reported once per instance.
     */
    private boolean exposed;

    public SplashAdListener(RelativeLayout container, ADMobGenSplashAdListener listener) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onTimeout() {
        // A timeout counts as a failure and clears the listener. A load that arrives afterwards
        // returns before it touches the container.
        notifyFailed("广告获取超时");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            notifyFailed("广告数据为空");
            return;
        }

        if (container == null) {
            notifyFailed("广告视图为空");
            return;
        }

        // Checked after the ad and the container so that those failures are still reported. With
        // no listener, the view is never added.
        if (!hasListener()) {
            return;
        }

        try {
            // Only interaction type 4 gets a DownloadListenerImp.
            if (4 == ad.getInteractionType()) {
                attachDownloadListener(ad);
            }

            //不允许sdk默认的倒计时
            ad.setNotAllowSdkCountdown();
            //把开屏视图添加到容器中
            container.addView(ad.getSplashView());
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {
                    if (hasListener()) {
                        listener.onADClick();
                    }
                }

                @Override
                public void onAdShow(View view, int i) {
                    if (hasListener() && !exposed) {
                        exposed = true;
                        listener.onADExposure();
                    }
                }

                // Both a skip and the end of the countdown are reported as onAdClose.
                @Override
                public void onAdSkip() {
                    if (hasListener()) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    if (hasListener()) {
                        listener.onAdClose();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            notifyFailed("广告展示异常");
        }

        // Receive is reported only when the setup above succeeded. A failure clears the listener.
        if (hasListener()) {
            listener.onADReceiv();
        }

    }

    private void attachDownloadListener(TTSplashAd ad) {
        ad.setDownloadListener(new DownloadListenerImp());
    }


    /**
     * Only drops references. A splash view already added stays in the container.
     */
    public void release() {
        this.listener = null;
        this.container = null;
    }

    private void notifyFailed(String error) {
        if (hasListener()) {
            listener.onADFailed(error);
            listener = null;
        }
    }

    private boolean hasListener() {
        return listener != null;
    }
}
