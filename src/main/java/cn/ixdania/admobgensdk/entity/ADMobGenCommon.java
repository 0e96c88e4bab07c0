/*
 * Exposes the SDK version string as a fixed constant through a static getter.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * sdk公共信息
 */
public class ADMobGenCommon {

    private static final String SDK_VERSION = "2.4.8";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
