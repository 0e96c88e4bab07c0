/*
 * Splash ad view that sizes itself from the screen height when constructed. It carries the splash
 * options (total timeout, immersive and reward flags) and passes window focus changes on to the
 * listeners registered with it. loadAd checks for the main thread before handing off to
 * AdBaseLayout. getPlatformTimeOut derives a per-platform timeout from the total timeout and the
 * number of platforms configured in ADMobGenSDK. destroy clears the listener and the focus
 * listeners, runs the base teardown, then removes the child views.
 */
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.biz.widget.AdBaseLayout;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏
 *
 */
public final class ADMobGenSplashView extends AdBaseLayout<ADMobGenSplashAdListener, ADMobGenSplashView> {

    /** 总超时时间,默认5秒 */
    private long timeout;
    /** 是否沉浸式开屏,默认false */
    private boolean immersive;
    /** 是否是激励广告 */
    private boolean rewardAd;
    /**
     * 焦点变化监听集合
     */
    private List<ADMobGenSplashWindowFocusChangedListener>
            focusListeners = new ArrayList<ADMobGenSplashWindowFocusChangedListener>();

    /**
     * @param activity  上下文对象
     * @param bubbleH   占屏幕高度百分比
     */
    public ADMobGenSplashView(Activity activity, double bubbleH) {
        this(activity, bubbleH, 0);
    }

    /**
     *
     * @param activity 上下文对象
     *
     * @param bubbleH 占屏幕高度百分比
     *
     * @param index 广告对象下标
     */
    public ADMobGenSplashView(Activity activity, double bubbleH, int index) {
        super(activity, 1000, index);

        int his = ADMobGenSDK.instance().getScreenHeight(activity);

        timeout = 5000L; //总超时时间
        // The minimum height is 70% of the screen height but never below 100 px; for example, a
        // 1920 px screen gives 1344.
        setMinimumHeight((int)Math.max(100f, his * 0.7f));

        // bubbleH only takes effect inside [0.75, 1.0]; any other value keeps 75%. On a 1920 px
        // screen, 0.5 still gives 1440, while 0.9 gives 1728.
        int bubbleHeight = (int)(his * 0.75);
        if (0.75 <= bubbleH && 1.0 >= bubbleH) {
            bubbleHeight = (int)(his * bubbleH);
        }
        int maxHeight = getResources().getDisplayMetrics().heightPixels;

        // Uses a full-screen layout when the computed height is zero, reaches the display's pixel
        // height, or when bubbleH is exactly -1. Because -1 lies outside the accepted range, only
        // this check makes that value full-screen.
        if (bubbleHeight == 0 || bubbleHeight >= maxHeight || -1 == bubbleH) {
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        } else {
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bubbleHeight));
        }
    }

    /**
     * @param context 上下文对象
     */
    public ADMobGenSplashView(Activity context) {
        this(context, 0.75);
    }

    /**
     * 设置是否是激励广告
     *
     * @param rewardAd 是否是激励广告
     */
    public void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public final void setListener(ADMobGenSplashAdListener listener) {
        super.setListener(listener);
    }

    @Override
    public final boolean isRewardAd() {
        return rewardAd;
    }

    @Override
    public final ADMobGenSplashAdListener getListener() {
        return super.getListener();
    }

    @Override
    public final boolean distinguishRewardAd() {
        return true;
    }

    @Override
    public final ADMobGenSplashView getParam() {
        return this;
    }

    @Override
    public final int getInformationOrNativeType() {
        return 0;
    }

    @Override
    public final String getAdStrType() {
        return "startup";
    }

    @Override
    public final void loadAd() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("\u5e7f\u544a\u5fc5\u987b\u5728\u4e3b\u7ebf\u7a0b\u83b7\u53d6");
        }

        super.loadAd();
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
        setListener(null);
        // Once the focus listeners are cleared, focus changes after destroy are no longer passed
        // on.
        if (null != focusListeners) {
            focusListeners.clear();
        }
        super.destroy();
        removeAllViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            // The size is re-read on every pass, so a listener added during dispatch is called as
            // well. An exception from any listener is printed and skips the listeners after it,
            // and it does not propagate to the view framework.
            for (int index = 0; index < focusListeners.size(); index ++) {
                ADMobGenSplashWindowFocusChangedListener listener = focusListeners.get(index);
                if (null != listener) {
                    listener.onWindowFocusChanged(hasWindowFocus);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 窗口焦点变化监听
     */
    public interface ADMobGenSplashWindowFocusChangedListener {

        /**
         * 窗口焦点变化
         *
         * @param hasFocus 是否获取焦点
         */
        void onWindowFocusChanged(boolean hasFocus);
    }

    /**
     * 开屏广告类超时时长 ms
     *
     * @return ms
     */
    public final long getTimeout() {
        return timeout;
    }

    /**
     * 设置开屏广告总超时时长
     * @param timeout ms
     */
    public final void setTimeout(long timeout) {
        this.timeout = timeout;
    }


    public boolean isImmersive() {
        return immersive;
    }

    /**
     * 是否是沉浸式展示开屏广告
     *
     * @param immersive
     */
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    /**
     * 增加开屏广告焦点变化监听
     *
     * @param listener 焦点变化监听
     */
    public void addADMobGenSplashWindowFocusChangedListener(ADMobGenSplashWindowFocusChangedListener listener) {
        // Null listeners are ignored. The same listener can be added more than once and is then
        // called once for each add.
        if (null != focusListeners && null != listener) {
            focusListeners.add(listener);
        }
    }

    /**
     * 获取单个平台总超时时长,默认一个平台3秒
     *
     * @return 单个平台超时时长
     */
    public long getPlatformTimeOut() {
        // With fewer than three platforms, a single platform may use the whole timeout; with three
        // or more, or a null platform list, it is 3000 ms. The result never drops below 3000 ms:
        // with two platforms, a 5000 ms timeout stays 5000 and a 2000 ms timeout becomes 3000.
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        long time;
        if (null != platforms && platforms.length < 3) {
            time = timeout;
        } else {
            time = 3000L;
        }
        return Math.max(3000L, time);
    }
}
