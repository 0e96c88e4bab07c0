/*
 * Steers an ad landing page WebView. Web URLs load in place, URLs containing .apk go to a download
 * listener, and other schemes launch as external intents on the main thread. Page start and finish
 * events go to a LandingPageTracker. SSL errors are cancelled unless debug mode shows a confirm
 * dialog, and scheme launch results reach a SchemeJumpCallback only when the fallback URL is set
 * and is not http or https. release clears the listeners, the dialog and pending posts, and nulls
 * the handler so the posting methods do nothing afterwards.
 */
package zalverio.library.web;

import zalverio.library.landing.LandingPageTracker;
import zalverio.library.manager.AdSdkManager;
import zalverio.library.util.UrlUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {

    private SchemeJumpCallback schemeCallback;
    private DownloadStartListener downloadListener;
    private LandingPageTracker pageListener;
    private AlertDialog sslDialog;
    private BaseWebActivity activity;
    /**
     * This is a main-thread handler. WebView callbacks such as shouldInterceptRequest run off the
     * main thread, so dialog, download and intent work is posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * lastSchemeUrl is set only through setLastSchemeUrl, and openScheme ignores a URL equal to
     * it.
     */
    private String lastSchemeUrl;
    private String fallbackUrl;

    public void setDownloadListener(DownloadStartListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setSchemeCallback(SchemeJumpCallback schemeCallback) {
        this.schemeCallback = schemeCallback;
    }

    public AdWebViewClient(BaseWebActivity activity, LandingPageTracker listener) {
        this.activity = activity;
        this.pageListener = listener;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // In debug mode the user is asked on the main thread; otherwise the load is cancelled
        // immediately.
        if (AdSdkManager.getInstance().isDebugMode() && this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    showSslDialog(handler);
                }
            });
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        if (url == null) return false;
        // This is a substring match, so any URL containing .apk anywhere, including in its query,
        // is treated as a download.
        if (url.contains(".apk")) {
            startDownload(url, true);
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load web URLs itself; returning true marks the URL
            // as handled here.
            return false;
        } else {
            openScheme(url);
            return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Scheme URLs seen as resource requests are launched too, but the request itself still
        // goes to the default handling.
        if (url != null && UrlUtils.isSchemeUrl(url)) {
            openScheme(url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageListener != null) {
            pageListener.onPageFinished(url);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
        // The form is always resent without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    private void showSslDialog(final SslErrorHandler handler) {
        if (handler == null || activity == null) return;

        // The dialog is built once and reused for later SSL errors.
        if (sslDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("SSL证书授权错误");
            builder.setMessage("确定继续访问该网址吗？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            sslDialog = builder.create();
            // Disabling cancel and outside touch means the dialog closes only through its two
            // buttons or release.
            sslDialog.setCancelable(false);
            sslDialog.setCanceledOnTouchOutside(false);
        }
        try {
            // An exception from show is logged rather than propagated.
            sslDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownload(final String url, final boolean isApkDownload) {
        // After release the handler is null and nothing is posted; otherwise the listener is
        // called on the main thread.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener != null) {
                        downloadListener.checkStartDownload(url, isApkDownload);
                    }
                }
            });
        }
    }

    public void openScheme(final String url) {
        if (handler == null) return;
        if (lastSchemeUrl != null && lastSchemeUrl.equals(url)) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                if (activity != null) {
                    try {
                        // tel: URLs open the dialer with ACTION_DIAL instead of ACTION_VIEW.
                        if (url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        // success becomes true only when startActivity returns normally; a null
                        // activity or a thrown exception leaves it false.
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (fallbackUrl != null &&
                        !fallbackUrl.startsWith("http://") &&
                        !fallbackUrl.startsWith("https://")) {
                    notifySchemeCallback(url, success);
                }
            }
        });
    }

    private void notifySchemeCallback(String url, boolean success) {
        if (schemeCallback != null) {
            schemeCallback.schemeJumpCallBack(url, success);
        }
    }

    public void setFallbackUrl(String url) {
        this.fallbackUrl = url;
    }

    public void release() {
        if (sslDialog != null) {
            sslDialog.dismiss();
            sslDialog = null;
        }
        downloadListener = null;
        pageListener = null;
        activity = null;
        schemeCallback = null;
        if (handler != null) {
            // Dropping all pending posts stops queued dialog, download or scheme runnables from
            // reaching the released activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setLastSchemeUrl(String url) {
        this.lastSchemeUrl = url;
    }

    public interface DownloadStartListener {
        void checkStartDownload(String url, boolean isApkDownload);
    }

    public interface SchemeJumpCallback {
        void schemeJumpCallBack(String scheme, boolean success);
    }
}
