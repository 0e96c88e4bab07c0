/*
 * Loads draw video ads, asking for between one and three at a time, from the configured platforms
 * in order until one accepts the request. Controllers are created only for the two platforms named
 * in loadControllers. onPlatformChanged clamps the requested count and passes it through
 * loadAdWhenReady and loadAdNow into loadAdFromPlatform. loadAd calls it with a count of one. The
 * same count is carried through every fallback. Failures move to the next platform index, either
 * directly through onPlatformFailed or later from the listener's onADFailed, and running out of
 * platforms fails the whole ad. release detaches the pending config listener, destroys the
 * controllers and releases every listener kept in adInstances.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.DrawVodAdListener;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVodController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * draw view ad presenter
 */
public class DrawVodPresenter extends AdControllerBase<ADMobGenDrawVod, IADMobGenDrawVodController> {

    // in case of SDK config list is null, we need to set onConfigLoadListener
    private SdkConfigManager.ConfigLoadListener sdkListener;

    // for memory management, we need to clean
    private List<DrawVodAdListener> adInstances = new ArrayList<>();

    public DrawVodPresenter(ADMobGenDrawVod adMob) {
        super(adMob);
    }

    /**
     * Only the two listed platform names get a controller. For any other platform
     * loadAdFromPlatform finds no entry and falls through to the next index.
     */
    @Override
    protected void loadControllers() {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        if (platforms != null && platforms.length > 0) {
            for (String platform : platforms) {
                if ("toutiao".equals(platform)
                        || "ksadsdk".equals(platform)) {
                    String className = ReflectHelper.getDrawVodControllerClassName(platform);
                    IADMobGenDrawVodController adController
                            = (IADMobGenDrawVodController) ReflectHelper.createInstance(className);
                    if (adController != null) {
                        // add controller
                        controllers.put(platform, adController);
                    }
                }
            }
        }
    }


    /**
     * The parameter is the number of ads to request, not an interval. WebView and validity checks
     * come first, and any exception is reported as a failure of all platforms.
     */
    @Override
    public void onPlatformChanged(int adCount) {
        if (isAdValid()) {
            try {
                if (ADMobGenSDK.instance().checkWeb() &&
                        TimersManager.instance().getWebView() == null) {
                    failAd("所有", "该手机暂时不支持WebView");
                } else {
                    // the value 1-3
                    if (adCount <= 0) {
                        // Clamps the count into 1..3. For example 0 becomes 1, 5 becomes 3, and 2
                        // is kept as is.
                        adCount = 1;
                    } else if (adCount > 3) {
                        adCount = 3;
                    }
                    loadAdWhenReady(adCount);
                }
            } catch (Exception e) {
                failAd("所有", "获取广告时发生了未知异常");
            }
        } else {
            failAd("所有", "广告对象已经被释放");
        }
    }

    @Override
    public void loadAd() {
        // A plain load is the same path with a count of one.
        onPlatformChanged(1);
    }


