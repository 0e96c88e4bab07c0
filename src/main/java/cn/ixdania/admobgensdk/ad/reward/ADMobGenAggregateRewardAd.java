/*
 * Aggregate reward-video ad slot built on BaseAd. It carries two display strings, starts the
 * loader's loadAd at most once per instance, and reports orientation from the host activity.
 * loadAd requires the main thread, and a null loader is reported through onADFailed instead of
 * throwing. Unlike the native wrappers it reports itself as not a reward ad and does not
 * distinguish reward ads.
 */
package cn.ixdania.admobgensdk.ad.reward;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenAggregateRewardAdListener;
import cn.ixdania.admobgensdk.ad.BaseAd;

/**
 * 入口：聚合的激励视频广告位
 * <p>
 */
public final class ADMobGenAggregateRewardAd extends BaseAd<SimpleADMobGenAggregateRewardAdListener, ADMobGenAggregateRewardAd> {

    /**
     * These default texts are returned until the setters replace them. The setters store whatever
     * they are given, null included.
     */
    private String rewardWord = "点击查看详情";
    private String rewardButtonWord = "点击获取奖励";
    /**
     * Set on the first loadAd that finds a loader. Nothing in this class resets it, destroy
     * included, so one instance loads at most once.
     */
    private boolean loadStarted;

    public ADMobGenAggregateRewardAd(Activity activity, int adIndex) {
        super(activity, 1013, adIndex);
    }

    public ADMobGenAggregateRewardAd(Activity activity) {
        this(activity, 0);
    }

    public String getRewardWord() {
        return rewardWord;
    }

    public void setRewardWord(String rewardWord) {
        this.rewardWord = rewardWord;
    }

    public String getRewardButtonWord() {
        return rewardButtonWord;
    }

    public void setRewardButtonWord(String rewardButtonWord) {
        this.rewardButtonWord = rewardButtonWord;
    }

    /**
     * 设置广告的监听
     *
     * @param adListener 监听
     */
    @Override
    public final void setListener(SimpleADMobGenAggregateRewardAdListener adListener) {
        super.setListener(adListener);
    }

    /**
     * 获取广告监听器
     *
     * @return 监听器
     */
    @Override
    public final SimpleADMobGenAggregateRewardAdListener getListener() {
        return super.getListener();
    }

    /**
     * 拉取广告,每次实例只能拉取一次
     */
    @Override
    public final void loadAd() {
        super.loadAd();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("广告必须在主线程获取");
        }
        if (loader != null) {
            // A second call only reruns BaseAd's loadAd and the thread check. If loader was null,
            // the flag stays false.
            if (!loadStarted) {
                loadStarted = true;
                loader.loadAd();
            }
        } else {
            if (getListener() != null) {
                getListener().onADFailed("创建广告加载帮助类失败了");
            }
        }
    }

    /**
     * 是否已经被销毁了
     *
     * @return 销毁了返回true, 没有销毁返回false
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
     * 清空监听器，并释放广告实体
     */
    @Override
    public final void destroy() {
        super.destroy();
        setListener(null);
    }

    /**
     * 是否是横向视频
     */
    public final boolean isHorizontal() {
        // Without an activity the answer is false.
        if (activity == null)
            return false;
        // Only the three landscape request modes count. Portrait, unspecified, plain sensor and
        // any other value fall through to false.
        switch (activity.getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean distinguishRewardAd() {
        // Returns false here, where both native wrappers return true.
        return false;
    }

    @Override
    public final String getAdStrType() {
        return "mixpos";
    }

    @Override
    public final ADMobGenAggregateRewardAd getParam() {
        return this;
    }

    @Override
    public final boolean isRewardAd() {
        return false;
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }
}
