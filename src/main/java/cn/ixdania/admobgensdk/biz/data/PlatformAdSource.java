/*
 * Abstract source of ranked platform entries for an ad slot and of the platforms listed for a
 * display position. getDefault returns the SdkConfigSource singleton, so callers read from the
 * current config.
 */
package cn.ixdania.admobgensdk.biz.data;

import cn.ixdania.admobgensdk.biz.manager.SdkConfigSource;
import cn.ixdania.admobgensdk.biz.model.AdInfo;

import java.util.List;

/**
 * 广告位排序信息和展示平台的来源
 */
public abstract class PlatformAdSource {

    /**
     * 默认从当前配置读取
     */
    public static PlatformAdSource getDefault() {
        return SdkConfigSource.getInstance();
    }

    public abstract List<AdInfo> getAdList(boolean isRewardAd, String posidName, int adIndex, boolean needCheck);

    public abstract List<String> getPlatformList(int position);
}
