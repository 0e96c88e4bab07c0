/*
 * Unified native-ad entry point built on BaseAd, with the same load path as the older native
 * wrapper. loadAd() passes 1, and loadAd(int) checks the thread and forwards num to the loader. A
 * missing loader is reported through onADFailed. Unlike that wrapper it has no image-size setting,
 * its exposure delay is fixed at 0, and resume() calls the loader's onReset.
 */
package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.BaseAd;

/**
 * 原生控件的统一Api
 *
 */
public final class ADMobGenNativeUnified extends BaseAd<ADMobGenNativeUnifiedListener, ADMobGenNativeUnified> {

    private boolean rewardAd;
    /**
     * No setter exists, so getExposureDelay always returns 0.
     */
    private long exposureDelay = 0;

    /**
     * 构造函数，需要传递一个activity参数
     *
     * @param activity
     */
    public ADMobGenNativeUnified(Activity activity, int adIndex) {
        super(activity, 2001, adIndex);
    }

    public ADMobGenNativeUnified(Activity activity) {
        // Defaults adIndex to 0.
        this(activity, 0);
    }


    /**
     * 设置广告的监听
     *
     * @param adListener 监听
     */
    @Override
    public final void setListener(ADMobGenNativeUnifiedListener adListener) {
        super.setListener(adListener);
    }


    /**
     * 请求广告数据，必须在UI线程内调用
     */
    @Override
    public final void loadAd() {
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
    public final ADMobGenNativeUnifiedListener getListener() {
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
        // The listener is cleared only after BaseAd's destroy returns.
        super.destroy();
        //移除监听器
        setListener(null);
    }

    /**
     * 继续
     */
    public final void resume(){
        // Does nothing when BaseAd supplied no loader, so calling it before a loader exists has no
        // effect.
        if(loader!=null)loader.onReset();
    }


    /**
     * 是否是激励视屏
     *
     * @param rewardAd
     */
    public final void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }

    public final void loadAd(int num) {
        super.loadAd();
        // Runs after BaseAd's loadAd, so that call has already happened when this throws on a
        // background thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("广告必须在主线程获取");
        }
        if (loader != null) {
            loader.onPlatformChanged(num);
        } else {
            if (getListener() != null) {
                getListener().onADFailed("创建广告加载帮助类失败了");
            }
        }
    }

    @Override
    public final boolean distinguishRewardAd() {
        return true;
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public final String getAdStrType() {
        // Type string this class supplies through BaseAd's hook. It differs from the older
        // wrapper's "native".
        return "nativeunified";
    }

    @Override
    public final ADMobGenNativeUnified getParam() {
        return this;
    }
}
