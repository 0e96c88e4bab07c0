/*
 * Initialises the Toutiao ad SDK lazily. init only parses the configured app id string, in the
 * form appId|appName, into static fields. The SDK itself starts on the first getAdManager call,
 * which builds a TTAdConfig from those fields and from the shared ADMobGenSDK settings. init must
 * therefore run before getAdManager, or getAdManager returns null. The custom controller given to
 * the SDK reads the location, phone-state and Wi-Fi permissions from ADMobGenSDK on every query.
 */
package cn.ixdania.admobgensdk.toutiao;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * 初始化Sdk
 */

public class SdkInitImp implements ISdkInit {
    /**
     * These fields are static, so once one call has initialised the SDK, every later getAdManager
     * call skips TTAdSdk.init.
     */
    private static boolean init = false;
    private static String appId, appName;

    public static TTAdManager getAdManager() {
        if (!init) {
            // Without an app id from init, nothing is initialised and null is returned. A later
            // call tries again once init has supplied an id.
            if (TextUtils.isEmpty(appId)) {
                return null;
            }
            TTAdSdk.init(ADMobGenSDK.instance().getAdMobSdkContext(), buildAdConfig(appId, appName));

            init = true;
        }
        return init ? TTAdSdk.getAdManager() : null;
    }


    @Override
    public void init(IADMobGenConfiguration configuration) {
        if (configuration == null) {
            return;
        }
        String buildId = configuration.getAppId();
        if (buildId != null && buildId.length() != 0) {
            // The string is split on a literal '|'. For example, 'id|name' gives appId 'id' and
            // appName 'name'. A plain 'id' leaves appName as it was, and a null appName becomes
            // 'toutiao' in the config. A bare '|' splits into no parts and returns early. '|name'
            // sets appId to an empty string, so getAdManager returns null.
            String[] split = buildId.split("\\|");
            if (split.length == 0) return;
            appId = split[0];
            if (split.length > 1) {
                appName = split[1];
            }
        }
    }

    private static TTAdConfig buildAdConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName != null ? appName : "toutiao")
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(ADMobGenSDK.instance().isOpenDebugLog())
                .directDownloadNetworkType(getDirectDownloadNetworkTypes())
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return ADMobGenSDK.instance().isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return ADMobGenSDK.instance().isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return ADMobGenSDK.instance().isCanUseWifiState();
                    }
                })
                .build();
    }

    private static int[] getDirectDownloadNetworkTypes() {
        // Maps the download-tip setting to the network types allowed for direct downloads. A value
        // of 0 gives five types, 1 gives an empty array, and any other value gives the single type
        // 4.
        switch (ADMobGenSDK.instance().getDownLoadTip()) {
            case 0:
                return new int[]{4, 2, 3, 5, 1};
            case 1:
                return new int[0];
            default:
                return new int[]{4};
        }
    }

    @Override
    public void beforInit() {

    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }

    @Override
    public String getSdkVersion() {
        return "2.4.7.3";
    }
}
