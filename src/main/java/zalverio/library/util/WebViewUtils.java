/*
 * Applies the shared landing-page WebView settings: it turns off file access, stores the WebView's
 * default user-agent in UserAgentHolder and has CookieManager accept cookies.
 */
package zalverio.library.util;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import zalverio.library.info.UserAgentHolder;

/**
 * 落地页WebView的公共设置
 */
public class WebViewUtils {

    public static void setupWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // An exception in any step is only printed, so the caller goes on, but the steps after the
        // failing one are skipped.
        try {
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(false);
            UserAgentHolder.getInstance().setUserAgent(settings.getUserAgentString());
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
