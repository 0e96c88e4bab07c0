// Stand-in for com.ciba's common module, not served by the registry: which device data the app
// lets the SDK collect, as the ad SDK builds it for the AdMob platform's init.
package com.ciba.common.model;

public class DgCo {
    private boolean canUseLocation;
    private boolean canGetPhoneStateInfo;
    private boolean canGetWifiInfo;

    private DgCo() {
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanGetWifiInfo() {
        return canGetWifiInfo;
    }

    public static class Builder {
        private final DgCo config = new DgCo();

        public Builder setCanUseLocation(boolean canUseLocation) {
            config.canUseLocation = canUseLocation;
            return this;
        }

        public Builder setCanGetPhoneStateInfo(boolean canGetPhoneStateInfo) {
            config.canGetPhoneStateInfo = canGetPhoneStateInfo;
            return this;
        }

        public Builder setCanGetWifiInfo(boolean canGetWifiInfo) {
            config.canGetWifiInfo = canGetWifiInfo;
            return this;
        }

        public DgCo build() {
            return config;
        }
    }
}
