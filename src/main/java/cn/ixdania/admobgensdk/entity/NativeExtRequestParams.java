/*
 * Immutable request values for a script-bridge native ad: an ad type code, a slot index, a
 * platform and an ad key, plus a derived report type and a fixed count.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * 原生扩展广告(js桥)的请求参数
 */
public class NativeExtRequestParams {

    private final int adType;
    private final int index;
    private final String platform;
    private final String adKey;

    public NativeExtRequestParams(int adType, int index, String platform, String adKey) {
        this.adType = adType;
        this.index = index;
        this.platform = platform;
        this.adKey = adKey;
    }

    public int getAdType() {
        return adType;
    }

    public int getIndex() {
        return index;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdKey() {
        return adKey;
    }

    /**
     * 上报用的广告位类型，2000 原生取信息流 "flow"
     */
    public String getStrAdType() {
        // Maps the numeric type to a report label; for example, 1011 gives "rewardvod". Any code
        // other than 1001, 1011 or 2000 gives an empty string.
        switch (adType) {
            case 1001:
                return "banner";
            case 1011:
                return "rewardvod";
            case 2000:
                return "flow";
            default:
                return "";
        }
    }

    /**
     * 每次请求一条
     */
    public int getCount() {
        return 1;
    }
}
