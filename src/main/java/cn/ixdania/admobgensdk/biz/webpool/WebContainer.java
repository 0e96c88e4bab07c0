/*
 * Wraps one pooled AdImageView and tracks whether it is attached to a window and when it last left
 * one. WebViewPool uses this to choose a view to reuse. A new container counts as detached from
 * its creation time.
 */
package cn.ixdania.admobgensdk.biz.webpool;

import android.content.Context;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.biz.widget.AdImageView;

public class WebContainer {
    private AdImageView webView;
    /**
     * Starts true, so a view that was never attached can be reused at once.
     */
    private boolean detached = true;
    private long detachTime;

    public WebContainer(Context context) {
        webView = new AdImageView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                detached = false;
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                detached = true;
                detachTime =  System.currentTimeMillis();
            }
        };
        webView.setId(R.id.admobgensdk_web_id);
        detachTime =  System.currentTimeMillis();
    }

    boolean isDetached() {
        return detached;
    }

    /**
     * @return 获取分离时间
     */
    public long getDetachTime() {
        return detachTime;
    }

    AdImageView getWebView() {
        return webView;
    }

    public void release() {
        // Marking it not detached stops isDetached from selecting this container, whose view is
        // null after this.
        detached = false;
        if (null != webView) {
            webView.destroy(true);
            webView = null;
        }
    }
}
