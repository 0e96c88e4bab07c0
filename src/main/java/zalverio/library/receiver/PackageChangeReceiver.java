/*
 * Matches the package named in package-added and package-removed broadcasts against the download
 * tasks in DownloadManager2's singleton. On an add, each non-null task is offered the name through
 * matchesDownload, and the scan stops at the first task that returns true. On a removal, every
 * task whose state is 2 or higher and whose package name equals the removed one is marked
 * downloaded. Exceptions are printed rather than propagated.
 */
package zalverio.library.receiver;

import zalverio.library.download.DownloadManager2;
import zalverio.library.download.task.DownloadTask;
import zalverio.library.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger.log("onReceive:::::::::::: " + intent.getAction());

            // Both checks are needed because each branch below reads the package name from the
            // data URI.
            if (null == intent.getAction() || null == intent.getData()) {
                return;
            }

            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                Map<String, DownloadTask> taskMap = DownloadManager2.getInstance().getTasks();

                // An empty map means no task can match, so the package name is never read.
                if (taskMap.isEmpty()) {
                    return;
                }

                // For a URI such as package:com.example.app, the scheme-specific part is the bare
                // name com.example.app.
                String pkgName = intent.getData().getSchemeSpecificPart();
                for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                    DownloadTask task = entry.getValue();
                    if (task == null) {
                        continue;
                    }

                    // matchesDownload returning true ends the scan, so later tasks for the same
                    // package are not offered the name.
                    if (task.matchesDownload(pkgName)) {
                        break;
                    }
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                String pkgName = intent.getData().getSchemeSpecificPart();
                if (pkgName == null) {
                    return;
                }

                Map<String, DownloadTask> taskMap = DownloadManager2.getInstance().getTasks();
                //check all DownloadTask
                if (null != taskMap && taskMap.size() > 0) {
                    for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                        DownloadTask task = entry.getValue();
                        if (task == null) {
                            continue;
                        }

                        // Only tasks with a state of 2 or higher are marked. Unlike the add
                        // branch, this loop has no break, so every task for the removed package is
                        // updated.
                        if (task.getState() >= 2 && pkgName.equals(task.getPackageName())) {
                            task.markDownloaded();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
