// Stand-in for com.ciba's common module, not served by the registry: the device and app data the
// ad SDK puts into its ad requests.
package com.ciba.common.iinterface;

public interface IADData {
    int getScreenWidth();

    int getScreenHeight();

    float getDensityDpi();

    String getOs();

    String getOsVersion();

    String getAppVersion();

    String getAppPackageName();

    String getAndroidId();

    String getImei();

    String getMac();

    String getImsi();

    String getNetwork();

    String getModel();

    String getManufacturer();

    String getLat();

    String getLng();

    String getUa();
}
