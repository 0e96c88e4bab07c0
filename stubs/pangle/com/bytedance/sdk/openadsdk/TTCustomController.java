// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: the app's answers
// about which device data the SDK may use.
package com.bytedance.sdk.openadsdk;

public interface TTCustomController {
    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();
}
