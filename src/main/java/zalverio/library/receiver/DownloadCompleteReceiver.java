/*
 * Passes the download id carried by a broadcast to the download tasks held by DownloadManager2's
 * singleton. It reads the id extra, walks the task map and offers the id to each non-null task's
 * updateProgress until one accepts it. Exceptions are printed, not propagated.
 */
package zalverio.library.receiver;

import zalverio.library.download.DownloadManager2;
import zalverio.library.download.task.DownloadTask;
import zalverio.library.util.Logger;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger.log("onReceive:::::::::::: " + intent.getAction());

            Map<String, DownloadTask> taskMap = DownloadManager2.getInstance().getTasks();

            if (taskMap == null || taskMap.isEmpty()) {
                return;
            }

            // A missing extra yields -1, which is still offered to the tasks; whether one accepts
            // it is up to updateProgress.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {

                final DownloadTask task = entry.getValue();
                if (task == null) {
                    continue;
                }

                // A true result means this task claimed the id, so the scan stops at the first
                // match.
                if (task.updateProgress(downloadId)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
