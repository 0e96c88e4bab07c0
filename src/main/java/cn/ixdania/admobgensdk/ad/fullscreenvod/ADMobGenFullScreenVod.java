/*
 * Full-screen video ad that registers with BaseAd under type code 1014 and reports itself as
 * neither a reward ad nor a typed feed ad. loadAd first runs the base loadAd, then requires the
 * main thread, then starts the loader at most once, or tells the listener when no loader exists.
 * destroy runs the base teardown and then clears the listener.
 */
package cn.ixdania.admobgensdk.ad.fullscreenvod;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenFullScreenVodAdListener;
import cn.ixdania.admobgensdk.ad.BaseAd;

/**
 * 全屏视频
 */

public final class ADMobGenFullScreenVod extends BaseAd<SimpleADMobGenFullScreenVodAdListener, ADMobGenFullScreenVod> {

    /**
     * Makes loader.loadAd run at most once per instance; it is never reset, so a second loadAd is
     * ignored.
     */
    private boolean loadRequested;

    public ADMobGenFullScreenVod(Activity activity) {
        this(activity, 0);
    }

    public ADMobGenFullScreenVod(Activity activity, int adIndex) {
        // The one-argument constructor lands here with adIndex 0.
        super(activity, 1014, adIndex);
    }

    @Override
    public final void setListener(SimpleADMobGenFullScreenVodAdListener listener) {
        super.setListener(listener);
    }

    @Override
    public final SimpleADMobGenFullScreenVodAdListener getListener() {
        return super.getListener();
    }

    @Override
    public final int getInformationOrNativeType() {
        // 0 is the value for "no feed or native subtype"; this class has no subtype.
        return 0;
    }

    @Override
    public final boolean distinguishRewardAd() {
        return false;
    }

    @Override
    public final boolean isRewardAd() {
        return false;
    }

    @Override
    public final ADMobGenFullScreenVod getParam() {
        return this;
    }

    @Override
    public final String getAdStrType() {
        return "fullscreenvod";
    }

    @Override
    public final void loadAd() {
        super.loadAd();
        //保证只能在主线程获取
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // This check comes after super.loadAd, so the base step has already run by the time a
            // background-thread call throws.
            throw new RuntimeException("广告必须在主线程获取");
        }
        // A null loader means the helper could not be created, so the listener gets a failure
        // message instead.
        if (loader != null) {
            if (!loadRequested) {
                loadRequested = true;
                loader.loadAd();
            }
        } else {
            // Without a listener the failure is dropped and loadAd returns quietly.
            if (getListener() != null) {
                getListener().onADFailed("创建广告加载帮助类失败了");
            }
        }
    }

    @Override
    public final boolean isDestroy() {
        return super.isDestroy();
    }

    @Override
    public final Activity getActivity() {
        return super.getActivity();
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Cleared after super.destroy, so the base teardown still sees the listener; later calls
        // to getListener return whatever BaseAd holds for null.
        setListener(null);
    }
}
