/*
 * Shows a web page in an X5WebView under a white title bar, taking the address from the "url"
 * intent extra. initView finds the views, initData turns on hardware acceleration, loads the page,
 * exposes a JsBridge object to scripts and copies each finished page's title into the bar. The
 * back icon and the back key both step back through the web history before closing the screen, and
 * onDestroy releases the web view.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;
import com.obvelix.NovelReader.UI.view.X5WebView;
import com.obvelix.NovelReader.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class H5StackActivity extends BaseNormalActivity {


    private X5WebView webView;
    private ImageView iv_back;
    private TextView webview_title;
    private RelativeLayout rl_webview_title;
    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        webView = (X5WebView) findViewById(R.id.webView);
        webview_title = (TextView) findViewById(R.id.webview_title);
        rl_webview_title = (RelativeLayout) findViewById(R.id.rl_webview_title);
        rl_webview_title.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        initHardwareAccelerate();
        String url = getIntent().getStringExtra("url") + "";
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // Scripts on the page reach this object under the name "JsBridge".
        webView.addJavascriptInterface(new JsBridge(this), "JsBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    webview_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks back one history entry per tap; finish only runs once no earlier page
                // remains.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }


    private void initHardwareAccelerate() {
        try {
            // If parsing the SDK string throws, the exception is swallowed and the window just
            // keeps its default flags.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key so the activity stays open; otherwise the default
            // handling applies.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before super.onDestroy.
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutRes() {
        // This layout must contain the four ids looked up in initView.
        return R.layout.h5_advert_activity;
    }
}
