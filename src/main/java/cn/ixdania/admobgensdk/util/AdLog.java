/*
 * Writes SDK log lines under one fixed tag. log(), debug() and logDebug() print at debug level
 * only when the SDK's debug log switch is on, while info, warn and error always print. The request
 * and failure helpers format the platform name, ad type and slot index into info and warn lines.
 */
package cn.ixdania.admobgensdk.util;

import android.util.Log;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

/**
 * sdk日志，debug 和 log 只在打开调试日志时输出
 */
public class AdLog {

    private static final String TAG = "ADMobGen_Log";

    public static void log(String msg) {
        if (ADMobGenSDK.instance().isOpenDebugLog()) {
            // String.valueOf turns a null message into "null", so Log never receives null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 某平台开始请求某广告位
     */
    public static void logRequest(String adType, int adIndex, String sdkName) {
        // Type and index are joined without a space; for example, type "banner" and index 0 give
        // "banner0".
        info("开始获取广告 : " + sdkName + " " + adType + adIndex);
    }

    public static void logAdRequest(String adType, int adIndex, String sdkName) {
        logRequest(adType, adIndex, sdkName);
    }

    /**
     * 某平台获取某广告位失败
     */
    public static void logError(String adType, int adIndex, String sdkName, String message) {
        warn("获取广告失败 : " + sdkName + " " + adType + adIndex + " : " + message);
    }

    public static void logAdFailed(String adType, int adIndex, String sdkName, String message) {
        logError(adType, adIndex, sdkName, message);
    }
}
