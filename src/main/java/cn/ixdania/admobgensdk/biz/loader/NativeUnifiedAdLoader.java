/*
 * Loads a native unified ad by trying an ordered list of ad platforms until one accepts the
 * request. loadAd and onPlatformChanged clamp the ad index and wait for the SDK config if it is
 * not ready. They then fill adInfos with entries for supported platforms and call loadPlatform
 * from position 0 of getPlatformOrder(). A platform with no config, no position id, no controller,
 * or a controller that refuses the load goes through onPlatformFailed to the next position.
 * Asynchronous failures come back through the wrapper's onADFailed and continue the same chain,
 * and release later destroys every controller and clears every wrapper created along the way.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNativeUnified;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.NativeUnifiedAdWrapper;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.model.AdInfo;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 原生广告加载器
 */
public class NativeUnifiedAdLoader extends AdControllerBase<ADMobGenNativeUnified, IADMobGenNativeUnifiedAdController> {

    /**
     * One wrapper per platform attempt, appended in loadPlatform and kept until release clears
     * each one's ad states.
     */
    private List<NativeUnifiedAdWrapper> wrappers = new ArrayList<>();
    /**
     * Set only when a load has to wait for the SDK config; release unregisters it and drops the
     * reference.
     */
    private SdkConfigManager.ConfigLoadListener configListener;

    public NativeUnifiedAdLoader(ADMobGenNativeUnified mAd) {
        super(mAd);
    }

    @Override
    protected void loadControllers() {
        // Controllers are built by reflection from the platform names the SDK reports; a platform
        // whose controller cannot be instantiated gets no map entry, which loadPlatform later
        // reports as an empty controller.
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        if (platforms != null && platforms.length > 0) {
            for (int i = 0; i < platforms.length; ++i) {
                String platform = platforms[i];
                // Only names accepted by isSupportedPlatform get a controller, so other reported
                // platforms are never tried by this loader.
                if (isSupportedPlatform(platform)) {
                    String controllerName = ReflectHelper.getNativeUnifiedAdControllerClassName(platform);
                    IADMobGenNativeUnifiedAdController controller =
                            (IADMobGenNativeUnifiedAdController) ReflectHelper.createInstance(
                                    controllerName);
                    if (controller != null) {
                        controllers.put(platform, controller);
                    }
                }
            }
        }
    }

    @Override
    public void loadAd() {
        // A plain load always starts with ad index 1.
        onPlatformChanged(1);
    }

    @Override
    public void onPlatformChanged(int adIndex) {
        // Checked before the try block, so a released ad fails before any WebView or config work
        // is done.
        if (!isAdValid()) {
            failAd("所有", "广告对象已经被释放");
            return;
        }
        try {
            // When the SDK asks for a WebView check and TimersManager has none, the whole request
            // fails without trying any platform.
            if (ADMobGenSDK.instance().checkWeb() &&
                    TimersManager.instance().getWebView() == null) {
                failAd("所有", "该手机暂时不支持WebView");
                return;
            }
            // Clamps the index into 1..3: 0 or -2 becomes 1, 5 becomes 3, and 2 stays 2.
            if (adIndex <= 0) {
                adIndex = 1;
            } else if (adIndex > 3) {
                adIndex = 3;
            }
            loadAdWhenReady(adIndex);
        } catch (Exception e) {
            failAd("所有", "获取广告时发生了未知异常");
        }
    }

