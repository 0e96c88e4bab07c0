/*
 * Waits for a splash ad under a three-second deadline that starts at construction. On success it
 * cancels the deadline and checks the two view types: the container must be a NativeSplashAdapter
 * and the host an ADMobGenSplashView. If both hold, the container shows the ad before the listener
 * is told; every other outcome becomes a failure. The timeout, failures and release all go through
 * cancelTimeout and the nulled listener, so the listener hears at most one failure and nothing
 * after release.
 */
package cn.ixdania.admobgensdk.admob.loader;

import zalverio.library.ad.listener.AdLoadListener;
import zalverio.library.ad.model.IAdmNativeAd;

import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.admob.view.NativeSplashAdapter;

public class SplashAdLoader implements AdLoadListener {

    private RelativeLayout container;
    private IADMobGenAd adContext;
    private ADMobGenSplashAdListener listener;

    /**
     * Bound to the main looper, so the timeout runs on the UI thread. It is nulled once cancelled,
     * which makes later cancelTimeout calls do nothing.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public SplashAdLoader(IADMobGenAd adContext, RelativeLayout container,
                          ADMobGenSplashAdListener listener) {
        this.adContext = adContext;
        this.container = container;
        this.listener = listener;
        if (null != timeoutHandler) {
            // If no result arrives within 3000 ms, the listener gets a timeout failure and is
            // cleared, so a later result is ignored.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyFailure("获取开屏广告超时");
                }
            }, 3000L);
        }
    }

    @Override
    public void onSuccess(IAdmNativeAd ad) {
        // Cancelled first, so the timeout cannot fire after any result, including one that becomes
        // a failure below.
        cancelTimeout();
        if (null != listener) {
            if (null == ad) {
                notifyFailure("广告数据为空");
            } else if (null == container || null == adContext) {
                notifyFailure("广告视图为空");
            } else {
                // Both type checks must pass. For example, a plain RelativeLayout container gives
                // a view failure even with a valid ad.
                if (container instanceof NativeSplashAdapter &&
                        adContext instanceof ADMobGenSplashView) {
                    ((NativeSplashAdapter) container).showSplash(
                            (ADMobGenSplashView) adContext,
                            ad,
                            listener);
                    listener.onADReceiv();
                } else {
                    notifyFailure("广告视图为空");
                }
            }
        }
    }

    @Override
    public void onFailed(String msg) {
        notifyFailure(msg);
    }

    private void notifyFailure(String msg) {
        // Also covers the timeout path itself, where it removes any remaining messages.
        cancelTimeout();
        if (null != listener) {
            listener.onADFailed(msg);
            listener = null;
        }
    }

    public void release() {
        listener = null;
        container = null;
        adContext = null;
        cancelTimeout();
    }

    private void cancelTimeout() {
        if (null != timeoutHandler) {
            // A null token removes every pending callback and message on this handler, which only
            // ever holds the timeout.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }
}
