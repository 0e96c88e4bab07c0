/*
 * Writes debug messages under one tag, only when AdSdkManager reports the host app as debuggable.
 */
package zalverio.library.util;

import android.util.Log;

import zalverio.library.manager.AdSdkManager;

/**
 * 调试包才输出的日志
 */
public class Logger {

    private static final String TAG = "AdVendor";

    public static void log(String msg) {
        if (AdSdkManager.getInstance().isDebugMode()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
