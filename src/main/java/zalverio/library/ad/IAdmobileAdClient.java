package zalverio.library.ad;

import zalverio.library.ad.listener.AdLoadListener;

/**
 * 向广告服务请求一条广告
 */
public interface IAdmobileAdClient {

    /**
     * @param isTest 是否请求测试广告
     * @param adType "STARTUP"、"BANNER"、"INFORMATION"、"REWARD_VIDEO"、"FULL_SCREEN_VIDEO"
     */
    void loadAd(boolean isTest, String adType, AdLoadListener listener);

    void release();
}
