/*
 * Loads a full screen video ad from the configured platforms in order, falling back to the next
 * platform when one fails. loadAd checks validity and WebView support. loadAdWhenReady waits on an
 * SdkConfigManager listener if config has not finished loading. loadAdNow then starts
 * loadAdFromPlatform at index 0. Synchronous failures advance through onPlatformFailed, and
 * asynchronous ones through the listener's onADFailed, which also stops falling back once the ad
 * has been received. release removes the pending config listener and destroys every controller and
 * listener the presenter collected.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.fullscreenvod.ADMobGenFullScreenVod;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.FullScreenVodAdListener;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenFullScreenVodAdController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * presenter implement of full screen vod
 */
public class FullScreenVodPresenter
        extends AdControllerBase<ADMobGenFullScreenVod, IADMobGenFullScreenVodAdController> {

    // in case of SDK config list is null, we need to set onConfigLoadListener
    private SdkConfigManager.ConfigLoadListener sdkListener;



    // for memory management, we need to clean
    private List<FullScreenVodAdListener> adInstances = new ArrayList<>();

    public FullScreenVodPresenter(ADMobGenFullScreenVod adMob) {
        super(adMob);
    }

    /**
     * Creates a controller by reflection for each platform that ADMobGenSDK lists. Platforms whose
     * instance is null get no entry and are skipped during loading.
     */
    @Override
    protected void loadControllers() {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        if (platforms != null && platforms.length > 0) {
            for (String platform : platforms) {
                String className = ReflectHelper.getFullScreenVodAdControllerClassName(platform);
                IADMobGenFullScreenVodAdController adController
                        = (IADMobGenFullScreenVodAdController) ReflectHelper.createInstance(className);
                if (adController != null) {
                    // controller
                    controllers.put(platform, adController);
                }
            }
        }
    }

    @Override
    public void onPlatformChanged(int interval) {
        // not in use for fullscreen vod
    }

    /**
     * Any exception during the WebView check or the start of loading is reported as a failure of
     * all platforms instead of being thrown.
     */
    @Override
    public void loadAd() {
        if (isAdValid()) {
            try {
                if (ADMobGenSDK.instance().checkWeb() &&
                        TimersManager.instance().getWebView() == null) {
                    failAd("所有", "该手机暂时不支持WebView");
                } else {
                    loadAdWhenReady();
                }
            } catch (Exception e) {
                failAd("所有", "获取广告时发生了未知异常");
            }
        } else {
            failAd("所有", "广告对象已经被释放");
        }
    }

    /**
     * A single try wraps all cleanup, so an exception from one controller or listener stops the
     * remaining steps.
     */
    @Override
    protected void release() {
        try {
            // remove configLoadListener to avoid memory leak
            SdkConfigManager.getInstance().removeListener(sdkListener);
            this.sdkListener = null;
            for (Map.Entry<String, IADMobGenFullScreenVodAdController> entry: controllers.entrySet()) {
                IADMobGenFullScreenVodAdController controller = entry.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            // release AdListener
            for (int i = 0; i < this.adInstances.size(); i ++) {
                adInstances.get(i).release();
            }
            this.adInstances.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the failure and continues at nextIndex. The channel count argument is not used for full
     * screen video.
     */
    @Override
    protected void onPlatformFailed(String controllerName, String errMsg, int nextIndex,
                                 boolean calledFromLoadAd, int channel_count,  List<String> platforms) {
        logFailure(controllerName, errMsg);
        loadAdFromPlatform(nextIndex, calledFromLoadAd,
                platforms);
    }



    /**
     * Loads at once if config initialisation is done. Otherwise it registers a listener stored in
     * sdkListener, which release removes if the presenter goes away first.
     */
    private void loadAdWhenReady () {
        if (SdkConfigManager.getInstance().isInitDone()) {
            // load ad directly
            loadAdNow();
        } else {
            // set onLoadListener
            sdkListener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    // load ad
                    loadAdNow();
                }
            };
            SdkConfigManager.getInstance().addListener(sdkListener);
        }
    }

    /**
     * Checks validity again since it may run from the config listener after release. An empty
     * adInfos for this ad type fails the ad without trying any platform.
     */
    private void loadAdNow () {
        if (isAdValid()) {
            loadAdInfos(getAdStrType());
            if (adInfos.isEmpty()) {
                failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            } else {
                // tell ad load start
                loadAdFromPlatform(0, true, getPlatformOrder());
            }
        } else {
            // fail ad
            failAd("所有","广告对象已经被释放");

        }
    }



    /**
     * Walks the platform order by index. Example with [a, b]: if a has no controller, b is tried
     * at once. If b's listener later reports failure, index + 1 equals size 2, so the listener
     * reports the final failure instead of trying further.
     */
    private void loadAdFromPlatform(final int index, boolean calledFromLoadAd, final List<String> platforms) {
        try {
            if (platforms != null && index < platforms.size() && isAdValid()) {
                String platform = platforms.get(index);
                final IADMobGenConfiguration sdkConfig =
                        SdkConfigManager.getInstance().getSdkConfig(platform);

                if (sdkConfig == null) {
                    onPlatformFailed(platform, "配置信息为空", index + 1, true, 1, platforms);
                } else {
                    // The slot id is looked up by the ad index. A null or empty id means this
                    // platform has no slot here.
                    String id = sdkConfig.getFullScreenVideoId(getAdIndex());
                    if (TextUtils.isEmpty(id)) {
                        // full screen video id is null or empty, skip it
                        onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空",
                                index + 1, true, 1, platforms);
                    } else {
                        IADMobGenFullScreenVodAdController fullScreenVodController = controllers.get(platform);
                        if (fullScreenVodController == null) {
                            // fails
                            onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确",
                                    index + 1, true, 1, platforms);
                        } else {
                            FullScreenVodAdListener fullScreenVodAdListener = new FullScreenVodAdListener(getAd(),
                                    sdkConfig, loadStrategy){
                                @Override
                                public void onADFailed(String msg) {
                                    logFailure(sdkName, msg);
                                    recordPlatform(sdkName);
                                    // no fallback once an ad was received
                                    if ((index + 1) >= platforms.size() || received) {
                                        super.onADFailed("尝试获取各个平台的广告均失败了");
                                    } else {
                                        loadAdFromPlatform(index + 1, false,
                                                platforms);
                                    }
                                }
                            };
                            fullScreenVodAdListener.setPlacementId(getAdStrType());
                            // Every listener created is kept so release can release it, including
                            // those from failed attempts.
                            adInstances.add(fullScreenVodAdListener);
                            logEvent(platform);
                            // false means the platform refused the request outright. It is
                            // recorded and the next platform is tried synchronously.
                            if (fullScreenVodController.loadAd(getAd(), sdkConfig,fullScreenVodAdListener)) {
                                // isFlowEnabled is called only on attempts reached through the
                                // load path or onPlatformFailed, not on fallbacks from the
                                // listener.
                                if (calledFromLoadAd) {
                                    isFlowEnabled();
                                }
                                AdmobApi.reportEvent(platform, getAdStrType(), "request", getAdIndex());
                            } else {
                                recordPlatform(platform);
                                onPlatformFailed(platform,
                                        "获取第三方平台广告时出现异常", index + 1,
                                        true, 1, platforms);
                            }
                        }
                    }
                }
            } else {
                // Reached when the list is null, the index is past its end, or the ad object is no
                // longer valid.
                failAd("所有","尝试获取各个平台的广告均失败了");
            }
        } catch (Exception e) {
            // Nested fallback calls catch their own exceptions, so this covers only failures
            // raised by this attempt.
            e.printStackTrace();
            failAd("所有","获取广告时发生了未知异常");
        }
    }
}
