/*
 * Describes one ad platform's settings: its turn value, name, app credentials, extra data map and
 * token values, plus ad slot lookups by slot index for each ad format. Each format has a pair of
 * lookups. One returns only the position id string and the other returns the full
 * IAdvertisingInfo. The native lookups also take a second ad id argument.
 */
package cn.ixdania.admobgensdk.entity;

import java.util.Map;

/**
 * 单个广告平台的配置
 */
public interface IADMobGenConfiguration {

    int getTurn();

    String getSdkName();

    String getAppId();

    String getAppKey();

    String getSplashId(int adIndex);

    String getBannerId(int adIndex);

    String getNativeId(int adIndex, int adId);

    String getRewardVodId(int adIndex);

    String getDrawVodId(int adIndex);

    String getAggregateRewardId(int adIndex);

    String getNativeUnifiedId(int adIndex);

    String getInterstitialId(int adIndex);

    String getFullScreenVideoId(int adIndex);

    IAdvertisingInfo getSplash(int adIndex);

    IAdvertisingInfo getBanner(int adIndex);

    IAdvertisingInfo getNative(int adIndex, int adId);

    IAdvertisingInfo getRewardVod(int adIndex);

    IAdvertisingInfo getDrawVod(int adIndex);

    IAdvertisingInfo getAggregateReward(int adIndex);

    IAdvertisingInfo getNativeUnified(int adIndex);

    IAdvertisingInfo getInterstitial(int adIndex);

    IAdvertisingInfo getFullScreenVideo(int adIndex);

    Map<String, Object> getExtData();

    String getAdmobToken();

    String getAdmobKey();
}
