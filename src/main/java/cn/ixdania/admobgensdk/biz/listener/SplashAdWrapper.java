/*
 * Handles splash ad callbacks, building on AbstractAdListener, which provides ad, sdkName,
 * placementId, adIndex and the base receive, click, close and release steps. For the networks in
 * isSplashSdk it adds its own skip button with a 5-second countdown. The button appears once 1500
 * ms have passed after receive and the splash view has window focus, triggered by the delayed
 * runnable, a later focus gain or an exposure. Tapping it or the countdown ending calls onAdClose,
 * which passes the close to the superclass at most once and stops every pending timer and
 * runnable. Success, display and click are each reported once.
 */
package cn.ixdania.admobgensdk.biz.listener;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashCallBack;
import cn.ixdania.admobgensdk.util.AdLog;

/**
 * @description 开屏广告Wrapper
 */
public class SplashAdWrapper extends AbstractAdListener<ADMobGenSplashView> implements ADMobGenSplashAdListener, IADMobGenSplashCallBack {

    private boolean closed; // close回调标记
    private boolean received; // success上报标记
    private boolean exposed; // exposure上报标记
    private boolean clicked; // click上报标记

    /**
     * Set only by the 1500 ms runnable; the focus listener uses it so regaining focus earlier does
     * not show the button too soon.
     */
    private boolean delayFinished; // 开屏显示时间是否满足

    /**
     * Non-null once added, which keeps showSkipButton from adding a second one.
     */
    private TextView skipButton;

    private boolean immersive;

    private CountDownTimer countDownTimer;
    /**
     * Main looper so the delayed runnable touches the view on the UI thread.
     * removeHandlerCallbacks sets it to null, after which onADReceiv schedules nothing more.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private final AdSlot2 reporter;

    public SplashAdWrapper(ADMobGenSplashView ad, IADMobGenConfiguration config, AdSlot2 reporter) {
        super(ad, config);
        if (ad != null) {
            immersive = ad.isImmersive();
        }
        this.reporter = reporter;
    }

    @Override
    public void onADReceiv() {
        super.onADReceiv();
        if (!received) {
            // After a close or release the handler is gone, so no focus listener or delayed
            // runnable is registered, but "success" is still reported below.
            if (isAdAlive() && handler != null) {
                if (isSplashSdk()) {
                    // If the window lacked focus when the delay ended, showSkipButton returned
                    // early; this listener retries when focus comes back.
                    ad.addADMobGenSplashWindowFocusChangedListener(new ADMobGenSplashView.ADMobGenSplashWindowFocusChangedListener() {
                        @Override
                        public void onWindowFocusChanged(boolean hasFocus) {
                            if (delayFinished && hasFocus) {
                                showSkipButton();
                            }
                        }
                    });
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            delayFinished = true;
                            showSkipButton();
                        }
                    }, 1500);
                }
            }

            AdmobApi.reportEvent(sdkName, placementId, "success", adIndex);
        }

        received = true;
    }

    @Override
    public void onADExposure() {
        AdLog.log(sdkName + "_onADExposure");

        if (isAdAlive()) {
            // May run before the 1500 ms delay ends, so an exposure can bring the button up early.
            if (isSplashSdk()) {
                showSkipButton();
            }

            // The app's exposure callback fires only on the first exposure; later ones can still
            // add the skip button.
            if (!exposed && ad.getListener() != null) {
                ad.getListener().onADExposure();
            }
        }

        // Reported even when the ad is destroyed or gone, since this part does not check
        // isAdAlive.
        if (!exposed) {
            AdmobApi.reportEvent(sdkName, placementId, "display", adIndex);
            exposed = true;
            if (reporter != null) {
                reporter.onDisplay(sdkName);
            }
        }
    }

    @Override
    public void onADClick() {
        super.onADClick();

        if (!clicked) {
            AdmobApi.reportEvent(sdkName, placementId, "click", adIndex);
        }

        clicked = true;
    }

    @Override
    public void onAdClose() {
        // A skip tap, the countdown end and the network's own close can all arrive; the flag lets
        // only the first reach the superclass.
        if (!closed) {
            closed = true;
            super.onAdClose();
        }

        // Runs on every call, which also drops the pending 1500 ms runnable if the close comes
        // early.
        cancelCountdown();
    }

    /**
     * skipButton is dropped here, not removed from its parent.
     */
    @Override
    public void release() {
        super.release();
        cancelCountdown();
        skipButton = null;
    }

    private boolean isSplashSdk() {
        return "AdMob".equalsIgnoreCase(sdkName)
                || "baidu".equalsIgnoreCase(sdkName)
                || "inmobi".equalsIgnoreCase(sdkName)
                || "mobvsita".equalsIgnoreCase(sdkName)
                || "toutiao".equalsIgnoreCase(sdkName);
    }

    private void showSkipButton() {
        // Needs window focus as well, so a button is never added to a splash view that is not in
        // front.
        if (skipButton == null && isAdAlive() && ad.hasWindowFocus()) {
            try {
                skipButton = AdLogoUtil.getDefaultJumpView(ad.getContext());
                ad.addView(skipButton, AdLogoUtil.getDefaultJumpViewLayoutParams(ad.getContext(), immersive));
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Detaching the listener stops repeated taps from calling onAdClose again.
                        skipButton.setOnClickListener(null);
                        // 会进onAdClose()
                        onAdClose();
                    }
                });

                // The countdown starts only once the button is in place, so a failure in adding it
                // means no countdown and no automatic close.
                startCountdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startCountdown() {
        cancelCountdown();

        // 5000 ms in 500 ms ticks. Math.round on seconds shows e.g. 4999 ms as "5", 4500 ms as "5"
        // (half rounds up) and 4499 ms as "4".
        countDownTimer = new CountDownTimer(5000L, 500L) {
            @Override
            public void onTick(long l) {
                // If the button was detached or the ad destroyed, the timer stops itself, and
                // onFinish then never runs, so no close comes from the timer.
                if (isAdAlive() && skipButton != null && skipButton.getParent() != null) {
                    skipButton.setText(Math.round(l / 1000.0f) + "  |  跳过");
                } else {
                    cancelCountdown();
                }
            }

            @Override
            public void onFinish() {
                // The close below runs even when the button is no longer shown.
                if (isAdAlive() && skipButton != null && skipButton.getParent() != null) {
                    skipButton.setText("0  |  跳过");
                }

                // 会进onAdClose()
                onAdClose();
            }
        };

        countDownTimer.start();
    }

    private void cancelCountdown() {
        // Also removes the delayed skip-button runnable and drops the handler for good.
        removeHandlerCallbacks();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void removeHandlerCallbacks() {
        if (handler != null) {
            // Passing null removes every pending runnable and message posted on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
