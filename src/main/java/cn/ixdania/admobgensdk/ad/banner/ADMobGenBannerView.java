/*
 * A banner ad layout on AdBaseLayout. It checks for the main thread before loading and answers the
 * base's questions with fixed values: type "banner", no reward, and itself as the param. On
 * destroy it clears its listener and child views.
 */
package cn.ixdania.admobgensdk.ad.banner;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.biz.widget.AdBaseLayout;

/**
 * 横幅
 */
public final class ADMobGenBannerView extends AdBaseLayout<ADMobGenBannerAdListener, ADMobGenBannerView> {

    /** 自动刷新间隔(秒)，0 为不刷新 */
    private static final int REFRESH_TIME = 30;

    public ADMobGenBannerView(Activity activity) {
        this(activity, 0);
    }

    public ADMobGenBannerView(Activity activity, int index) {
        super(activity, 1001, index);
    }

    @Override
    public final void loadAd() {
        // Called off the main thread it throws instead of loading.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("广告必须在主线程获取");
        }
        super.loadAd();
    }

    /**
     * Always 30 seconds, from the constant above.
     */
    public int getRefreshTime() {
        return REFRESH_TIME;
    }

    /**
     * 广点通使用自带关闭按钮的2.0横幅
     */
    public boolean isGdt2() {
        // A fixed answer, like the three flags below; no field or setter changes it.
        return true;
    }

    public boolean isShowClose() {
        return true;
    }

    public boolean isRemoveTouTiaoBannerInXiaoMiUp8() {
        return false;
    }

    /**
     * AdMob平台是否以视频素材填充横幅
     */
    public boolean isAdmobileVod() {
        return false;
    }

    @Override
    public final String getAdStrType() {
        return "banner";
    }

    @Override
    public final boolean isRewardAd() {
        return false;
    }

    @Override
    public final boolean distinguishRewardAd() {
        return false;
    }

    @Override
    public final ADMobGenBannerView getParam() {
        return this;
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public final void destroy() {
        // The listener is dropped before the base teardown, and the child views are removed after
        // it.
        setListener(null);
        super.destroy();
        removeAllViews();
    }
}
