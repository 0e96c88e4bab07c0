/*
 * Wraps a native-ad request around BaseAd. The constructors pass a fixed type code and an ad index
 * to BaseAd, and the setters store reward, image-size and exposure-delay options. loadAd(int)
 * hands the request to the loader that BaseAd holds. Calling it off the main thread throws, while
 * a missing loader is reported through the listener's onADFailed instead. destroy tears down
 * BaseAd first and then drops the listener.
 */
package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.BaseAd;

/**
 * 原生控件
 *
 */
@Deprecated
public final class ADMobGenNative extends BaseAd<ADMobGenNativeListener, ADMobGenNative> {

    private boolean rewardAd;
    private int adImageWidth;
    private int adImageHeight;
    /**
     * Milliseconds returned by getExposureDelay. setExposureDelay clamps it to 0..100, so -5
     * becomes 100, 50 stays 50 and 300 becomes 100.
     */
    private long exposureDelay = 100;

    /**
     * 构造函数，需要传递一个activity参数
     *
     * @param activity
     */
    @Deprecated
    public ADMobGenNative(Activity activity, int adIndex) {
        super(activity, 2000, adIndex);
    }

    @Deprecated
    public ADMobGenNative(Activity activity) {
        // Index 0 is used when the caller gives none.
        this(activity, 0);
    }

    /**
     * 是否是激励视屏
     *
     * @param rewardAd
     */
    public void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }

    /**
     * 设置广告素材大小
     *
     * @param adImageWidth
     * @param adImageHeight
     */
    @Deprecated
    public void setAdImageWidthHeight(int adImageWidth, int adImageHeight) {
        this.adImageWidth = adImageWidth;
        this.adImageHeight = adImageHeight;
    }


    /**
     * 设置广告的监听
     *
     * @param adListener 监听
     */
    @Override
    public final void setListener(ADMobGenNativeListener adListener) {
        super.setListener(adListener);
    }


    /**
     * 请求广告数据，必须在UI线程内调用
     */
    @Deprecated
    @Override
    public final void loadAd() {
        // Delegates with num fixed at 1.
        loadAd(1);
    }

    /**
     * 获取广告曝光的延迟
     *
     * @return 扩展接口, 广告从返回开始, 延迟x毫秒后展现, 如果曝光太快Dsp会认为是无效曝光
     */
    @Override
    public final long getExposureDelay() {
        return exposureDelay;
    }

    @Deprecated
    public final void loadAd(int num) {
        // BaseAd's loadAd runs before the main-thread check, so whatever it does has already
        // happened when the check throws on a background thread.
        super.loadAd();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("广告必须在主线程获取");
        }
        // loader is inherited from BaseAd. When it is null the request cannot start, so the
        // listener, if one is set, gets a failure message instead of an exception.
        if (loader != null) {
            loader.onPlatformChanged(num);
        } else {
            if (getListener() != null) {
                getListener().onADFailed("创建广告加载帮助类失败了");
            }
        }
    }

    /**
     * 原生构件是否被销毁
     *
     * @return
     */
    @Override
    public final boolean isDestroy() {
        return super.isDestroy();
    }

    /**
     * 活动实例
     *
     * @return 活动实例
     */
    @Override
    public final Activity getActivity() {
        return super.getActivity();
    }

    /**
     * 获取广告监听器
     *
     * @return
     */
    @Override
    public final ADMobGenNativeListener getListener() {
        return super.getListener();
    }

    /**
     * 是否是激励视屏
     *
     * @return
     */
    @Override
    public final boolean isRewardAd() {
        return rewardAd;
    }

    /**
     * 清空监听器，并释放广告实体
     */
    @Override
    public final void destroy() {
        // BaseAd cleanup runs while the listener is still attached. Clearing it afterwards goes
        // through the overridden setListener.
        super.destroy();
        //移除监听器
        setListener(null);
    }


    /**
     * 设置广告曝光的延迟
     */
    @Deprecated
    public void setExposureDelay(long exposureDelay) {
        //最长100毫秒
        this.exposureDelay = Math.min((exposureDelay < 0 ? 100 : exposureDelay), 100);
    }

    @Deprecated
    public int getAdImageWidth() {
        return adImageWidth;
    }

    @Deprecated
    public int getAdImageHeight() {
        return adImageHeight;
    }

    @Override
    public final boolean distinguishRewardAd() {
        return true;
    }

    @Override
    public final String getAdStrType() {
        return "native";
    }

    @Override
    public final ADMobGenNative getParam() {
        return this;
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }
}
