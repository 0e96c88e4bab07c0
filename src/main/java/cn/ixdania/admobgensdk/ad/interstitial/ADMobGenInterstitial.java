/*
 * Interstitial ad that registers with BaseAd under type code 3000 and can be marked as a reward ad
 * through setRewardAd. loadAd runs the base loadAd, throws off the main thread, and starts the
 * loader only on its first call, or tells the listener if no loader exists. destroy runs the base
 * teardown and then clears the listener, while the once-only load flag stays set.
 */
package cn.ixdania.admobgensdk.ad.interstitial;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.ad.BaseAd;

public final class ADMobGenInterstitial extends BaseAd<ADMobGenInterstitialAdListener, ADMobGenInterstitial> {

    /**
     * False unless setRewardAd is called; it counts because distinguishRewardAd returns true.
     */
    private boolean rewardAd;
    /**
     * Makes loader.loadAd run at most once per instance; it is never reset, even by destroy.
     */
    private boolean loadRequested;

    public ADMobGenInterstitial(Activity context) {
        this(context, 0);
    }

    public ADMobGenInterstitial(Activity context, int adIndex) {
        // The one-argument constructor lands here with adIndex 0.
        super(context, 3000, adIndex);
    }

    public final void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public final boolean distinguishRewardAd() {
        return true;
    }

    @Override
    public final boolean isRewardAd() {
        return rewardAd;
    }

    @Override
    public final String getAdStrType() {
        return "interstitial";
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public final ADMobGenInterstitial getParam() {
        return this;
    }

    @Override
    public final void setListener(ADMobGenInterstitialAdListener adMobGenInterstitialAdListener) {
        super.setListener(adMobGenInterstitialAdListener);
    }

    @Override
    public final ADMobGenInterstitialAdListener getListener() {
        return super.getListener();
    }


    @Override
    public final void loadAd() {
        super.loadAd();
        //保证只能在主线程获取
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Thrown after super.loadAd has already run, so a background call still passes through
            // the base step.
            throw new RuntimeException("广告必须在主线程获取");
        }
        if (loader != null) {
            if (!loadRequested) {
                loadRequested = true;
                // The flag is set before the call, so a loadAd that re-enters from inside
                // loader.loadAd is ignored.
                loader.loadAd();
            }
        } else {
            // Without a loader, the listener gets a failure message; with no listener, nothing is
            // reported.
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
        // Cleared after super.destroy, so the base teardown still sees the listener.
        setListener(null);
    }

}
