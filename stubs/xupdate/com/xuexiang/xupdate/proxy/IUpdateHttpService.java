// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: the network the check and the download go through.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/**
 * Network work of an update: the version check (GET or POST with the global params) and the
 * apk download. The app supplies it through XUpdate.get().setIUpdateHttpService(...).
 * Callbacks may arrive on any thread.
 */
public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /** Downloads url into the file path/fileName. */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        /** progress is 0..1, total the length in bytes. */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
