/*
 * Immutable ranking entry for one platform under an ad slot. compareTo orders entries so that a
 * sort puts higher weight first and breaks ties by platform type number.
 */
package cn.ixdania.admobgensdk.biz.model;

/**
 * 某个广告位下一个平台的排序信息，按权重从高到低排序
 */
public class AdInfo implements Comparable<AdInfo> {

    private final String platform;
    /** 权重(配置中的 posw) */
    private final int weight;
    private final int platformType;
    private final int reward;
    /** 每日展示上限，-1 为不限 */
    private final int limit;

    public AdInfo(String platform, int weight, int platformType, int reward, int limit) {
        this.platform = platform;
        this.weight = weight;
        this.platformType = platformType;
        this.reward = reward;
        this.limit = limit;
    }

    /**
     * 平台编号，未知平台为 0
     */
    public static int getPlatformType(String platform) {
        // Maps known platform names to the numbers 1 to 9 by exact, case-sensitive match. Any
        // other name, including null, returns 0.
        if ("AdMob".equals(platform)) {
            return 1;
        } else if ("gdt".equals(platform)) {
            return 2;
        } else if ("toutiao".equals(platform)) {
            return 3;
        } else if ("baidu".equals(platform)) {
            return 4;
        } else if ("inmobi".equals(platform)) {
            return 5;
        } else if ("mobvsita".equals(platform)) {
            return 6;
        } else if ("ksadsdk".equals(platform)) {
            return 7;
        } else if ("MGADSDK".equals(platform)) {
            return 8;
        } else if ("mopub".equals(platform)) {
            return 9;
        }
        return 0;
    }

    public String getPlatform() {
        return platform;
    }

    public int getReward() {
        return reward;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * 权重高的在前，权重相同按平台编号
     */
    @Override
    public int compareTo(AdInfo other) {
        if (weight != other.weight) {
            // Returns -1 for the heavier entry, so an ascending sort gives descending weight; for
            // example, weights 5 and 3 compare as -1, which places 5 first.
            return weight > other.weight ? -1 : 1;
        }
        // On equal weight the lower platformType comes first, for example type 1 before type 3.
        // The value comes from the constructor and is not recomputed from the name.
        return Integer.compare(platformType, other.platformType);
    }
}
