/*
 * Events passed from native listeners to the web page: success carries a JSON payload, and the
 * other events identify the ad by its key.
 */
package cn.ixdania.admobgensdk.jsbridge;

public interface JsAdCallback {
    void onNativeAdSuccess(String data);

    void onNativeAdFailed(String adKey, String errorMsg);

    void onNativeAdExposure(String adKey);

    void onNativeAdClick(String adKey);

    void onNativeAdReward(String adKey);

    void onNativeAdClose(String adKey);
}
