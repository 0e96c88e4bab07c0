/*
 * A process-wide registry of clicked ads and their click sources, both keyed by ad key, plus
 * download tasks keyed by content id and app id. All access is synchronized on the single
 * instance. DownloadManager3 looks up the ad here when it creates a task. An ad not yet added
 * through addInfo leaves that task with no ad, so its stages go unreported and installs never
 * match.
 */
package zalverio.library.download;

import zalverio.library.ad.impl.NativeAd;
import zalverio.library.download.task.DownloadTask;
import zalverio.library.loader.AdDownloadSource;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击过的广告和下载任务的登记处
 */
public class DownloadManager2 {

    private static DownloadManager2 instance;

    private final Map<String, NativeAd> ads = new HashMap<>();
    private final Map<String, AdDownloadSource> sources = new HashMap<>();
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 记下被点击的广告和点击坐标，下载时按广告key取出
     */
    public synchronized void addInfo(NativeAd ad, AdDownloadSource source) {
        if (ad != null) {
            // A null ad is ignored. Adding the same key again replaces both entries, and nothing
            // in this class removes entries.
            ads.put(ad.getKey(), ad);
            sources.put(ad.getKey(), source);
        }
    }

    public synchronized NativeAd getAd(String adKey) {
        return adKey == null ? null : ads.get(adKey);
    }

    public synchronized DownloadTask getTask(String contentId, String appId) {
        // Looks up the task by the same composite key that putTask uses.
        return tasks.get(taskKey(contentId, appId));
    }

    public synchronized void putTask(DownloadTask task) {
        tasks.put(taskKey(task.getContentId(), task.getAppId()), task);
    }

    public synchronized Map<String, DownloadTask> getTasks() {
        // Returns a copy, so callers can iterate while other threads add tasks. The task objects
        // themselves are shared, not copied.
        return new HashMap<>(tasks);
    }

    private static String taskKey(String contentId, String appId) {
        // For example, content id "k1" and app id "a9" give "k1|a9". A null part becomes the text
        // "null".
        return contentId + "|" + appId;
    }
}
