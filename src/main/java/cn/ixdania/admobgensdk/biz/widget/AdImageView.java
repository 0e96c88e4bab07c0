/*
 * WebView that renders ad HTML with JavaScript enabled and scrollbars off, and notifies an
 * optional WebListener when a page finishes loading. loadAdSource passes in the HTML.
 * destroy(boolean) clears the listener before teardown, so no render callback reaches it
 * afterwards.
 */
package cn.ixdania.admobgensdk.biz.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示广告模板(html)的WebView
 */
public class AdImageView extends WebView {

    private WebListener webListener;

    public AdImageView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is read when the callback fires, so a listener set after loading
                // has started is still notified.
                if (webListener != null) {
                    webListener.onRenderFinish();
                }
            }
        });
    }

    public void setADMobGenWebListener(WebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * adSrc 为完整的html
     */
    public void loadAdSource(String adSrc) {
        // With a null base URL the page has no real origin, so relative resource paths inside the
        // HTML have nothing to resolve against.
        loadDataWithBaseURL(null, adSrc, "text/html", "UTF-8", null);
    }

    /**
     * @param removeFromParent 是否先从父容器移除
     */
    public void destroy(boolean removeFromParent) {
        // Cleared first, so a page that finishes during teardown does not call back.
        webListener = null;
        try {
            if (removeFromParent) {
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this);
                }
            }
            // Exceptions during removal or during WebView.destroy are printed and swallowed.
            removeAllViews();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface WebListener {
        /**
         * 模板加载完成
         */
        void onRenderFinish();
    }
}
