/*
 * Reports the current network as "wifi", "mobile" or "none", using the SDK's stored Context and
 * the active network info.
 */
package cn.ixdania.admobgensdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

/**
 * 网络类型
 */
public class NetworkUtils {

    /**
     * "wifi"、"mobile" 或 "none"
     */
    public static String getNetType() {
        try {
            Context context = ADMobGenSDK.instance().getAdMobSdkContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connected type other than Wi-Fi, including ethernet, is reported as "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            // Any failure, such as a missing context, also yields "none".
            return "none";
        }
    }
}
