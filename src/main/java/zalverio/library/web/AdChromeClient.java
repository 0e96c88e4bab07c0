/*
 * Drives a landing page's chrome: the progress bar and title follow the page, full-screen video
 * moves into a container, and file choosing runs through the host activity. The host must pass its
 * activity results to handleActivityResult and its back key to handleBackPressed. Between those
 * calls, customView and filePathCallback hold the one full-screen view and the one chooser that
 * can be pending.
 */
package zalverio.library.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 落地页的进度条、标题、全屏视频和文件选择
 */
public class AdChromeClient extends WebChromeClient {

    /**
     * Marks the chooser's result, so that handleActivityResult ignores results with any other
     * request code.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x1101;

    private final Activity activity;
    private final FrameLayout videoContainer;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private ValueCallback<Uri[]> filePathCallback;

    public AdChromeClient(Activity activity, FrameLayout videoContainer, ProgressBar progressBar, TextView titleView) {
        this.activity = activity;
        this.videoContainer = videoContainer;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // For example, 40 keeps the bar shown at 40, and 100 hides it until a later load
            // reports less.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second full-screen request while one is shown, or having no container, is declined at
        // once by telling the page its view is hidden.
        if (customView != null || videoContainer == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        videoContainer.removeView(customView);
        videoContainer.setVisibility(View.GONE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            // A chooser that is still waiting gets null, meaning cancelled, before it is replaced.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        } catch (Exception e) {
            // The launch failed, so the callback is dropped and false is returned, and the page's
            // callback is never invoked here.
            filePathCallback = null;
            return false;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // parseResult gives the chosen URIs, or null when the user cancelled.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        }
    }

    /**
     * 全屏视频时返回键先退出全屏
     */
    public boolean handleBackPressed() {
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
