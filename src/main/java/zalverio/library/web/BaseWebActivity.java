/*
 * A base activity that hosts an ad WebView. onCreate inflates the layout, builds the WebView,
 * wires the back button, asks subclasses for their WebViewClient and chrome client, and configures
 * settings. Loading is deferred: subclasses call loadWebUrl, which loads getWebUrl() once per
 * initData. Back presses and activity results go to the chrome client first. onDestroy detaches
 * and destroys the WebView, then releases the client.
 */
package zalverio.library.web;

import zalverio.library.R;
import zalverio.library.listener.ViewClickListener;
import zalverio.library.util.ToastUtils2;
import zalverio.library.util.WebViewUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseWebActivity extends FragmentActivity implements DownloadListener {

    protected FrameLayout contentLayout;
    protected View loadingView;
    protected WebView webView;
    protected FrameLayout videoContainer;
    protected AdWebViewClient webViewClient;
    protected AdChromeClient chromeClient;
    protected TextView titleView;
    protected RelativeLayout backLayout;
    protected RelativeLayout titleLayout;
    protected ProgressBar progressBar;
    private boolean pendingLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must create webView before initData configures it, and bindBackListener relies
        // on the backLayout that initView finds.
        setContentView(R.layout.activity_admad_detail);
        initView();
        bindBackListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (chromeClient != null) {
            // The chrome client sees the result before the default handling.
            chromeClient.handleActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The chrome client is tried first, then WebView history, and only then does the default
        // back action close the activity.
        if (chromeClient == null || !chromeClient.handleBackPressed()) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 最大程度的释放WebViewActivity的资源
     */
    @Override
    protected void onDestroy() {
        if (videoContainer != null) {
            // Video views are removed first, so any full-screen video view is gone before the
            // WebView is destroyed.
            videoContainer.removeAllViews();
        }
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                // The WebView is removed from its parent before destroy; removeAllViews clears
                // every child of that parent, not just the WebView.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                webView.setVisibility(View.GONE);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                // Both clients are detached before destroy, so teardown does not call back into
                // them.
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (webViewClient != null) {
            // Releasing after destroy clears the client's listeners, its dialog and its pending
            // posts.
            webViewClient.release();
            webViewClient = null;
        }
        chromeClient = null;
        super.onDestroy();
    }

    /**
     * 初始化ADWebView
     */
    public void initView() {
        contentLayout = (FrameLayout) findViewById(R.id.admad_library_content);
        loadingView = findViewById(R.id.admad_library_json_loading);
        FrameLayout webLayout = (FrameLayout) findViewById(R.id.admad_library_layout_webView);
        videoContainer = (FrameLayout) findViewById(R.id.admad_library_video_fullView);
        try {
            // The WebView is built with the application context rather than the activity, and an
            // exception during construction is caught here.
            webView = new WebView(getApplicationContext());
            webLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (webView == null) {
            //提示：不支持该设备
            ToastUtils2.showToast("设备暂不支持WebView");
            // After finish, onCreate still calls bindBackListener and initData; backLayout is
            // null-checked, and the settings step is wrapped in a try.
            finish();
            return;
        }

        this.titleView = (TextView) findViewById(R.id.admad_library_title);
        backLayout = (RelativeLayout) findViewById(R.id.admad_library_backlayout);
        titleLayout = (RelativeLayout) findViewById(R.id.admad_library_rl_title);
        progressBar = (ProgressBar) findViewById(R.id.admad_library_pb_progress);

        // bindBackListener replaces this listener right away, since a view keeps only one click
        // listener.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindBackListener() {
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        };
        if (backLayout != null) {
            backLayout.setOnClickListener(clickListener);
        }
    }

    public void initData() {
        // Marks one load as pending, which loadWebUrl consumes.
        pendingLoad = true;
        chromeClient = createChromeClient();
        // Both clients are created before configureWebSettings attaches them to the WebView.
        webViewClient = createWebViewClient();
        configureWebSettings();
    }

    private void configureWebSettings() {
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setSupportZoom(false);
            webSettings.setDatabaseEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, compatibility mode lets secure pages load some insecure
                // content.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // WebViewUtils.setupWebView runs after these settings, so it can override any of them.
            WebViewUtils.setupWebView(webView);

            // Downloads started by the page reach this activity through its DownloadListener
            // implementation.
            webView.setDownloadListener(this);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(chromeClient);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadWebUrl() {
        // pendingLoad makes the load one-shot; for example, two calls after initData load the URL
        // only once.
        if (pendingLoad && webView != null) {
            pendingLoad = false;
            try {
                webView.loadUrl(getWebUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract AdWebViewClient createWebViewClient();

    protected abstract AdChromeClient createChromeClient();

    public abstract String getWebUrl();
}
