/*
 * Drops clicks that arrive under 500 ms after the last accepted one, then passes the rest to
 * onViewClick.
 */
package zalverio.library.listener;

import android.view.View;

/**
 * 防重复点击，500ms 内只响应一次
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onViewClick(View v);

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // For clicks at 0, 300 and 600 ms, the one at 300 is dropped and the one at 600 passes,
        // since dropped clicks don't move lastClickTime.
        if (now - lastClickTime >= 500L) {
            lastClickTime = now;
            onViewClick(v);
        }
    }
}
