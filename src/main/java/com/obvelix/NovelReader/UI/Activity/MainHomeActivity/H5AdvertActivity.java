/*
 * Shows a web page in a WebView with JavaScript and zoom enabled and caching off, then sends the
 * user to GuideActivity or MainActivity when they leave it. Links open inside the same WebView,
 * and back steps through its page history first. JavaScript alerts are confirmed without showing a
 * dialog. onDestroy tears the WebView down before the activity goes.
 */
package com.obvelix.NovelReader.UI.Activity.MainHomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * Web page for the advert. Leaving it routes to GuideActivity or MainActivity by the same guide
 * flag as AdvertActivity.
 */
public class H5AdvertActivity extends Activity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h5_activity);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        // The back image leaves at once, without stepping back through page history.
        ImageView ivBack=(ImageView)findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getBoolean(UIUtils.getContext(), "is_user_guide_showed", false)) {
                    Intent intent=new Intent(H5AdvertActivity.this,GuideActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent=new Intent(H5AdvertActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

        webView=(WebView)findViewById(R.id.webView);
        webView.loadUrl("https://shop.example");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings =webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network each time instead of using cached
        // copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
    }
    /**
     * While history exists, back goes to the previous page and the activity stays. Any other key,
     * or back with no history left, opens the next screen and finishes. Returning true in every
     * case keeps the default key handling from running.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(webView.canGoBack()&&keyCode== KeyEvent.KEYCODE_BACK){
            //返回上一页面
            webView.goBack();
            return true;
        }else {
            if (!preferences.getBoolean(UIUtils.getContext(), "is_user_guide_showed", false)) {
                Intent intent=new Intent(H5AdvertActivity.this,GuideActivity.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent=new Intent(H5AdvertActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        return true;

    }
    /**
     * onProgressChanged is empty and onReceivedTitle only calls the default, so the alert override
     * is the only one here that changes behaviour.
     */
    private WebChromeClient webChromeClient =new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
        //获取Web 页中的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
        // 直接确认JS的alert弹窗
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming the result and returning true tells the WebView the alert was handled, so
            // the page carries on as if OK were pressed and no dialog appears.
            result.confirm();
            return true;
        }
    };
    private WebViewClient webViewClient=new WebViewClient(){
        // 重写shouldOverrideUrlLoading()方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading this one exact address and shows a
            // toast instead. Any other address goes to the default, which lets the WebView load it
            // in place.
            if (url.equals("http://www.google.com/")) {
                // 国内不能访问google,拦截该url
                UIUtils.showToast("国内不能访问google,拦截该url");
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        //Page 开始加载.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        //page 加载结束
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };
    @Override
    protected void onDestroy() {
        // Stops loading, clears history and cache, and loads a blank page before dropping the
        // reference. pauseTimers pauses timers for every WebView in the process, not just this
        // one.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.pauseTimers();
            webView = null;
        }
        super.onDestroy();
    }
}
