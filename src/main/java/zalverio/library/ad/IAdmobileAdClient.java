/*
 * Contract for requesting a single ad. The listener receives the ad or a failure message, and
 * release frees the client once its caller is done.
 */
package zalverio.library.ad;

import zalverio.library.ad.listener.AdLoadListener;

/**
 * 向广告服务请求一条广告
 */
public interface IAdmobileAdClient {

    /**
     * @param isReward 是否为激励广告位(取激励广告的地址)
     * @param adType "STARTUP"、"BANNER"、"INFORMATION"、"REWARD_VIDEO"、"FULL_SCREEN_VIDEO"
     */
    void loadAd(boolean isReward, String adType, AdLoadListener listener);

    void release();
}
