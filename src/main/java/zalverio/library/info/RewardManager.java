/*
 * Keeps reward listeners keyed by tag and wraps a local video cache server that turns video URLs
 * into proxy URLs. init must run before the cache methods do anything. Until then getProxyUrl
 * returns the URL unchanged and isCached returns false.
 */
package zalverio.library.info;

import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.media.video.cache.VideoCacheListener;
import zalverio.library.media.video.cache.VideoCacheServer;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RewardManager {

    private static RewardManager instance;
    /**
     * Holds one listener per tag; registering the same tag again replaces the earlier listener.
     */
    private Map<String, IAdmobileRewardListener> rewardListeners = new HashMap<String, IAdmobileRewardListener>();
    private VideoCacheServer httpCache;

    private RewardManager() {
    }

    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (httpCache == null) {
            // The server is built only once, from the application context; the limit is 512 MiB
            // (536,870,912 bytes), which still fits in an int.
            httpCache = new VideoCacheServer.Builder(context.getApplicationContext()).maxCacheSize(1024 * 1024 * 512).build();
        }
    }

    public void registerListener(String tag, IAdmobileRewardListener listener) {
        if (listener != null && tag != null) {
            rewardListeners.put(tag, listener);
        }
    }

    public IAdmobileRewardListener getListener(String tag) {
        return rewardListeners.get(tag);
    }

    public String getProxyUrl(String url, VideoCacheListener listener) {
        if (httpCache != null && !TextUtils.isEmpty(url)) {
            try {
                if (listener != null) {
                    httpCache.registerCacheListener(listener, url);
                }
                // The original URL is returned when the cache is absent, the URL is empty, or any
                // exception occurs, so the caller can still play it directly.
                return httpCache.getProxyUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public boolean isCached(String url) {
        if (httpCache != null && httpCache.isCached(url)) {
            return true;
        }
        return false;
    }

    public void preload(VideoCacheListener listener) {
        if (httpCache != null && listener != null) {
            try {
                // Detaches the given listener from the cache server; no download is started here.
                httpCache.unregisterCacheListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