    @Override
    protected void release() {
        // One try covers every step, so an exception from a controller's destroyAd or a listener's
        // release skips the cleanup after it.
        try {
            SdkConfigManager.getInstance().removeListener(sdkListener);
            this.sdkListener = null;
            for (Map.Entry<String, IADMobGenDrawVodController> entry: controllers.entrySet()) {
                IADMobGenDrawVodController controller = entry.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            // release AdListener
            for (int i = 0; i < this.adInstances.size(); i ++) {
                adInstances.get(i).release();
            }
            adInstances.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the single-ad presenters, this passes channel_count on, so the next platform is asked
     * for the same number of ads.
     */
    @Override
    protected void onPlatformFailed(String controllerName, String errMsg, int nextIndex,
                                    boolean calledFromLoadAd, int channel_count,  List<String> platforms) {
        logFailure(controllerName, errMsg);
        loadAdFromPlatform(nextIndex, channel_count, calledFromLoadAd,
                platforms);
    }

    /**
     * Captures channel_count as final so the deferred listener can still request the clamped count
     * once config loading finishes.
     */
    private void loadAdWhenReady (final int channel_count) {
        if (SdkConfigManager.getInstance().isInitDone()) {
            // load ad directly
            loadAdNow(channel_count);
        } else {
            // set onLoadListener
            sdkListener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    // load ad
                    loadAdNow(channel_count);
                }
            };
            // The listener is kept in sdkListener so release can remove the same instance.
            SdkConfigManager.getInstance().addListener(sdkListener);
        }
    }

    /**
     * Validity is checked again because this may run from the config listener after the ad object
     * was released.
     */
    private void loadAdNow(final int channel_count) {
        if (isAdValid()) {
            loadAdInfos(getAdStrType());
            // An empty adInfos after loading this ad type's infos means there is no configured or
            // enabled slot, so no platform is tried.
            if (adInfos.isEmpty()) {
                failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            } else {
                loadAdFromPlatform(0, channel_count, true,
                        getPlatformOrder());
            }
        } else {
            // fail ad
            failAd("所有", "广告对象已经被释放");
        }
    }

    /**
     * Tries platforms.get(index) and falls through to index + 1 on every failure. Example with
     * platforms [a, b] and a count of 2: if a has an empty draw video id, b is asked for 2 ads. If
     * b also fails, index 2 is not less than size 2 and the whole ad fails.
     */
    private void loadAdFromPlatform(final int index, final int channel_count,
                                    boolean calledFromLoadAd, final List<String> platforms) {
        try {
            if (platforms != null && index < platforms.size() && isAdValid()) {
                final String platform = platforms.get(index);
                final IADMobGenConfiguration sdkConfig =
                        SdkConfigManager.getInstance().getSdkConfig(platform);

                if (sdkConfig == null) {
                    onPlatformFailed(platform, "配置信息为空", index + 1,
                            true, channel_count, platforms);
                } else {
                    // The slot id is looked up by the ad index. An empty or null value skips this
                    // platform.
                    String id = sdkConfig.getDrawVodId(getAdIndex());
                    if (TextUtils.isEmpty(id)) {
                        onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空",
                                index + 1, true, channel_count, platforms);
                    } else {
                        IADMobGenDrawVodController controller =
                                controllers.get(platform);
                        if (controller == null) {
                            // fails
                            onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确",
                                    index + 1, true, channel_count, platforms);
                        } else {
                            // A new listener is built for each attempt. Its onADFailed is the
                            // asynchronous fallback, used when a request that was accepted fails
                            // later.
                            DrawVodAdListener drawVodListener = new DrawVodAdListener(getAd(),
                                    sdkConfig, loadStrategy){
                                @Override
                                public void onADFailed(String msg) {
                                    DrawVodPresenter.this.logFailure(sdkName, msg);
                                    recordPlatform(sdkName);
                                    // Only the last platform produces the listener's own final
                                    // failure. Otherwise it moves to the next index with
                                    // calledFromLoadAd set to false.
                                    if ((index + 1) >= platforms.size()) {
                                        super.onADFailed("尝试获取各个平台的广告均失败了");
                                    } else {
                                        // load view from next index if load view is failed
                                        loadAdFromPlatform(index + 1, channel_count,
                                                false, platforms);
                                    }
                                }
                            };
                            drawVodListener.setPlacementId(getAdStrType());
                            // Kept so release can call release on every listener created,
                            // including those from attempts that failed.
                            adInstances.add(drawVodListener);
                            logEvent(platform);
                            // true means the platform accepted the request for channel_count ads.
                            // false is treated as an immediate failure: the platform is recorded
                            // and the next one is tried synchronously.
                            if (controller.loadAd(channel_count, getAd(), sdkConfig, drawVodListener)) {
                                // isFlowEnabled is called only on attempts reached through the
                                // load path or onPlatformFailed, not on fallbacks from the
                                // listener's onADFailed.
                                if (calledFromLoadAd) {
                                    isFlowEnabled();
                                }
                                AdmobApi.reportEvent(platform, getAdStrType(), "request", getAdIndex());
                            } else {
                                recordPlatform(platform);
                                onPlatformFailed(platform, "获取第三方平台广告时出现异常",
                                        index + 1, true, channel_count, platforms);
                            }
                        }
                    }
                }
            } else {
                // Reached when the list is null, the index is past its end, or the ad object is no
                // longer valid.
                failAd("所有", "尝试获取各个平台的广告均失败了");
            }
        } catch (Exception e) {
            // Exceptions thrown inside nested fallback calls are caught by those calls' own try,
            // so this reports only failures from this attempt.
            e.printStackTrace();
            failAd("所有", "获取广告时发生了未知异常");
        }
    }
}
