package cn.ixdania.admobgensdk.toutiao.compat;

import android.os.Build;

/**
 * Static device checks used to skip banner requests.
 */
public class DeviceCompat {

    // Android 5.1 (API 22) and lower
    public static boolean isLowAndroidVersion(){
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    // Xiaomi device on Android 8.0 (API 26) or higher
    public static boolean isXiaomiAndroid8Up(){
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
