/*
 * Singleton wrapper around one private SharedPreferences file. The file is opened from the SDK
 * context on each call, and failures are printed rather than thrown.
 */
package cn.ixdania.admobgensdk.biz.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

/**
 * sdk自己的SharedPreferences
 */
public class SharedPrefs {

    private static SharedPrefs instance;

    private SharedPrefs() {
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs();
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        try {
            // A missing key and any exception both return an empty string, so callers cannot tell
            // the two cases apart.
            return prefs().getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void putString(String key, String value) {
        try {
            // apply writes asynchronously. If an exception occurs, it is only printed and the
            // value is not stored.
            prefs().edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SharedPreferences prefs() {
        return ADMobGenSDK.instance().getAdMobSdkContext()
                .getSharedPreferences("admobgensdk_prefs", Context.MODE_PRIVATE);
    }
}
