/*
 * Builds parameter maps for the SDK's own statistics endpoints and sends them through
 * NetworkClient. sendSdkInfo reports the app, device, package and SDK version with a debug flag.
 * reportEvent reports one ad event for a platform, ad type and slot index. Both read the app id
 * from ADMobGenSDK and the device id from SdkConfigManager.
 */
package cn.ixdania.admobgensdk.api;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenCommon;
import cn.ixdania.admobgensdk.net.NetworkClient;

import com.ciba.http.listener.HttpListener;

import java.util.HashMap;
import java.util.Map;

public class AdmobApi {

    /**
     * 自有统计
     *
     * @param debug
     * @param httpListener
     */
    public static void sendSdkInfo(boolean debug, HttpListener httpListener) {
        // Capacity 9 matches the nine entries put below.
        Map<String, String> params = new HashMap<>(9);
        params.put("method", "sdkinfo");
        String appid = ADMobGenSDK.instance().getAppId();
        params.put("appid", appid);
        params.put("os", "1");
        // The debug flag is sent as "1" or "0".
        params.put("debug", debug ? "1" : "0");
        params.put("v", "3");
        params.put("device", SdkConfigManager.getInstance().getAndroidId());
        params.put("package", SdkConfigManager.getInstance().getPackageName());
        params.put("version", ADMobGenCommon.getSdkVersion());
        params.put("CIBA_UNZIP_KEY", "UNZLIB");

        NetworkClient.getInstance().request(ApiUrls.sdkInfoUrl(), params, httpListener);
    }

    /**
     * 自有统计事件上报
     *
     * @param sdkName
     * @param adType
     * @param event
     * @param adIndex
     */
    public static void reportEvent(String sdkName, String adType, String event, int adIndex) {
        // If any of the three names is null or empty, the event is dropped silently.
        if (TextUtils.isEmpty(sdkName) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> params = new HashMap<>(8);
        params.put("method", "report");
        String appid = ADMobGenSDK.instance().getAppId();
        params.put("appid", appid);
        params.put("sdkName", sdkName);
        params.put("adType", adType);
        params.put("event", event);
        params.put("os", "1");
        params.put("index", "" + adIndex);
        params.put("device", SdkConfigManager.getInstance().getAndroidId());

        // No listener is passed, so the response is not observed.
        NetworkClient.getInstance().request(ApiUrls.reportUrl(), params, null);
    }
}
