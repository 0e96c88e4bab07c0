/*
 * Adapts GDT splash ad events for an ADMobGenSplashAdListener and drives a countdown view. When
 * the ad is presented, the countdown view is added to the container with layout params from
 * AdLogoUtil before receipt is reported. Failures are posted to a main-looper handler and reported
 * at most once. release() clears the references and pending posts, so a failure queued before
 * release is never delivered.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashListener implements SplashADListener {
    private ADMobGenSplashAdListener adListener;
    private TextView countdownView;
    private RelativeLayout container;
    /**
     * Bound to the main looper, so failures are reported on the UI thread whichever thread the SDK
     * uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean showLogo;


    public GdtSplashListener(ADMobGenSplashAdListener adListener, TextView countdownView, RelativeLayout container, boolean showLogo) {
        super();
        this.adListener = adListener;
        this.countdownView = countdownView;
        this.container = container;
        this.showLogo = showLogo;
    }

    @Override
    public void onADDismissed() {
        if (isListenerAttached()) {
            adListener.onAdClose();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        reportFailure(error == null ?
                "广告数据为空" : error.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        if (isListenerAttached()) {
            // Without both a container and a countdown view, the presented ad is reported as a
            // failure instead of received.
            if (container != null && countdownView != null) {
                container.addView(countdownView, AdLogoUtil.getDefaultJumpViewLayoutParams(countdownView.getContext(), showLogo));
                adListener.onADReceiv();
                return;
            }
            reportFailure("广告视图为空");
        }
    }

    @Override
    public void onADClicked() {
        if (isListenerAttached()) {
            adListener.onADClick();
        }
    }

    @Override
    public void onADTick(long l) {
        if (countdownView != null) {
            // Milliseconds are rounded to whole seconds, e.g. 4600 becomes 5 and 4400 becomes 4.
            countdownView.setText(Math.round(l / 1000f) + "");
        }
    }

    @Override
    public void onADExposure() {
        if (isListenerAttached()) {
            adListener.onADExposure();
        }
    }

    @Override
    public void onADLoaded(long l) {

    }

    private boolean isListenerAttached() {
        return adListener != null;
    }

    public void release() {
        adListener = null;
        countdownView = null;
        container = null;
        if (handler != null) {
            // Removing all callbacks discards a queued failure, and with handler null,
            // reportFailure does nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void reportFailure(final String errorMessage) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isListenerAttached()) {
                        adListener.onADFailed(errorMessage);
                        // Clearing the listener inside the runnable makes a second queued failure
                        // find no listener, so it is skipped.
                        adListener = null;
                    }
                }
            });
        }
    }

}
