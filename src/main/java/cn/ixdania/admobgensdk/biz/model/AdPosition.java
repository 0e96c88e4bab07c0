/*
 * Immutable config entry for one ad position that exposes its id, reward value and mixtype through
 * IAdvertisingInfo.
 */
package cn.ixdania.admobgensdk.biz.model;

import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

/**
 * 配置下发的一个广告位(name 和 display 不在这里使用)
 */
public class AdPosition implements IAdvertisingInfo {

    private final String posId;
    private final int reward;
    private final String mixtype;

    /**
     * name and display are accepted but not stored, so no getter returns them.
     */
    public AdPosition(String posId, String name, int display, int reward, String mixtype) {
        this.posId = posId;
        this.reward = reward;
        this.mixtype = mixtype;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public int getReward() {
        return reward;
    }

    @Override
    public String getMixtype() {
        return mixtype;
    }
}
