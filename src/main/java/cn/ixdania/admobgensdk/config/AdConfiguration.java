/*
 * Holds an app's ad configuration: identifying fields set through setters, a PlatformConfig with
 * per-type ad slot info, and extra data. Every per-type slot lookup delegates to the
 * PlatformConfig with the same index and yields null when none is set. The matching id getters
 * turn that null into an empty string. getAdmobToken scans three groups of positions in order and
 * returns the first non-empty position id found.
 */
package cn.ixdania.admobgensdk.config;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.biz.model.AdPosition;
import cn.ixdania.admobgensdk.biz.model.PlatformConfig;
import cn.ixdania.admobgensdk.entity.ADMobGenCommon;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

import java.util.Map;

/**
 * describe：广告接口参数配置类
 */

public class AdConfiguration implements IADMobGenConfiguration {

    /**
     * 客户端渠道
     */
    private String sdkName;

    /**
     * 客户端appid
     */
    private String appId;


    /**
     * admob拉的广告聚合
     */
    private PlatformConfig platformConfig;

    /**
     * admob 的 appKey
     */
    private String appKey;

    /**
     * 轮次
     */
    private int turn;

    /**
     * 扩展数据
     */
    private Map<String, Object> extData;

    /**
     * admob接口的转化字段
     */
    private String admobKey;

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatformConfig(PlatformConfig platformConfig) {
        this.platformConfig = platformConfig;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setExtData(Map<String, Object> extData) {
        this.extData = extData;
    }

    /**
     * Names the stored configuration by build mode and SDK version. For example, when isDebug is
     * true the name is ADMobGenConfigurationDebug_v followed by the version, so debug and release
     * configs and different SDK versions never share a name.
     */
    public static String buildConfigName(boolean isDebug) {
        return (isDebug ? "ADMobGenConfigurationDebug" : "ADMobGenConfigurationRelease") + "_v" + ADMobGenCommon.getSdkVersion();
    }

    @Override
    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    @Override
    public String getSdkName() {
        return sdkName;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getSplashId(int adIndex) {
        // Returns "" when no slot info exists for the index; otherwise it returns the slot's posId
        // as stored.
        IAdvertisingInfo info = getSplash(adIndex);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getBannerId(int adIndex) {
        IAdvertisingInfo info = getBanner(adIndex);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getNativeId(int adIndex, int adId) {
        IAdvertisingInfo info = getNative(adIndex, adId);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getRewardVodId(int adIndex) {
        IAdvertisingInfo info = getRewardVod(adIndex);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getDrawVodId(int adIndex) {
        IAdvertisingInfo info = getDrawVod(adIndex);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getAggregateRewardId(int adIndex) {
        IAdvertisingInfo info = getAggregateReward(adIndex);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getNativeUnifiedId(int adIndex) {
        IAdvertisingInfo info = getNativeUnified(adIndex);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getInterstitialId(int adIndex) {
        IAdvertisingInfo info = getInterstitial(adIndex);
        return null == info ? "" : info.getPosId();
    }

    @Override
    public String getFullScreenVideoId(int adIndex) {
        IAdvertisingInfo info = getFullScreenVideo(adIndex);
        return null == info ? "" : info.getPosId();
    }


    @Override
    public IAdvertisingInfo getSplash(int adIndex) {
        // Without a PlatformConfig every slot lookup returns null instead of throwing.
        return null == getPlatformConfig() ? null : getPlatformConfig().getSplash(adIndex);
    }

    @Override
    public IAdvertisingInfo getBanner(int adIndex) {
        return null == getPlatformConfig() ? null : getPlatformConfig().getBanner(adIndex);
    }

    @Override
    public IAdvertisingInfo getNative(int adIndex, int adId) {
        // The native lookup passes both the slot index and adId through unchanged.
        return null == getPlatformConfig() ? null : getPlatformConfig().getNative(adIndex, adId);
    }

    @Override
    public IAdvertisingInfo getRewardVod(int adIndex) {
        return null == getPlatformConfig() ? null : getPlatformConfig().getRewardVod(adIndex);
    }

    @Override
    public IAdvertisingInfo getDrawVod(int adIndex) {
        return null == getPlatformConfig() ? null : getPlatformConfig().getDrawVod(adIndex);
    }

    @Override
    public IAdvertisingInfo getAggregateReward(int adIndex) {
        return null == getPlatformConfig() ? null : getPlatformConfig().getAggregateReward(adIndex);
    }

    @Override
    public IAdvertisingInfo getNativeUnified(int adIndex) {
        return null == getPlatformConfig() ? null : getPlatformConfig().getNativeUnified(adIndex);
    }

    @Override
    public IAdvertisingInfo getInterstitial(int adIndex) {
        return null == getPlatformConfig() ? null : getPlatformConfig().getInterstitial(adIndex);
    }

    @Override
    public IAdvertisingInfo getFullScreenVideo(int adIndex) {
        return null == getPlatformConfig() ? null : getPlatformConfig().getFullScreenVideo(adIndex);
    }

    @Override
    public Map<String, Object> getExtData() {
        // Returns the map given to setExtData, or null if none was set.
        return extData;
    }

    @Override
    public String getAdmobToken() {
        // The token is empty when there is no PlatformConfig or when no group holds a usable
        // posId.
        String token = "";
        PlatformConfig config = getPlatformConfig();
        if (config == null) {
            return token;
        }
        // 依次从三组广告位中取第一个有效的posId
        Map<String, AdPosition> map = config.getPrimaryPositions();
        // Each group is tried only if the one before gave an empty token. With an empty primary
        // map and a secondary map whose entries have posIds "" then "42", the result is "42" and
        // the tertiary map is never read.
        token = firstPosId(map);
        if (TextUtils.isEmpty(token)) {
            map = config.getSecondaryPositions();
            token = firstPosId(map);
        }
        if (TextUtils.isEmpty(token)) {
            map = config.getTertiaryPositions();
            token = firstPosId(map);

        }
        if (token == null) {
            token = "";
        }
        return token;
    }

    /**
     * Returns the posId of the first entry, in the map's own iteration order, whose value is
     * non-null with a non-empty posId. Null or empty maps, and maps with no such entry, give "".
     */
    private String firstPosId(Map<String, AdPosition> map) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, AdPosition> entry : map.entrySet()) {
                if (entry != null && entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().getPosId())) {
                    return entry.getValue().getPosId();
                }
            }
        }
        return "";
    }

    @Override
    public String getAdmobKey() {
        // Null until setAdmobKey is called.
        return admobKey;
    }

    public void setAdmobKey(String admobKey) {
        this.admobKey = admobKey;
    }

    private PlatformConfig getPlatformConfig() {
        return platformConfig;
    }
}
