package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.fullscreenvod.IADMobGenFullScreenVod;

/**
 * 全屏视频监听
 *
 */
public abstract class SimpleADMobGenFullScreenVodAdListener implements ADMobGenAdListener {

    /**
     * 视频缓存完成
     *
     * @param fullScreenVod 全屏视频
     */
    public abstract void onVideoCached(IADMobGenFullScreenVod fullScreenVod);

    /**
     * 视频被点击
     *
     * @param fullScreenVod 视屏实体
     */
    public abstract void onADClick(IADMobGenFullScreenVod fullScreenVod);

    /**
     * 视频被关闭
     *
     * @param fullScreenVod 视频实体
     */
    public abstract void onADClose(IADMobGenFullScreenVod fullScreenVod);

    /**
     * 广告被展示
     *
     * @param fullScreenVod
     */
    public abstract void onADExposure(IADMobGenFullScreenVod fullScreenVod);

    /**
     * 视频被加载成功
     *
     * @param fullScreenVod
     */
    public abstract void onADReceive(IADMobGenFullScreenVod fullScreenVod);

    /**
     * 视屏播放完毕
     *
     * @param fullScreenVod
     */
    public abstract void onVideoComplete(IADMobGenFullScreenVod fullScreenVod);

    /**
     * 视屏跳过
     *
     * @param fullScreenVod
     */
    public abstract void onSkipVideo(IADMobGenFullScreenVod fullScreenVod);


    /**
     * 广告被点击
     */
    @Override
    public final void onADClick() {
        //join final to disable method
    }

    /**
     * 广告请求成功
     */
    @Override
    public final void onADReceiv() {
        //join final to disable method
    }

    /**
     * 广告关闭时调用
     */
    @Override
    public final void onAdClose() {
        //join final to disable method
    }
}
