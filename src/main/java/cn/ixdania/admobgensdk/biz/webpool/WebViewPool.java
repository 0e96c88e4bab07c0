/*
 * Keeps a list of WebContainer objects for each page key and hands out their AdImageView, so views
 * are reused instead of rebuilt. While a page holds fewer than maxCount containers, a view already
 * inside the given parent is returned, or else a new one is created and added. At or above the
 * limit, the same parent match is tried first, then the detached container with the oldest detach
 * time, and only if neither exists is another one created, so the list can grow past maxCount.
 * recycle(page) releases all containers of that page and drops the key.
 */
package cn.ixdania.admobgensdk.biz.webpool;

import android.content.Context;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.biz.widget.AdImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供一整套这样机制 : 给 WebView 缓存一个容器,限定这个容器最多只能存储多少个 WebView ,如果超出限定数量,
 * 那么找出已与窗口分离且分离时间最早的 webView ,然后将其复用.
 */
public class  WebViewPool {

    private static WebViewPool instance;
    /**
     * Maps a page key to its containers, and is only accessed inside synchronized methods.
     */
    private Map<String, List<WebContainer>> pools;

    private WebViewPool() {
        pools = new HashMap<>();
    }

    public static WebViewPool getInstance() {

        // Created lazily on the first call and shared after that.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }

        return instance;
    }


    /**
     * 获取一个 webView
     *
     * @param context    上下文
     * @param page       某个容器
     * @param maxCount   最多存储多少个 webView
     * @param matchParent      是否是 MATCH_PARENT 的宽高
     * @param parent      容纳让 webView 显示的视图
     * @param transparentBackground 是否使用透明背景
     */
    public synchronized AdImageView obtainWebContainer(Context context, String page, int maxCount, boolean matchParent, ViewGroup parent, boolean transparentBackground) {
        // Any null argument returns null without creating a pool entry.
        if (page == null || context == null || parent == null) {
            return null;
        }

        // The first request for a page creates its empty list.
        List<WebContainer> pool = pools.get(page);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(page, pool);
        }
        // 当前的webview没有超限,直接找个复用,没有就创建一个
        if (pool.size() < maxCount) {
            // 找到当前视图存储的webview,如果存在就直接复用,否则创建一个
            for (int i = 0; i < pool.size(); i++) {
                WebContainer webContainer = pool.get(i);
                if (webContainer != null && webContainer.getWebView() != null) {
                    AdImageView webView = webContainer.getWebView();
                    // Reuse means the view is already a child of this same parent. A view sitting
                    // in another parent is not taken.
                    if (webView != null && webView.getParent() != null && webView.getParent() == parent) {
                        return webView;
                    }
                }
            }

            // The new container is built with the application context rather than the context
            // passed in.
            WebContainer webContainer = createWebContainer(context, matchParent, transparentBackground);
            pool.add(webContainer);
            return webContainer.getWebView();
        }

        // 走到这里说明超限了,首先尝试复用当前视图的 webview,其次复用分离时间最早的 webview,都没有再创建一个
        long awakeTime = System.currentTimeMillis();
        WebContainer waitforReleaseWebContainer = null;
        for (int i = 0; i < pool.size(); i++) {
            WebContainer webContainer = pool.get(i);
            if (webContainer == null || webContainer.getWebView() == null) {
                continue;
            }
            AdImageView webView = webContainer.getWebView();
            if (webView != null && webView.getParent() != null && webView.getParent() == parent) {
                return webView;
            }

            // 只考虑已经和窗口解除绑定的 webView
            if (!webContainer.isDetached()) {
                continue;
            }

            if (webContainer.getDetachTime() < awakeTime) {
                awakeTime = webContainer.getDetachTime();
                waitforReleaseWebContainer = webContainer;
            }
        }

        // With no parent match and no detached container, a new one is added even though the pool
        // is at its limit.
        if (waitforReleaseWebContainer == null) {
            waitforReleaseWebContainer = createWebContainer(context, matchParent, transparentBackground);
            pool.add(waitforReleaseWebContainer);
        }

        // This method never adds the view to parent; the caller has to do that.
        return waitforReleaseWebContainer.getWebView();
    }

    /**
     * 回收
     * @param page 某个容器
     */
    public synchronized void recycle(String page) {
        try {
            // An unknown page is ignored, and exceptions from release are printed and swallowed.
            List<WebContainer> pool = pools.get(page);
            if (pool != null) {
                for (int i = 0; i < pool.size(); i++) {
                    WebContainer webContainer = pool.get(i);
                    webContainer.release();
                }
                pool.clear();
                // Removing the key means the next obtain for this page starts with an empty list.
                pools.remove(page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private WebContainer createWebContainer(Context context, boolean matchParent, boolean transparentBackground) {
        WebContainer webContainer = new WebContainer(context.getApplicationContext());
        if (webContainer.getWebView() != null) {
            // Color 0 is fully transparent.
            if (transparentBackground) {
                try {
                    webContainer.getWebView().setBackgroundColor(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Width always fills the parent. matchParent only decides whether the height fills the
            // parent or wraps its content.
            if (matchParent) {
                webContainer.getWebView().setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                webContainer.getWebView().setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        return webContainer;
    }

}
