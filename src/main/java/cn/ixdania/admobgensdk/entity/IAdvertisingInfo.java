/*
 * One ad slot's data: its position id, reward flag and aggregate reward material type.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * 广告位信息
 */
public interface IAdvertisingInfo {

    String getPosId();

    /**
     * 1 为激励广告位
     */
    int getReward();

    /**
     * 聚合激励的素材类型，如 "startup"
     */
    String getMixtype();
}
