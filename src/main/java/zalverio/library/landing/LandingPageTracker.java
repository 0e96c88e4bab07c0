/*
 * Shows an optional loading view from onPageStarted until onPageFinished and logs the elapsed
 * milliseconds between the two calls.
 */
package zalverio.library.landing;

import android.view.View;

import zalverio.library.util.Logger;

/**
 * 落地页加载进度：加载中显示 loading，记录每页的加载耗时
 */
public class LandingPageTracker {

    private View loadingView;
    private long startTime;

    public LandingPageTracker(View loadingView) {
        this.loadingView = loadingView;
    }

    public void onPageStarted(String url) {
        startTime = System.currentTimeMillis();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void onPageFinished(String url) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Without an earlier onPageStarted, startTime is 0 and the logged duration is the whole
        // epoch time.
        Logger.log("landing page loaded in " + (System.currentTimeMillis() - startTime) + "ms : " + url);
    }
}
