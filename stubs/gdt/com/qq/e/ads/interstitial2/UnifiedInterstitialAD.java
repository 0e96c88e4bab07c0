// Stand-in for GDT (com.qq.e), not served by the registry: an interstitial (loadAD/show) or
// full-screen video (loadFullScreenAD/showFullScreenAD) ad. Showing puts the placeholder creative
// with a close label over the activity; a click on it is an ad click, the close label closes it.
// The full-screen placeholder "video" counts as played through after PLAY_MILLIS.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderCreative;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int videoPlayPolicy;
    private View view;

    private final Runnable playedThrough = new Runnable() {
        @Override
        public void run() {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        }
    };

    /**
     * As in the banner stub, appId is ignored here.
     */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The option is only stored in this stub, while GDT applies it to how the ad's video plays.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * The policy is only stored as well, and nothing in this stub reads it back.
     */
    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean video) {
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
                listener.onADReceive();
                if (video) {
                    // The placeholder "video" is the solid image: cached as soon as it is loaded.
                    PlaceholderCreative.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onVideoCached();
                            }
                        }
                    });
                }
            }
        });
    }

    public void show() {
        show(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, true);
    }

    /**
     * This stub shows the creative even if no load has reported onADReceive, whereas GDT needs a
     * loaded ad before show does anything.
     */
    private void show(Activity activity, final boolean video) {
        if (view != null || listener == null) {
            return;
        }
        FrameLayout creative = PlaceholderCreative.create(activity, 0);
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
                PlaceholderCreative.MAIN.removeCallbacks(playedThrough);
                PlaceholderCreative.remove(view);
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        view = creative;
        PlaceholderCreative.showOver(activity, creative);
        PlaceholderCreative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADOpened();
                    listener.onADExposure();
                }
                if (video) {
                    PlaceholderCreative.MAIN.postDelayed(playedThrough, PlaceholderCreative.PLAY_MILLIS);
                }
            }
        });
    }

    public void destroy() {
        PlaceholderCreative.MAIN.removeCallbacks(playedThrough);
        PlaceholderCreative.remove(view);
        listener = null;
        mediaListener = null;
    }
}
