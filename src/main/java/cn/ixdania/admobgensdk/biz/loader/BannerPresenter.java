/*
 * Loads a banner ad by trying the configured ad platforms one at a time, in platform order, until
 * one accepts the request. loadAd checks the ad object and WebView support. loadAdWhenReady then
 * either goes on at once or waits on an SdkConfigManager listener until the SDK config has loaded.
 * loadAdNow fills the ad infos and starts loadAdFromPlatform at index 0. Each failure moves to the
 * next index, either at once through onPlatformFailed or later from the listener's onADFailed,
 * until the list runs out. The controller being tried is kept in bannerController so listener
 * callbacks can destroy it, and every listener goes into adInstances so releaseAll can free them
 * along with the controllers.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.BannerAdListener;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * presenter implement of banner
 */
public class BannerPresenter extends AdControllerBase<ADMobGenBannerView, IADMobGenBannerAdController> {

    /**
     * Controller of the most recent platform attempt, set in loadAdFromPlatform. destroyCurrentAd
     * reads it when the listener reports failure or close.
     */
    private IADMobGenBannerAdController bannerController;

    // for memory management, we need to clean
    private List<BannerAdListener> adInstances = new ArrayList<>();

    public BannerPresenter(ADMobGenBannerView adMob) {
        super(adMob);
    }

    /**
     * Builds one controller per platform that ADMobGenSDK reports, creating each by reflection
     * from its class name. A platform whose instance comes back null gets no entry, so
     * loadAdFromPlatform later finds no controller for it and skips to the next platform.
     */
    @Override
    protected void loadControllers() {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        if (platforms != null && platforms.length > 0) {
            for (String platform : platforms) {
                String className = ReflectHelper.getBannerAdControllerClassName(platform);
                IADMobGenBannerAdController adController
                        = (IADMobGenBannerAdController) ReflectHelper.createInstance(className);
                if (adController != null) {
                    // controller
                    controllers.put(platform, adController);
                }
            }
        }
    }



    @Override
    public void onPlatformChanged(int interval) {
        // not in use for banner
    }

