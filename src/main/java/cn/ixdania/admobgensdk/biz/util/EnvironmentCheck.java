/*
 * Static checks on the host app and its runtime state, used to decide whether ads can be shown.
 */
package cn.ixdania.admobgensdk.biz.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.util.NetworkUtils;

/**
 * 运行环境检查
 */
public class EnvironmentCheck {

    /**
     * 宿主app是否为可调试包
     */
    public static boolean isDebuggable() {
        try {
            Context context = ADMobGenSDK.instance().getAdMobSdkContext();
            // Any exception while reading the context or its flags returns false.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 配置已加载且有网络
     */
    public static boolean canShowAds() {
        // Requires a loaded config and a network type other than "none". Any other value,
        // including null, counts as connected.
        return SdkConfigManager.getInstance().isInitDone() && !"none".equals(NetworkUtils.getNetType());
    }
}
