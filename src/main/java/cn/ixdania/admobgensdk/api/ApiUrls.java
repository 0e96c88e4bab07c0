/*
 * Builds the SDK's own endpoint URLs for config delivery and event reporting by appending fixed
 * paths to one shared host constant.
 */
package cn.ixdania.admobgensdk.api;

/**
 * sdk自有接口的地址
 */
public class ApiUrls {

    private static final String HOST = "http://ad.admobgen.example";

    /**
     * 配置下发
     */
    public static String sdkInfoUrl() {
        return HOST + "/sdk/sdkinfo";
    }

    /**
     * 事件上报
     */
    public static String reportUrl() {
        return HOST + "/sdk/report";
    }
}
