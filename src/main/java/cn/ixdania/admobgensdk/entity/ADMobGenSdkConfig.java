/*
 * Holds SDK initialization settings, and the private constructor means they can only be built
 * through the nested Builder. The Builder writes straight into one config instance, and build()
 * returns that same instance. Calling build() twice therefore yields one shared object, and later
 * builder calls still change it. Only appId and platforms have builder setters. The other fields
 * keep their defaults: false for the plain flags, null for the loader and suffix, and true for the
 * location, phone state and Wi-Fi flags.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * sdk初始化配置，由 {@link Builder} 创建
 */
public class ADMobGenSdkConfig {

    private String appId;
    private String[] platforms;
    private boolean debug;
    private boolean openDebugLog;
    private boolean webCheck;
    private IImageLoader imageLoader;
    private String otherProcessWebViewDirectorySuffix;
    private boolean canUseLocation = true;
    private boolean canUsePhoneState = true;
    private boolean canUseWifiState = true;

    private ADMobGenSdkConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isOpenDebugLog() {
        return openDebugLog;
    }

    public boolean isWebCheck() {
        return webCheck;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getOtherProcessWebViewDirectorySuffix() {
        return otherProcessWebViewDirectorySuffix;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public static class Builder {

        private final ADMobGenSdkConfig config = new ADMobGenSdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder platforms(String... platforms) {
            // The varargs array is stored as passed, without a copy; calling platforms() with no
            // arguments stores an empty array.
            config.platforms = platforms;
            return this;
        }

        public ADMobGenSdkConfig build() {
            return config;
        }
    }
}
