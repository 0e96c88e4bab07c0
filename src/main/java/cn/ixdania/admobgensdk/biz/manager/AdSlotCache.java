/*
 * Lazily created singleton that maps each ad slot key to one AdSlot2. A slot's AdSlot2 is created
 * on its first request, so later requests for the same slot share its display and failure counts.
 */
package cn.ixdania.admobgensdk.biz.manager;

import cn.ixdania.admobgensdk.biz.tracker.AdSlot2;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个广告位(类型加序号)共用一个加载策略，同一广告位的多次请求累积展示和失败记录
 */
public class AdSlotCache {

    private static AdSlotCache instance;

    private final Map<String, AdSlot2> strategies = new HashMap<>();

    private AdSlotCache() {
    }

    public static AdSlotCache getInstance() {
        if (instance == null) {
            synchronized (AdSlotCache.class) {
                if (instance == null) {
                    instance = new AdSlotCache();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so two threads that ask for a new key at the same time receive the same
     * AdSlot2 object.
     */
    public synchronized AdSlot2 getLoadStrategy(String adStrType, int adIndex) {
        // The key is the type string followed by the index; for example, "banner" with index 1
        // gives "banner1".
        String key = adStrType + adIndex;
        AdSlot2 strategy = strategies.get(key);
        if (strategy == null) {
            strategy = new AdSlot2();
            strategies.put(key, strategy);
        }
        return strategy;
    }
}
