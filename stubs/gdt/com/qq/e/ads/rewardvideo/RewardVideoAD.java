// Stand-in for GDT (com.qq.e), not served by the registry: a reward video ad. It is made with the
// application context and showAD gets no activity or container, so the placeholder video plays
// without a view: shown and exposed at once, played through after PLAY_MILLIS, which earns the
// reward, and then closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderCreative;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderCreative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = PlaceholderCreative.checkPosId(posId);
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                expireTimestamp = SystemClock.elapsedRealtime() + PlaceholderCreative.VALID_MILLIS;
                shown = false;
                listener.onADLoad();
                PlaceholderCreative.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoCached();
                    }
                });
            }
        });
    }

    public void showAD() {
        if (shown) {
            return;
        }
        shown = true;
        PlaceholderCreative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        PlaceholderCreative.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        }, PlaceholderCreative.PLAY_MILLIS);
    }

    public boolean hasShown() {
        return shown;
    }

    /** In SystemClock.elapsedRealtime() time; 0 until loaded. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
