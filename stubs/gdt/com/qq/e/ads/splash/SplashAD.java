// Stand-in for GDT (com.qq.e), not served by the registry: a splash ad. fetchAndShowIn puts the
// placeholder creative into the container (beneath the caller's skip view), then counts SHOW_MILLIS
// down in one-second ticks and is dismissed at the end, or when the skip view is clicked.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderCreative;

public class SplashAD {
    static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;

    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    /** How long the caller waits for the ad; the placeholder always comes at once. */
    private final int fetchDelay;
    private long millisLeft;
    private boolean dismissed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onADTick(millisLeft);
            if (millisLeft <= 0) {
                dismiss();
            } else {
                millisLeft -= TICK_MILLIS;
                PlaceholderCreative.MAIN.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        PlaceholderCreative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = PlaceholderCreative.checkPosId(posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + PlaceholderCreative.VALID_MILLIS);
                FrameLayout creative = PlaceholderCreative.create(activity, 0);
                creative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(creative, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                listener.onADPresent();
                PlaceholderCreative.whenShown(creative, new Runnable() {
                    @Override
                    public void run() {
                        if (!dismissed) {
                            listener.onADExposure();
                        }
                    }
                });
                millisLeft = SHOW_MILLIS;
                tick.run();
            }
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        PlaceholderCreative.MAIN.removeCallbacks(tick);
        listener.onADDismissed();
    }
}