    /**
     * Entry point. Any exception thrown while checking WebView or starting the load is turned into
     * a failure attributed to all platforms rather than reaching the caller.
     */
    @Override
    public void loadAd() {
        if (isAdValid()) {
            try {
                // WebView support is only required when checkWeb is on. In that case a missing
                // WebView fails the whole ad before any platform is tried.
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

    @Override
    protected void release() {
        releaseAll();
    }

    // in case the SDK config is not loaded yet, we wait for it with this listener
    private SdkConfigManager.ConfigLoadListener sdkConfigListener;

    /**
     * Clears every resource in turn: the current controller, the pending config listener, all
     * controllers and all listeners. One try wraps it all, so an exception in any controller's
     * destroyAd or any listener's release skips the steps after it.
     */
    private void releaseAll() {
        try {
            bannerController = null;
            // remove configLoadListener to avoid memory leak
            SdkConfigManager.getInstance().removeListener(sdkConfigListener);
            this.sdkConfigListener = null;
            // Every controller that loadControllers created is destroyed, not just the one for the
            // platform that served the ad.
            for (Map.Entry<String, IADMobGenBannerAdController> entry: controllers.entrySet()) {
                IADMobGenBannerAdController controller = entry.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            // release AdListener
            for (int i = 0; i < this.adInstances.size(); i ++) {
                adInstances.get(i).release();
            }
            // Emptying both collections after releasing them drops the presenter's references, so
            // a later load starts with no controllers.
            this.adInstances.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Loads at once if SDK config initialisation has finished. Otherwise it defers the same
     * loadAdNow call to a listener, which releaseAll detaches if the presenter is released first.
     */
    private void loadAdWhenReady () {
        if (SdkConfigManager.getInstance().isInitDone()) {
            // load ad directly
            loadAdNow();
        } else {
            // set onLoadListener
            sdkConfigListener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    // load ad
                    loadAdNow();
                }
            };
            // The listener is also stored in sdkConfigListener so that releaseAll can pass the
            // same instance to removeListener.
            SdkConfigManager.getInstance().addListener(sdkConfigListener);
        }
    }

    /**
     * Checks validity again because it may run later from the config listener, after the ad object
     * was released.
     */
    private void loadAdNow () {
        if (isAdValid()) {
            loadAdInfos(getAdStrType());
            // adInfos is read after loadAdInfos for this ad type. An empty list means no ad slot
            // is configured or enabled, so no platform is tried.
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
     * Logs the failure and moves on to the given next index. The channel count is not used for
     * banners, and calledFromLoadAd is passed through unchanged.
     */
    @Override
    protected void onPlatformFailed(String controllerName, String errMsg, int nextIndex,
                                 boolean calledFromLoadAd, int channel_count,  List<String> platforms) {
        logFailure(controllerName, errMsg);
        loadAdFromPlatform(nextIndex, calledFromLoadAd,
                platforms);
    }

    /**
     * Tries platforms.get(index) and falls through to index + 1 whenever a step fails. Example
     * with platforms [a, b]: if a has no config, onPlatformFailed calls this with index 1. If b's
     * controller then returns false, index 2 is not less than size 2, so the else branch fails the
     * whole ad.
     */
    private void loadAdFromPlatform(final int index, final boolean calledFromLoadAd,
                                    final List<String> platforms) {
        try {
            if (platforms != null && index < platforms.size() && isAdValid()) {
                getAd().removeAllViews(); // empty the view for adding new adview.
                String platform = platforms.get(index);
                final IADMobGenConfiguration sdkConfig =
                        SdkConfigManager.getInstance().getSdkConfig(platform);

                // The fallback calls are synchronous recursion back into this method, so a long
                // run of failures nests one frame per platform.
                if (sdkConfig == null) {
                    onPlatformFailed(platform, "配置信息为空", index + 1, true, 1, platforms);
                } else {
                    // The banner slot is looked up by the ad index. An empty or null id means this
                    // platform has nothing configured for this slot.
                    String id = sdkConfig.getBannerId(getAdIndex());
                    if (TextUtils.isEmpty(id)) {
                        //banner id is null or empty, skip it
                        onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空",
                                index + 1, true, 1, platforms);
                    } else {
                        // The field is overwritten on each attempt, so destroyCurrentAd always
                        // targets the platform tried last.
                        bannerController = controllers.get(platform);
                        if (bannerController == null) {
                            // fails
                            onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确",
                                    index + 1, true, 1, platforms);
                        } else {
                            // The container is created before the listener so it can be handed to
                            // the listener's constructor.
                            RelativeLayout bannerContainer =
                                    bannerController.createBannerContainer(getAd());
                            logEvent(platform);
                            BannerAdListener bannerListener = new BannerAdListener(getAd(),
                                    sdkConfig, bannerContainer, loadStrategy){
                                @Override
                                public void onADFailed(String msg) {
                                    // destroy current ad to release memory, clear current ad
                                    destroyCurrentAd();
                                    // Qualified with BannerPresenter.this so the presenter's
                                    // logFailure is the one called from inside the anonymous
                                    // listener.
                                    BannerPresenter.this.logFailure(sdkName, msg);
                                    recordPlatform(sdkName);
                                    // Only after the last platform does the listener report a
                                    // final failure to its superclass. Otherwise it tries the next
                                    // index with calledFromLoadAd set to false, because this path
                                    // is reached asynchronously.
                                    if ((index + 1) >= platforms.size()) {
                                        super.onADFailed("尝试获取各个平台的广告均失败了");
                                    } else {
                                        loadAdFromPlatform(index + 1, false,
                                                platforms);
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    // destroy current ad to release memory, clear current ad
                                    destroyCurrentAd();
                                    super.onAdClose();
                                }
                            };
                            bannerListener.setPlacementId(getAdStrType());
                            // Each attempt adds its own listener, so the list grows by one per
                            // platform tried until release clears it.
                            adInstances.add(bannerListener);
                            // A false return means the platform refused the request synchronously.
                            // The platform is recorded and the next index is tried at once,
                            // without waiting for a callback.
                            if (!bannerController.
                                    loadAd(getAd(), sdkConfig, bannerListener)) {
                                recordPlatform(platform);
                                onPlatformFailed(platform,
                                        "获取第三方平台广告时出现异常", index + 1,
                                        true, 1, platforms);
                            } else {
                                // isBannerEnabled runs only on attempts reached through the loadAd
                                // path or onPlatformFailed, not on fallbacks started from the
                                // listener's onADFailed.
                                if (calledFromLoadAd) {
                                    isBannerEnabled();
                                }
                                AdmobApi.reportEvent(platform,
                                        getAdStrType(), "request", getAdIndex());
                            }
                        }
                    }
                }
            } else {
                // Reached when the index has passed the end of the list, the list is null, or the
                // ad object has been released.
                failAd("所有","尝试获取各个平台的广告均失败了");
            }
        } catch (Exception e) {
            // A nested call's own catch handles exceptions first, so this block reports only those
            // thrown before the recursion, or by this attempt itself.
            e.printStackTrace();
            failAd("所有","获取广告时发生了未知异常");
        }
    }

    /**
     * Exceptions from the platform's destroyAd are printed and swallowed, so the listener
     * callbacks that call this always go on to their fallback or close handling.
     */
    private void destroyCurrentAd() {
        if (bannerController != null) {
            try {
                bannerController.destroyAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
