/*
 * Shows an ad's landing page in the base web activity and routes the page's downloads into the app
 * download flow. When the intent carries a scheme, the deep-link manager is tried first and the
 * page is loaded afterwards in every case. Downloads reach startDownload by two routes: the web
 * view client's listener and the activity's own onDownloadStart. Both hand the URL to
 * DownloadManager3 under this ad's key.
 */
package zalverio.library.activity;

import android.os.Bundle;
import android.text.TextUtils;

import zalverio.library.download.DownloadManager3;
import zalverio.library.info.AdRequestParams;
import zalverio.library.info.DeepLinkManager;
import zalverio.library.landing.LandingPageTracker;
import zalverio.library.web.AdChromeClient;
import zalverio.library.web.AdWebViewClient;
import zalverio.library.web.BaseWebActivity;

/**
 * 广告落地页：有 deeplink 先唤起app，再打开网页；网页中的下载交给下载管理
 */
public class AdDetailActivity extends BaseWebActivity {

    private String webUrl;
    private String adKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // webUrl and adKey are read before super.onCreate, so they are already set if the base
        // onCreate calls createWebViewClient or getWebUrl.
        webUrl = getIntent().getStringExtra("webUrl");
        adKey = getIntent().getStringExtra("adKey");
        super.onCreate(savedInstanceState);
        // With no web view from the base setup, nothing else happens: no title, no deep link and
        // no page load.
        if (webView == null) {
            return;
        }
        String title = getIntent().getStringExtra("title");
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String scheme = getIntent().getStringExtra("scheme");
        if (!TextUtils.isEmpty(scheme)) {
            DeepLinkManager.getInstance().openUrl(this, scheme, adKey);
        }
        loadWebUrl();
    }

    @Override
    protected AdWebViewClient createWebViewClient() {
        AdWebViewClient client = new AdWebViewClient(this, new LandingPageTracker(loadingView));
        // The fallback URL is the same page URL the activity loads.
        client.setFallbackUrl(webUrl);
        client.setDownloadListener(new AdWebViewClient.DownloadStartListener() {
            @Override
            public void checkStartDownload(String url, boolean isApkDownload) {
                // isApkDownload is ignored, so every download the client reports is started.
                startDownload(url);
            }
        });
        return client;
    }

    @Override
    protected AdChromeClient createChromeClient() {
        return new AdChromeClient(this, videoContainer, progressBar, titleView);
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        startDownload(url);
    }

    private void startDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            // adKey is passed both as the ad key and as the content id, so there is one download
            // task per ad key and app id. autoStart is true, so the download begins at once.
            DownloadManager3.getInstance().download(adKey, adKey, url, AdRequestParams.getInstance().getAppId(), true);
        }
    }
}
