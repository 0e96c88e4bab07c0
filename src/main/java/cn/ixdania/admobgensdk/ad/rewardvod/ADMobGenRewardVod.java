/*
 * Sets up a reward video ad on top of the shared BaseAd machinery. The constructors pass a fixed
 * type code and the caller's index to the base, and the overrides return fixed answers along with
 * the "rewardvod" type string. loadAd starts the inherited loader at most once and must be called
 * on the main thread. destroy tears down the base first and then clears the listener.
 */
package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenRewardVodAdListener;
import cn.ixdania.admobgensdk.ad.BaseAd;

/**
 * 激励式视频
 *
 */
public final class ADMobGenRewardVod extends BaseAd<SimpleADMobGenRewardVodAdListener, ADMobGenRewardVod> {

    /**
     * 是否已请求加载广告
     */
    private boolean loadRequested;

    /**
     * 请求广告
     *
     * @param activity Activity
     */
    public ADMobGenRewardVod(Activity activity) {
        this(activity, 0);
    }

    /**
     * 自定义广告类型
     *
     * @param activity Activity
     * @param index    自定义广告类型
     */
    public ADMobGenRewardVod(Activity activity, int index) {
        // Passes the fixed type code 1011 and the caller's index to BaseAd; nothing in this class
        // reads either value again.
        super(activity, 1011, index);
    }

    @Override
    public final ADMobGenRewardVod getParam() {
        return this;
    }

    /**
     * 返回是否是激励广告
     *
     * @return false
     */
    @Override
    public final boolean isRewardAd() {
        return false;
    }

    /**
     * 激励广告是否需要特殊处理
     * @return 是否需要特殊处理
     */
    @Override
    public final boolean distinguishRewardAd() {
        return false;
    }

    /**
     * 返回是否为横屏
     *
     * @return 横屏返回true,否则false
     */
    public boolean isHorizontal() {
        if (null == activity) {
            return false;
        }

        // Reads the orientation the activity requested, not the one in effect. Only the three
        // landscape constants count, so portrait, sensor-chosen or unspecified requests all return
        // false.
        int oritation = activity.getRequestedOrientation();
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == oritation || ActivityInfo
                .SCREEN_ORIENTATION_SENSOR_LANDSCAPE == oritation
                || ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == oritation;
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public final String getAdStrType() {
        return "rewardvod";
    }

    @Override
    public final void setListener(SimpleADMobGenRewardVodAdListener listener) {
        super.setListener(listener);
    }

    @Override
    public final SimpleADMobGenRewardVodAdListener getListener() {
        return super.getListener();
    }

    @Override
    public final void loadAd() {
        super.loadAd();
        // Off the main thread this throws a RuntimeException, so the loader below is only ever
        // started from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("\u5e7f\u544a\u5fc5\u987b\u5728\u4e3b\u7ebf\u7a0b\u83b7\u53d6");
        }

        // loadRequested lets loader.loadAd run at most once per instance. Later calls do nothing, even
        // after a failed load, because the flag is never reset.
        if (loader != null) {
            if (!loadRequested) {
                loadRequested = true;
                loader.loadAd();
            }
        } else {
            // With no loader to start, the failure is reported at once through the listener if one
            // is set. Without a listener the call has no visible effect.
            if (getListener() != null) {
                getListener().onADFailed("\u521b\u5efa\u5e7f\u544a\u52a0\u8f7d\u5e2e\u52a9\u7c7b\u5931\u8d25\u4e86");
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

        setListener(null);
    }
}
