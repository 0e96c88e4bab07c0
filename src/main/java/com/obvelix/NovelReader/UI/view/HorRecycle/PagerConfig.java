/*
 * A process-wide flag, off by default, decides whether the page grid writes its info log lines
 * under one tag.
 */
package com.obvelix.NovelReader.UI.view.HorRecycle;

import android.util.Log;

/**
 * Switch for the page grid's log lines.
 */
public class PagerConfig {

    private static final String TAG = "PagerGrid";
    private static boolean sShowLog = false;

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }

    static void Logi(String msg) {
        if (sShowLog) {
            Log.i(TAG, msg);
        }
    }
}
