/*
 * Singleton that reports request and success events for a display position to each platform the
 * current config lists for it. Both load and report go through reportAll, which first calls
 * isEnabled. isEnabled requires a non-null name, a loaded config with network, and a non-empty
 * platform list.
 */
package cn.ixdania.admobgensdk.biz.manager;

import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.util.EnvironmentCheck;

import java.util.List;

/**
 * 配置 "show" 中为开屏(1000)、横幅(1001)、信息流(1002)列出的平台的统计
 */
public class SplashApiLoader {

    private static SplashApiLoader instance;

    private SplashApiLoader() {
    }

    public static SplashApiLoader getInstance() {
        if (instance == null) {
            synchronized (SplashApiLoader.class) {
                if (instance == null) {
                    instance = new SplashApiLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 该位置在配置中列有平台且环境允许展示广告
     */
    public boolean isEnabled(int position, String posName) {
        // showPlatforms is evaluated last, so the config is not read when the name is null or the
        // environment check fails.
        return posName != null && EnvironmentCheck.canShowAds() && !showPlatforms(position).isEmpty();
    }

    /**
     * 该位置的一次请求，上报给列出的平台
     */
    public void load(int position, String posName) {
        reportAll(position, posName, "request");
    }

    /**
     * 该位置的一次成功，上报给列出的平台
     */
    public void report(int position, String posName) {
        reportAll(position, posName, "success");
    }

    private void reportAll(int position, String posName, String event) {
        if (!isEnabled(position, posName)) {
            return;
        }
        // The list is read again after isEnabled, so one call reads the config source twice.
        List<String> platforms = showPlatforms(position);
        for (int i = 0; i < platforms.size(); i++) {
            // Each listed platform gets one event for the position name, in list order, with a
            // final argument of 0.
            AdmobApi.reportEvent(platforms.get(i), posName, event, 0);
        }
    }

    private List<String> showPlatforms(int position) {
        return SdkConfigManager.getInstance().getSource().getPlatformList(position);
    }
}
