/*
 * Abstract container that hosts an ad's AdImageView under a FrameLayout click layer. The
 * constructors add the click layer. attachWebView then inserts the web view at index 0, beneath
 * that layer, and loads its source. canExpose and canClickAd allow reporting only while neither
 * this container nor its ad has been destroyed. Descendant focus is blocked.
 */
package cn.ixdania.admobgensdk.biz.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.entity.ADMobGenAdData;

public abstract class AdContainerLayout<T , E extends IADMobGenAd, R extends ADMobGenAdListener> extends RelativeLayout implements AdImageView.WebListener {

    protected boolean destroyed;
    protected FrameLayout topClickView;

    public AdContainerLayout(Context context) {
        this(context, true);
    }

    public AdContainerLayout(Context context, boolean fullSize) {
        super(context);
        // The click layer is added first. The web view later goes in at index 0, so the click
        // layer stays on top.
        initTopClickView(fullSize);
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    private void initTopClickView(boolean fullSize) {

        try {
            this.topClickView = new FrameLayout(this.getContext());
            this.topClickView.setId(cn.ixdania.admobgensdk.R.id.admobgensdk_top_click_id);
            RelativeLayout.LayoutParams layoutParams;
            if(fullSize){//占满自己
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }else{//盖在web上面
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // When not full size, the click layer's top and bottom follow the view with the
                // web id, so it covers only the web area.
                layoutParams.addRule(ALIGN_TOP, cn.ixdania.admobgensdk.R.id.admobgensdk_web_id);
                layoutParams.addRule(ALIGN_BOTTOM, cn.ixdania.admobgensdk.R.id.admobgensdk_web_id);
            }
            topClickView.setLayoutParams(layoutParams);
            this.addView(topClickView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void attachWebView(AdImageView webView, String adSrc) {

        if (webView != null && adSrc != null) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    // A web view that is already a child of this container is left alone and not
                    // reloaded. A web view under another parent is detached first, because a view
                    // can have only one parent.
                    if (parent != this) {
                        parent.removeView(webView);
                        insertWebView(webView, adSrc);
                    }
                } else {
                    insertWebView(webView, adSrc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void insertWebView(AdImageView webView, String adSrc) {
        if (webView != null && adSrc != null) {
            // The listener is set before the source loads.
            webView.setADMobGenWebListener(this);
            this.addView(webView, 0);
            webView.loadAdSource(adSrc);
        }
    }

    protected boolean canClickAd() {

        // A click also needs a listener to report to.
        return canExpose() && getAdMobGenAdListener() != null;
    }

    protected boolean canExpose() {

        return !destroyed && getAdMobGenAd() != null && !getAdMobGenAd().isDestroy();
    }

    public FrameLayout getTopClickView() {
        return topClickView;
    }

    public void destroy() {
        destroyed = true;
        // Setting destroyed makes canExpose and canClickAd false. removeAllViews removes the click
        // layer as well as the web view.
        this.removeAllViews();
    }

    public abstract String getPlatform();

    public abstract ADMobGenAdData getADMobGenAdData();

    public abstract E getAdMobGenAd();

    public abstract R getAdMobGenAdListener();

    @Override
    public void onRenderFinish() {

    }

    public abstract T getData();

    public abstract void showAd();

    public abstract void clickAdImp(View view);//响应上报点击

    public abstract void exposureImp();//响应上报展示

    public boolean customClick() {//默认返回false 需要自渲染则返回true并由用户自定义点击事件

        return false;
    }

    public boolean customExposure() {//默认返回false 需要自渲染则返回true并由用户上报展示

        return false;
    }
}
