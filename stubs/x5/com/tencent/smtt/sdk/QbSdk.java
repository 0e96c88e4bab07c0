// Stand-in for the Tencent X5 web view (com.tencent.smtt), not served by the registry: there is no X5 core to
// load, so the web views run on the system WebView and QbSdk reports that as ready.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    private QbSdk() {
    }

    /** Reports on the main thread that the core is ready; onViewInitFinished(false): not X5, the system WebView. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core is false when the system WebView is used. */
        void onViewInitFinished(boolean isX5Core);
    }
}
