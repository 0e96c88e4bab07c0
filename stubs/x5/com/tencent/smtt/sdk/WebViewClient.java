// Stand-in for the Tencent X5 web view (com.tencent.smtt), not served by the registry: page events of a
// com.tencent.smtt.sdk.WebView, fed from android.webkit.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }
}
