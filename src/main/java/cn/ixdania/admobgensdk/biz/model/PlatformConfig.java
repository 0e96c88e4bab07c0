/*
 * Holds one platform's ad positions for each ad type as maps keyed by the ad index in string form,
 * and looks them up by type and index. Each typed getter delegates to find. find turns the int
 * index into its decimal string and returns null when the map for that type is absent or has no
 * such key. getNative chooses a feed map from a feed type code. The primary, secondary and
 * tertiary getters return the splash, banner and flow maps directly.
 */
package cn.ixdania.admobgensdk.biz.model;

import java.util.Map;

/**
 * 一个平台在各广告位类型下的广告位，key 为广告序号
 */
public class PlatformConfig {

    private final Map<String, AdPosition> banner;
    private final Map<String, AdPosition> flow;
    private final Map<String, AdPosition> picFlow;
    private final Map<String, AdPosition> splash;
    private final Map<String, AdPosition> verticalPicFlow;
    private final Map<String, AdPosition> rightPicFlow;
    private final Map<String, AdPosition> bottomPicFlow;
    private final Map<String, AdPosition> leftPicFlow;
    private final Map<String, AdPosition> rewardVod;
    private final Map<String, AdPosition> threePicFlow;
    private final Map<String, AdPosition> twoPicFlow;
    private final Map<String, AdPosition> drawVod;
    private final Map<String, AdPosition> mixPos;
    private final Map<String, AdPosition> nativeUnified;
    private final Map<String, AdPosition> interstitial;
    private final Map<String, AdPosition> fullScreenVideo;

    /**
     * The maps are kept by reference, not copied, so later changes made by the caller show through
     * here. Any of them may be null; find handles that case.
     */
    public PlatformConfig(Map<String, AdPosition> banner, Map<String, AdPosition> flow,
                          Map<String, AdPosition> picFlow, Map<String, AdPosition> splash,
                          Map<String, AdPosition> verticalPicFlow, Map<String, AdPosition> rightPicFlow,
                          Map<String, AdPosition> bottomPicFlow, Map<String, AdPosition> leftPicFlow,
                          Map<String, AdPosition> rewardVod, Map<String, AdPosition> threePicFlow,
                          Map<String, AdPosition> twoPicFlow, Map<String, AdPosition> drawVod,
                          Map<String, AdPosition> mixPos, Map<String, AdPosition> nativeUnified,
                          Map<String, AdPosition> interstitial, Map<String, AdPosition> fullScreenVideo) {
        this.banner = banner;
        this.flow = flow;
        this.picFlow = picFlow;
        this.splash = splash;
        this.verticalPicFlow = verticalPicFlow;
        this.rightPicFlow = rightPicFlow;
        this.bottomPicFlow = bottomPicFlow;
        this.leftPicFlow = leftPicFlow;
        this.rewardVod = rewardVod;
        this.threePicFlow = threePicFlow;
        this.twoPicFlow = twoPicFlow;
        this.drawVod = drawVod;
        this.mixPos = mixPos;
        this.nativeUnified = nativeUnified;
        this.interstitial = interstitial;
        this.fullScreenVideo = fullScreenVideo;
    }

    public AdPosition getSplash(int adIndex) {
        return find(splash, adIndex);
    }

    public AdPosition getBanner(int adIndex) {
        return find(banner, adIndex);
    }

    /**
     * adId 为信息流类型，与 ADMobGenInformation 的广告位类型一一对应
     */
    public AdPosition getNative(int adIndex, int adId) {
        // The feed type code picks the map. For example, adId 4 reads rightPicFlow, and both 10
        // and 11 read threePicFlow. Codes 2, 7, 8, 9 and any code not listed fall through to flow.
        switch (adId) {
            case 1:
                return find(bottomPicFlow, adIndex);
            case 3:
                return find(leftPicFlow, adIndex);
            case 4:
                return find(rightPicFlow, adIndex);
            case 5:
                return find(verticalPicFlow, adIndex);
            case 6:
                return find(picFlow, adIndex);
            case 10:
            case 11:
                return find(threePicFlow, adIndex);
            case 12:
                return find(twoPicFlow, adIndex);
            default:
                return find(flow, adIndex);
        }
    }

    public AdPosition getRewardVod(int adIndex) {
        return find(rewardVod, adIndex);
    }

    public AdPosition getDrawVod(int adIndex) {
        return find(drawVod, adIndex);
    }

    /**
     * Aggregate reward lookups read the mixPos map.
     */
    public AdPosition getAggregateReward(int adIndex) {
        return find(mixPos, adIndex);
    }

    public AdPosition getNativeUnified(int adIndex) {
        return find(nativeUnified, adIndex);
    }

    public AdPosition getInterstitial(int adIndex) {
        return find(interstitial, adIndex);
    }

    public AdPosition getFullScreenVideo(int adIndex) {
        return find(fullScreenVideo, adIndex);
    }

    /**
     * 开屏、横幅、信息流是主要的三组广告位
     */
    public Map<String, AdPosition> getPrimaryPositions() {
        // Returns the stored splash map itself, which may be null; the banner and flow getters
        // below behave the same way.
        return splash;
    }

    public Map<String, AdPosition> getSecondaryPositions() {
        return banner;
    }

    public Map<String, AdPosition> getTertiaryPositions() {
        return flow;
    }

    /**
     * The index is matched as a plain decimal string; for example, adIndex 2 looks up key "2", so
     * a map keyed "02" would not match.
     */
    private AdPosition find(Map<String, AdPosition> positions, int adIndex) {
        return positions == null ? null : positions.get(String.valueOf(adIndex));
    }
}
