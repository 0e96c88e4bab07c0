/*
 * Runs one app download through Android's system DownloadManager. start enqueues the APK into the
 * app's external Downloads folder. updateProgress handles the completion event for its own
 * download id and opens the package installer. matchesDownload marks the task installed when an
 * install event names the ad's package. Each step sets the state, reports the matching stage on
 * the ad, and sends an app-scoped broadcast. The last two methods can be offered every event,
 * since each returns whether the event belonged to this task.
 */
package zalverio.library.download.task;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import zalverio.library.ad.impl.NativeAd;
import zalverio.library.manager.AdSdkManager;
import zalverio.library.util.BroadcastUtils;
import zalverio.library.util.Logger;

/**
 * 一个应用下载：用系统下载器下载，完成后安装，各阶段广播给下载状态视图并上报
 */
public class DownloadTask {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_INSTALLED = 3;
    public static final int STATE_FAILED = -1;

    private final String contentId;
    private final String url;
    private final String appId;
    private final NativeAd ad;
    /**
     * Stays -1 until an enqueue succeeds, so updateProgress rejects every id before then.
     */
    private long downloadId = -1;
    private int state = STATE_IDLE;
    private Uri fileUri;

    public DownloadTask(String contentId, String url, String appId, NativeAd ad) {
        this.contentId = contentId;
        this.url = url;
        this.appId = appId;
        this.ad = ad;
    }

    public void start() {
        Context context = AdSdkManager.getInstance().getContext();
        // A start while loading is ignored, so repeated taps do not enqueue twice. Idle, failed
        // and installed tasks fall through and enqueue a new download.
        if (context == null || url == null || state == STATE_LOADING) {
            return;
        }
        // A finished download with a known file reopens the installer instead of downloading
        // again.
        if (state == STATE_DOWNLOADED && fileUri != null) {
            install();
            return;
        }
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is named after the content id; for example, "k1" becomes k1.apk in the
            // app-specific external Downloads directory.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, contentId + ".apk");
            downloadId = manager.enqueue(request);
            // The state changes only after enqueue succeeds. If building the request or enqueueing
            // throws, the task is marked failed instead.
            state = STATE_LOADING;
            report(0);
            broadcast("loading");
        } catch (Exception e) {
            e.printStackTrace();
            state = STATE_FAILED;
            broadcast("failed");
        }
    }

    /**
     * 系统下载完成的广播，是本任务的就处理并返回 true
     */
    public boolean updateProgress(long id) {
        // Ids from other downloads return false, so the caller can offer the event to the next
        // task.
        if (id < 0 || id != downloadId) {
            return false;
        }
        Context context = AdSdkManager.getInstance().getContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = null;
        try {
            cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            // Anything but a successful status, including a missing row, marks the task failed.
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                // The order is: save the file URI, mark downloaded, report stage 1, broadcast
                // success, then open the installer.
                fileUri = manager.getUriForDownloadedFile(id);
                markDownloaded();
                report(1);
                broadcast("success");
                install();
            } else {
                state = STATE_FAILED;
                broadcast("failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns true even if the query threw, because the id already matched this task.
        return true;
    }

    /**
     * 有应用安装完成，是本任务的应用就处理并返回 true
     */
    public boolean matchesDownload(String packageName) {
        // The match is by package name alone. A task with no ad or no package name never matches,
        // and the state is not checked, so each matching install reports stage 2 again.
        if (packageName == null || !packageName.equals(getPackageName())) {
            return false;
        }
        state = STATE_INSTALLED;
        report(2);
        broadcast("installed");
        return true;
    }

    public int getState() {
        return state;
    }

    public String getPackageName() {
        return ad == null ? null : ad.getPackageName();
    }

    public String getContentId() {
        return contentId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 已下载(或已安装的应用被卸载，安装包仍在)
     */
    public void markDownloaded() {
        // Public so callers can set it too. A later start then reopens the installer if fileUri is
        // set, and enqueues again if it is not.
        state = STATE_DOWNLOADED;
    }

    private void install() {
        Context context = AdSdkManager.getInstance().getContext();
        if (context == null || fileUri == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from a context that may not be an activity. The
            // read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch is only logged. The state stays downloaded, so a later start tries
            // installing again.
            Logger.log("install failed : " + e);
        }
    }

    private void report(int downloadState) {
        if (ad != null) {
            // A task with no ad reports nothing. This class sends stages 0, 1 and 2 only.
            ad.reportDownloadState(downloadState);
        }
    }

    private void broadcast(String action) {
        Context context = AdSdkManager.getInstance().getContext();
        if (context != null) {
            // For example, app package "com.example.app" with action "success" gives
            // "com.example.app.admobile.action.download.success". The actions used are loading,
            // failed, success and installed.
            BroadcastUtils.sendBroadcasts(context.getPackageName() + ".admobile.action.download." + action);
        }
    }
}
