/*
 * Holds per-platform display and failure counts for one ad slot and uses them to order the
 * platforms. sortPlatforms reads both counts. recordFailure adds one to a platform's failure
 * count. onDisplay adds one to the display count and clears the failures. All three methods
 * synchronize on the instance, so a slot shared through AdSlotCache can be used from several
 * threads.
 */
package cn.ixdania.admobgensdk.biz.tracker;

import cn.ixdania.admobgensdk.biz.model.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个广告位(类型加序号)的加载策略：记录各平台的展示和失败次数，据此排出平台的尝试顺序
 */
public class AdSlot2 {

    private final Map<String, Integer> displayCounts = new HashMap<>();
    private final Map<String, Integer> failureCounts = new HashMap<>();

    /**
     * 按配置顺序(权重)排列，达到展示上限的平台不再参与，连续失败多的平台排到后面
     */
    public synchronized List<String> sortPlatforms(List<AdInfo> adInfos) {
        List<String> platforms = new ArrayList<>();
        if (adInfos == null) {
            return platforms;
        }
        for (int i = 0; i < adInfos.size(); i++) {
            AdInfo info = adInfos.get(i);
            // Null entries, null names and repeated platforms are skipped, so only the first entry
            // for a platform counts.
            if (info == null || info.getPlatform() == null || platforms.contains(info.getPlatform())) {
                continue;
            }
            // A negative limit means no cap. Limit 0 always excludes the platform, and limit 2
            // excludes it once it has 2 recorded displays.
            if (info.getLimit() >= 0 && count(displayCounts, info.getPlatform()) >= info.getLimit()) {
                continue;
            }
            int failures = count(failureCounts, info.getPlatform());
            int insertAt = platforms.size();
            // Stable insertion by failure count: the new platform moves ahead only of those with
            // strictly more failures, so ties keep input order. For example, input A (0 failures),
            // B (2), C (1) gives A, C, B.
            while (insertAt > 0 && count(failureCounts, platforms.get(insertAt - 1)) > failures) {
                insertAt--;
            }
            platforms.add(insertAt, info.getPlatform());
        }
        return platforms;
    }

    public synchronized void recordFailure(String sdkName) {
        if (sdkName != null) {
            failureCounts.put(sdkName, count(failureCounts, sdkName) + 1);
        }
    }

    /**
     * 展示成功：计入展示次数，清除该平台的失败记录
     */
    public synchronized void onDisplay(String sdkName) {
        if (sdkName != null) {
            displayCounts.put(sdkName, count(displayCounts, sdkName) + 1);
            // Clearing the failures puts the platform back at its weight position in the next
            // sort.
            failureCounts.remove(sdkName);
        }
    }

    private static int count(Map<String, Integer> counts, String sdkName) {
        Integer value = counts.get(sdkName);
        return value == null ? 0 : value;
    }
}
