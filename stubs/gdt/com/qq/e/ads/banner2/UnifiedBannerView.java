// Stand-in for GDT (com.qq.e), not served by the registry: a banner view. loadAD fills it with the
// placeholder creative (640:100 of the screen width) and a close label that empties it again.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderCreative;

public class UnifiedBannerView extends FrameLayout {
    private final Activity activity;
    private final String posId;
    private UnifiedBannerADListener listener;
    /** Seconds between refreshes; the one placeholder creative is never replaced. */
    private int refreshSeconds;

    /**
     * This stub ignores appId, while the GDT constructor of this form uses it to identify the app.
     */
    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    /**
     * Each call shows the same local creative once posId passes the check, with no request made,
     * unlike GDT, which fetches an ad over the network and can report no fill for a valid
     * position.
     */
    public void loadAD() {
        PlaceholderCreative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                AdError error = PlaceholderCreative.checkPosId(posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                removeAllViews();
                int height = activity.getResources().getDisplayMetrics().widthPixels * 100 / 640;
                FrameLayout creative = PlaceholderCreative.create(activity, height);
                creative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onADClicked();
                        }
                    }
                });
                PlaceholderCreative.addCloseLabel(creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                        if (listener != null) {
                            listener.onADClosed();
                        }
                    }
                });
                addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                listener.onADReceive();
                PlaceholderCreative.whenShown(creative, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onADExposure();
                        }
                    }
                });
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