    @Override
    protected void release() {
        try {
            // Unregisters the listener loadAdWhenReady may have added, then destroys every
            // controller and clears each wrapper's states before emptying both collections; any
            // exception is printed and swallowed.
            SdkConfigManager.getInstance().removeListener(configListener);
            configListener = null;
            for (Map.Entry<String, IADMobGenNativeUnifiedAdController> controllerEntry : controllers.entrySet()) {
                IADMobGenNativeUnifiedAdController controller = controllerEntry.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            for (int j = 0; j < wrappers.size(); ++j) {
                wrappers.get(j).clearAdStates();
            }
            wrappers.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPlatformFailed(
            String platform, String reason, int nextIndex, boolean needSave, int adIndex, List<String> platforms) {
        // Logs the skipped platform and moves straight to nextIndex; needSave is forwarded as
        // loadPlatform's needRecord, so synchronous skips keep the flag they were given.
        logFailure(platform, reason);
        loadPlatform(nextIndex, adIndex, needSave, platforms);
    }

    @Override
    protected void loadAdInfos(String adStrType) {
        // Fills adInfos only while it is empty, so later calls reuse the first result. Null
        // entries and entries for unsupported platforms are dropped, so a config list with only
        // unsupported platforms leaves adInfos empty and loadAdNow fails the request.
        if (adInfos.isEmpty()) {
            List<AdInfo> infos = SdkConfigManager.getInstance().getSource().getAdList(rewardAd,
                    adStrType, getAdIndex(), distinguishReward);
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); ++i) {
                    AdInfo adInfo = infos.get(i);
                    if (adInfo != null && isSupportedPlatform(adInfo.getPlatform())) {
                        adInfos.add(adInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onReset() {
        // After the base reset, only the controller stored under "gdt" is resumed; other platforms
        // get no call here.
        super.onReset();
        try {
            if (controllers != null) {
                IADMobGenNativeUnifiedAdController gdtController = controllers.get("gdt");
                if (gdtController != null) {
                    gdtController.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAdWhenReady(int adIndex) {
        // With config already loaded the load starts synchronously; otherwise it starts from the
        // listener callback with the same clamped index.
        if (SdkConfigManager.getInstance().isInitDone()) {
            loadAdNow(adIndex);
        } else {
            configListener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    loadAdNow(adIndex);
                }
            };
            SdkConfigManager.getInstance().addListener(configListener);
        }
    }

    private void loadAdNow(int adIndex) {
        if (isAdValid()) {
            loadAdInfos(getAdStrType());
            // No usable ad entry for this type and index ends the request before any platform is
            // tried.
            if (adInfos.isEmpty()) {
                failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
                return;
            }
            loadPlatform(0, adIndex, true, getPlatformOrder());
        } else {
            failAd("所有", "广告对象已经被释放");
        }
    }

    private void loadPlatform(int count, final int adIndex, boolean needRecord, final List<String> platforms) {
        try {
            // Past the last position, or once the ad is released, the chain stops with one overall
            // failure; with three platforms, count 3 lands here.
            if (platforms == null || count >= platforms.size() || !isAdValid()) {
                failAd("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            final String platform = platforms.get(count);
            IADMobGenConfiguration config = SdkConfigManager.getInstance().getSdkConfig(
                    platform);
            if (config == null) {
                onPlatformFailed(platform, "配置信息为空", count + 1, true, adIndex, platforms);
                return;
            }
            // The position id comes from the platform config for getAdIndex(), not from the
            // adIndex argument.
            String posid = config.getNativeUnifiedId(getAdIndex());
            if (TextUtils.isEmpty(posid)) {
                onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空", count + 1, true, adIndex, platforms);
                return;
            }
            IADMobGenNativeUnifiedAdController controller = controllers.get(platform);
            if (controller == null) {
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", count + 1, true, adIndex,
                        platforms);
                return;
            }
            final int index = count;
            // On asynchronous failure this wrapper logs and records its platform, then tries index
            // + 1 with needRecord false, or reports one combined failure when index was the last
            // position.
            NativeUnifiedAdWrapper wrapper = new NativeUnifiedAdWrapper(getAd(), config, loadStrategy) {
                @Override
                public void onADFailed(String reason) {
                    logFailure(sdkName, reason);
                    recordPlatform(sdkName);
                    if (index + 1 < platforms.size()) {
                        loadPlatform(index + 1, adIndex, false, platforms);
                    } else {
                        super.onADFailed("尝试获取各个平台的广告均失败了");
                    }
                }
            };
            wrapper.setSlotId(getAdStrType());
            // Kept so release can clear its states even if the platform never answers.
            wrappers.add(wrapper);
            logEvent(platform);
            // A false return means the controller refused the load synchronously; the platform is
            // recorded and the chain moves on at once.
            boolean succeed = controller.loadAd(adIndex, getAd(), config, wrapper);
            if (!succeed) {
                recordPlatform(platform);
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", count + 1, true, adIndex, platforms);
                return;
            }
            // Loads started from loadAdNow or from a synchronous skip call isFlowEnabled; loads
            // started from a wrapper callback pass false and skip it.
            if (needRecord) {
                isFlowEnabled();
            }
            // The request event is reported only after the controller accepted the load.
            AdmobApi.reportEvent(platform, getAdStrType(), "request", getAdIndex());
        } catch (Exception e) {
            // Any exception ends the whole request instead of moving on to the next platform.
            e.printStackTrace();
            failAd("所有", "获取广告时发生了未知异常");
        }
    }

    /**
     * Exact, case-sensitive match against a fixed set of six platform keys.
     */
    private boolean isSupportedPlatform(String platform) {
        return "gdt".equals(platform) || "MGADSDK".equals(platform) || "mobvsita".equals(
                platform) || "baidu".equals(platform) || "AdMob".equals(
                platform) || "ksadsdk".equals(platform);
    }
}
