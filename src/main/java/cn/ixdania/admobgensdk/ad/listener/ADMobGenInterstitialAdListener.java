package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenInterstitial;

/**
 * 插屏广告监听
 *
 */
public abstract class ADMobGenInterstitialAdListener implements ADMobGenAdListener {
    /**
     * 广告被点击
     *
     * @param interstitial  被点击的广告实体
     */
    public abstract void onADClick(IADMobGenInterstitial interstitial);

    /**
     * 广告关闭时调用
     *
     * @param interstitial 被关闭的广告实体
     */
    public abstract void onADClose(IADMobGenInterstitial interstitial);

    /**
     * 广告曝光
     *
     * @param interstitial  被展示的广告实体
     */
    public abstract void onADExposure(IADMobGenInterstitial interstitial);

    /**
     * 广告加载成功
     *
     * @param interstitial  被成功加载的广告实体
     */
    public abstract void onADReceive(IADMobGenInterstitial interstitial);

    /**
     * 广告被点击
     */
    @Override
    public final void onADClick() {
        //join final to disable method
    }


    /**
     * 广告关闭时调用(已废弃，使用上面带参数的onADClose())
     */
    @Override
    public final void onAdClose() {
        //join final to disable method
    }

    /**
     * 广告请求成功（已废弃，使用上面带参数的onADReceive())
     */
    @Override
    public final void onADReceiv() {
        //join final to disable method
    }
}
