/*
 * Starts or resumes an app download. It finds the DownloadTask for a content id and app id in
 * DownloadManager2, or creates one with the ad registered under the ad key. It starts the task
 * only when asked.
 */
package zalverio.library.download;

import zalverio.library.download.task.DownloadTask;

/**
 * 发起或继续一个应用下载
 */
public class DownloadManager3 {

    private static DownloadManager3 instance;

    private DownloadManager3() {
    }

    public static DownloadManager3 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager3.class) {
                if (instance == null) {
                    instance = new DownloadManager3();
                }
            }
        }
        return instance;
    }

    /**
     * 同一内容只建一个任务；autoStart 为 false 时只登记，等用户点击再开始
     */
    public void download(String adKey, String contentId, String url, String appId, boolean autoStart) {
        DownloadManager2 registry = DownloadManager2.getInstance();
        DownloadTask task = registry.getTask(contentId, appId);
        // When a task already exists, its URL and ad stay as they were first set, and the url
        // passed here is ignored.
        if (task == null) {
            task = new DownloadTask(contentId, url, appId, registry.getAd(adKey));
            registry.putTask(task);
        }
        if (autoStart) {
            // Starting an existing task does nothing while it is loading, and reopens the
            // installer once it is downloaded.
            task.start();
        }
    }
}
