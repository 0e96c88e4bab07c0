/*
 * Draw video ad object on BaseAd. loadAd() asks for one video. loadAd(num) runs the base load,
 * checks for the main thread and hands the count to the loader inherited from BaseAd; when there
 * is no loader, it reports a failure to the listener instead.
 */
package cn.ixdania.admobgensdk.ad.drawvod;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.BaseAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;

/**
 * Draw 视频
 */
public final class ADMobGenDrawVod extends BaseAd<ADMobGenDrawVodListener, ADMobGenDrawVod> {

    public ADMobGenDrawVod(Activity activity) {
        this(activity, 0);
    }

    public ADMobGenDrawVod(Activity activity, int adIndex) {
        super(activity, 1012, adIndex);
    }

    @Override
    public final void loadAd() {
        // Delegates with a count of one.
        loadAd(1);
    }

    /**
     * 请求 num 条(1 到 3)
     */
    public final void loadAd(int num) {
        super.loadAd();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("广告必须在主线程获取");
        }
        // Without a loader the failure message goes to the listener, and nothing happens when no
        // listener is set either.
        if (loader != null) {
            loader.onPlatformChanged(num);
        } else if (getListener() != null) {
            getListener().onADFailed("创建广告加载帮助类失败了");
        }
    }

    @Override
    public final String getAdStrType() {
        return "drawvod";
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
    public final ADMobGenDrawVod getParam() {
        return this;
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public final void destroy() {
        // Unlike the banner, the base teardown runs before the listener is cleared.
        super.destroy();
        setListener(null);
    }
}
