/*
 * Loads a splash ad into the ADMobGenSplashView by trying configured platforms in order within a
 * time budget. loadAd runs once: it computes timeoutMillis, posts a main-thread fallback that
 * fails the ad, records startTime and, once the SDK config is ready, starts loadPlatform at
 * position 0. Each attempt clears the view, adds a fresh container from the platform controller
 * and wraps the platform callbacks. The wrapper moves to the next platform on failure and cancels
 * the fallback on receive, exposure, click or close. failAd and the wrapper's last failure share
 * failNotified, so those two paths deliver at most one failure to the developer.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.SplashAdWrapper;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.util.EnvironmentCheck;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开屏广告加载器
 */
public class SplashAdLoader extends AdControllerBase<ADMobGenSplashView, IADMobGenSplashAdController> {

    private List<SplashAdWrapper> wrappers = new ArrayList<>();
    /**
     * Set when loading really starts; loadPlatform compares elapsed time against timeoutMillis
     * before each platform.
     */
    private long startTime;
    /**
     * Replaced in loadAd by max(3000, ad timeout) + 500.
     */
    private long timeoutMillis = 5000L;
    /**
     * Makes loadAd a one-shot: once set, later calls neither post another fallback nor restart the
     * chain.
     */
    private boolean started;
    /**
     * Reset for each attempt so onAdClose reaches the developer once per container.
     */
    private boolean closed;
    /**
     * Written only by updateDelayState, together with delayPassed.
     */
    private boolean startupEnabled;
    /**
     * Shared by failAd and the wrapper's final failure so only one failure reaches the ad's
     * listener.
     */
    private boolean failNotified;
    private boolean delayPassed = false;
    private SdkConfigManager.ConfigLoadListener configListener;
    /**
     * Main-looper handler for the timeout fallback; removeHandlerCallbacks sets it to null, after
     * which nothing is posted or cancelled again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SplashAdLoader(ADMobGenSplashView mAd) {
        super(mAd);
    }

    @Override
    public void loadControllers() {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        if (platforms != null && platforms.length > 0) {
            for (String platform : platforms) {
                String controllerName = ReflectHelper.getSplashAdControllerClassName(platform);
                IADMobGenSplashAdController controller =
                        (IADMobGenSplashAdController) ReflectHelper.createInstance(
                                controllerName);
                if (controller != null) {
                    controllers.put(platform, controller);
                }
            }
        }
    }

    @Override
    public void loadAd() {
        if (isAdValid()) {
            // The invalid-ad branch below still sets started, so repeated calls on a released ad
            // fail again without retrying.
            if (!started) {
                try {
                    // 广告加载的最大等待时间
                    timeoutMillis = Math.max(3000L, getAd().getTimeout()) + 500L;

                    // 超时兜底：至少10秒后回调失败
                    if (handler != null) {
                        // Example: an ad timeout of 2000 gives timeoutMillis 3500 and a fallback
                        // after 10000 ms; a timeout of 12000 gives 12500 for both.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                failAd("所有", "广告获取超时");
                            }
                        }, Math.max(timeoutMillis, 10000L));
                    }
                    // The fallback is already posted at this point; failAd removes it again if
                    // WebView support is missing, and this early return leaves started false.
                    if (ADMobGenSDK.instance().checkWeb() &&
                            TimersManager.instance().getWebView() == null) {
                        failAd("所有", "该手机暂时不支持WebView");
                        return;
                    }

                    // 记录开始加载的时间，用于超时判断
                    startTime = System.currentTimeMillis();
                    loadAdWhenReady();
                } catch (Exception e) {
                    failAd("所有", "获取广告时发生了未知异常");
                }
            }
        } else {
            failAd("所有", "广告对象已经被释放");
        }
        // Reached after the try block or after the invalid-ad failure, but not after the WebView
        // return above.
        started = true;
    }

    @Override
    protected void release() {
        releaseAll();
    }

    @Override
    protected void onPlatformFailed(
            String platform, String reason, int nextIndex, boolean needSave, int adIndex, List<String> platforms) {
        logFailure(platform, reason);
        // Splash attempts carry no index or record flag, so only the next position and the list
        // are forwarded.
        loadPlatform(nextIndex, platforms);
    }

    @Override
    protected void failAd(String platform, String reason) {
        // Logging and cancelling the fallback happen on every call; only the listener notification
        // is guarded, by failNotified and isListenerAvailable.
        logFailure(platform, reason);
        removeHandlerCallbacks();
        if (failNotified || !isListenerAvailable()) {
            return;
        }
        failNotified = true;
        getAd().getListener().onADFailed(reason);
    }

    private void loadAdWhenReady() {
        if (isAdValid()) {
            // 如果加载广告的容器对象为空，广告无法展示，直接报错
            if (getAd().getParent() == null) {
                failAd("所有", "广告的容器为空");
            } else {
                // 根据配置加载广告
                // 1. 如果SDK早已初始化好，则立即加载
                if (SdkConfigManager.getInstance().isInitDone()) {
                    loadAdNow();
                } else {
                    // 2. 否则，注册监听等待SDK初始化好再加载
                    configListener = new SdkConfigManager.ConfigLoadListener() {
                        @Override
                        public void onConfigLoaded() {
                            loadAdNow();
                        }
                    };
                    SdkConfigManager.getInstance().addListener(configListener);
                }
            }
        } else {
            failAd("所有", "广告对象已经被释放");
        }
    }

    private void loadAdNow() {
        if (isAdValid()) {
            loadAdInfos(getAdStrType());
            // 广告位为空，直接尝试获取所有平台广告失败
            if (adInfos.isEmpty()) {
                failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
                return;
            }
            loadPlatform(0, getPlatformOrder());
        } else {
            failAd("所有", "广告对象已经被释放");
        }
    }

    private void loadPlatform(final int count, final List<String> platforms) {
        try {
            // The budget is checked only when a platform is about to be tried: with timeoutMillis
            // 3500, a switch 3600 ms after start fails the ad, while a single slow platform is
            // left to the handler fallback.
            if ((System.currentTimeMillis() - startTime) >= timeoutMillis) {
                failAd("所有", "一定时间内第三方广告SDK没有获取成功");
                return;
            }
            if (platforms == null || count >= platforms.size() ||
                    !isAdValid()) {
                failAd("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            // 获取当前平台
            final String platform = platforms.get(count);
            IADMobGenConfiguration config = SdkConfigManager.getInstance().getSdkConfig(
                    platform);
            // 找不到该平台的配置，直接失败
            if (config == null) {
                onPlatformFailed(platform, "配置信息为空", count + 1, true, 1, platforms);
                return;
            }
            String posid = config.getSplashId(getAdIndex());
            // 该平台的广告位为空，直接失败
            if (TextUtils.isEmpty(posid)) {
                onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空",
                        count + 1, true, 1, platforms);
                return;
            }
            // 根据平台名找到广告控制器（封装好平台SDK功能的类对象）
            IADMobGenSplashAdController controller = controllers.get(platform);
            // 找不到该平台的控制器，直接失败
            if (controller == null) {
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确",
                        count + 1, true, 1, platforms);
                return;
            }
            // 移除旧的广告视图
            getAd().removeAllViews();
            // The container comes from the platform controller; a null container fails the whole
            // ad instead of moving to the next platform.
            final RelativeLayout splashContainer = controller.createSplashContainer(getAd());
            if (splashContainer == null) {
                failAd(platform, "广告容器创建失败了");
                return;
            } else {
                splashContainer.setBackgroundColor(Color.TRANSPARENT);
            }

            // A new container means a new close can be reported.
            closed = false;
            getAd().addView(splashContainer);
            logEvent(platform);

            // index freezes this attempt's position for the wrapper below, whose onADFailed
            // updates the delay state, records the platform and tries index + 1, or on the last
            // platform cancels the fallback and reports one combined failure if none was sent yet.
            final int index = count;
            // 封装第三方平台SDK回调接口，统一在一层回调给开发者
            SplashAdWrapper wrapper = new SplashAdWrapper(getAd(), config, loadStrategy) {
                @Override
                public void onADFailed(String reason) {
                    updateDelayState();
                    logFailure(sdkName, reason);
                    recordPlatform(sdkName);
                    // 失败，尝试获取下一个
                    if (index + 1 < platforms.size()) {
                        loadPlatform(index + 1, platforms);
                    } else {
                        removeHandlerCallbacks();
                        if (!failNotified) {
                            failNotified = true;
                            super.onADFailed("尝试获取各个平台的广告均失败了");
                        }
                    }
                }

                @Override
                public void onADReceiv() {
                    // Receive and exposure both cancel the fallback and update the delay state
                    // before forwarding to the developer.
                    removeHandlerCallbacks();
                    updateDelayState();
                    super.onADReceiv();
                }

                @Override
                public void onADExposure() {
                    removeHandlerCallbacks();
                    updateDelayState();
                    super.onADExposure();
                }

                @Override
                public void onADClick() {
                    // A click cancels the fallback but leaves the delay state alone.
                    removeHandlerCallbacks();
                    super.onADClick();
                }

                @Override
                public void onAdClose() {
                    removeHandlerCallbacks();
                    // Only the first close for the current container is forwarded; repeats are
                    // dropped until the next attempt resets closed.
                    if (!closed) {
                        closed = true;
                        super.onAdClose();
                    }
                }
            };
            wrapper.setPlacementId(getAdStrType());
            // Kept so releaseAll can release it even if the platform never answers.
            wrappers.add(wrapper);
            // 通过第三方平台控制器加载广告，交给第三方SDK去加载广告
            boolean succeed = controller.loadAd(getAd(), config, wrapper);
            // 广告加载失败，尝试加载下一个平台
            if (!succeed) {
                // A refused load records the platform and tries the next one; the request event is
                // sent only when the controller accepted the load.
                recordPlatform(platform);
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", count + 1, true, 1, platforms);
            } else {
                AdmobApi.reportEvent(platform, getAdStrType(), "request", getAdIndex());
            }
        } catch (Exception e) {
            // 获取广告过程发生了异常，提示上层,统一在外层回调给开发者
            e.printStackTrace();
            // Any exception ends the whole request through failAd, which also cancels the
            // fallback.
            failAd("所有", "获取广告时发生了未知异常");
        }
    }

    private void updateDelayState() {
        // 不满足条件时直接返回
        if (!EnvironmentCheck.canShowAds()) {
            return;
        }

        // 首次调用，或上次检查结果为真时，重新检查
        if (!delayPassed || startupEnabled) {
            // The first call sets delayPassed and computes startupEnabled; later calls recompute
            // only while it is still true, so once false it stays false. Trace: true on the first
            // call, false on the second, then unchanged.
            delayPassed = true;
            startupEnabled = isStartupEnabled();
        }
    }

    /**
     * 释放所有的第三方平台SDK对象
     */
    private void releaseAll() {
        try {
            // Cancels the fallback, unregisters the waiting config listener, destroys each
            // controller and releases each wrapper, then empties both collections; exceptions are
            // printed and swallowed.
            removeHandlerCallbacks();
            SdkConfigManager.getInstance().removeListener(configListener);
            configListener = null;
            for (Map.Entry<String, IADMobGenSplashAdController> controllerEntry : controllers.entrySet()) {
                IADMobGenSplashAdController controller = controllerEntry.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            for (int j = 0; j < wrappers.size(); ++j) {
                wrappers.get(j).release();
            }
            controllers.clear();
            wrappers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除handler
     */
    private void removeHandlerCallbacks() {
        if (handler != null) {
            try {
                // Passing null removes every pending runnable and message, including the timeout
                // fallback; the handler is then dropped so the fallback can never be posted again.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlatformChanged(int adIndex) {

    }
}
