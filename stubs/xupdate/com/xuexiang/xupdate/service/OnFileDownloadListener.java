// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: progress of the apk download.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    void onStart();

    /** progress is 0..1, total the length in bytes. */
    void onProgress(float progress, long total);

    /** Returns true to have the downloaded apk installed. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
