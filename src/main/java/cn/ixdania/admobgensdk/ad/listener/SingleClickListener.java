/*
 * A click listener that forwards a click to onSingleClick only when at least 500 ms of wall-clock
 * time have passed since the last forwarded one, tracked per instance.
 */
package cn.ixdania.admobgensdk.ad.listener;

import android.view.View;

/**
 * 防止连续点击，间隔内的第二次点击被忽略
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; with clicks at 1000, 1300 and 1500
        // ms, the one at 1300 is dropped and 1500 passes, 500 after the last accepted one.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(view);
        }
    }
}
