// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: the placeholder
// "video" of the reward and full-screen video ads. Showing it puts the creative with a close label
// over the activity; it counts as played through after PLAY_MILLIS; a click on it is an ad click,
// and the close label closes it (before the end, as a skip).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

abstract class PlaceholderVideo {
    static final long PLAY_MILLIS = 3000;

    private View view;
    private boolean complete;
    private boolean showDownLoadBar;

    private final Runnable playedThrough = new Runnable() {
        @Override
        public void run() {
            complete = true;
            onPlayedThrough();
        }
    };

    /**
     * Stored but never read, so no download bar is drawn, unlike Pangle's video ads.
     */
    public void setShowDownLoadBar(boolean show) {
        this.showDownLoadBar = show;
    }

    void show(Activity activity) {
        if (view != null) {
            return;
        }
        FrameLayout creative = Placeholder.creative(activity, 0);
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked();
            }
        });
        Placeholder.addCloseLabel(creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        view = creative;
        Placeholder.showOver(activity, creative);
        Placeholder.MAIN.post(new Runnable() {
            @Override
            public void run() {
                onShown();
            }
        });
        Placeholder.MAIN.postDelayed(playedThrough, PLAY_MILLIS);
    }

    private void close() {
        Placeholder.MAIN.removeCallbacks(playedThrough);
        Placeholder.remove(view);
        if (!complete) {
            onSkipped();
        }
        onClosed();
    }

    abstract void onShown();

    abstract void onClicked();

    abstract void onPlayedThrough();

    abstract void onSkipped();

    abstract void onClosed();
}
