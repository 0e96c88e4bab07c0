/*
 * Writes info logs under one fixed tag and turns a null message into the text "null" before
 * logging.
 */
package com.obvelix.NovelReader.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "logcat";

    public static void i(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }
}
