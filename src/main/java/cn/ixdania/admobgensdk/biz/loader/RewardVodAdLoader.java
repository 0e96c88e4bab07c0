/*
 * Loads a reward video ad by trying configured platforms one after another. loadAd checks the ad
 * object and WebView support, waits for the SDK config if needed, fills adInfos, and starts
 * loadPlatform at position 0 of getPlatformOrder(). Synchronous refusals go through
 * onPlatformFailed to the next position. Asynchronous failures arrive in the wrapper's onADFailed,
 * which continues the chain unless the wrapper's received flag is set. release destroys every
 * controller and releases each wrapper created along the way.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.RewardVodAdWrapper;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告加载器
 */
public class RewardVodAdLoader extends AdControllerBase<ADMobGenRewardVod, IADMobGenRewardVodAdController> {

    /**
     * Every attempt's wrapper stays here until release calls release on each one.
     */
    private List<RewardVodAdWrapper> wrappers = new ArrayList<>();
    /**
     * Set only when loading must wait for the SDK config; release unregisters it.
     */
    private SdkConfigManager.ConfigLoadListener configListener;

    public RewardVodAdLoader(ADMobGenRewardVod mAd) {
        super(mAd);
    }

    @Override
    protected void loadControllers() {
        // Every reported platform name is tried by reflection; only names whose controller cannot
        // be instantiated are left out of the map.
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        if (platforms != null && platforms.length > 0) {
            for (String platform : platforms) {
                String controllerName = ReflectHelper.getRewardVodAdControllerClassName(platform);
                IADMobGenRewardVodAdController controller =
                        (IADMobGenRewardVodAdController) ReflectHelper.createInstance(
                                controllerName);
                if (controller != null) {
                    controllers.put(platform, controller);
                }
            }
        }
    }

    @Override
    public void loadAd() {
        // A released ad fails immediately with one callback, before the try block.
        if (!isAdValid()) {
            failAd("所有", "广告对象已经被释放");
            return;
        }
        try {
            // A missing WebView fails the whole request when the SDK asks for that check.
            if (ADMobGenSDK.instance().checkWeb() &&
                    TimersManager.instance().getWebView() == null) {
                failAd("所有", "该手机暂时不支持WebView");
                return;
            }
            loadAdWhenReady();
        } catch (Exception e) {
            failAd("所有", "获取广告时发生了未知异常");
        }
    }

    @Override
    public void onPlatformChanged(int adIndex) {
    }

    @Override
    protected void release() {
        try {
            // Unregisters any waiting config listener first, then destroys each controller and
            // releases each wrapper before emptying both collections; exceptions are printed and
            // swallowed.
            SdkConfigManager.getInstance().removeListener(configListener);
            configListener = null;
            for (Map.Entry<String, IADMobGenRewardVodAdController> controllerEntry : controllers.entrySet()) {
                IADMobGenRewardVodAdController controller = controllerEntry.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            for (int j = 0; j < wrappers.size(); ++j) {
                wrappers.get(j).release();
            }
            wrappers.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPlatformFailed(String platform, String reason, int nextIndex, boolean needSave, int adIndex, List<String> platforms) {
        // The adIndex argument is not used here; this chain only needs the next position, the
        // record flag and the platform list.
        logFailure(platform, reason);
        loadPlatform(nextIndex, needSave, platforms);
    }

    private void loadAdWhenReady() {
        // With config already loaded the load starts synchronously; otherwise loadAdNow runs from
        // the listener callback.
        if (SdkConfigManager.getInstance().isInitDone()) {
            loadAdNow();
        } else {
            configListener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    loadAdNow();
                }
            };
            SdkConfigManager.getInstance().addListener(configListener);
        }
    }

    private void loadAdNow() {
        if (isAdValid()) {
            loadAdInfos(getAdStrType());
            // No usable ad entry for this type and index ends the request before any platform is
            // tried.
            if (adInfos.isEmpty()) {
                failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
                return;
            }
            loadPlatform(0, true, getPlatformOrder());
        } else {
            failAd("所有", "广告对象已经被释放");
        }
    }

    private void loadPlatform(int count, boolean needRecord, final List<String> platforms) {
        try {
            // Stops with one overall failure once count passes the last position or the ad has
            // been released; with two platforms, count 2 lands here.
            if (platforms == null || count >= platforms.size() ||
                    !isAdValid()) {
                failAd("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            final String platform = platforms.get(count);
            IADMobGenConfiguration config = SdkConfigManager.getInstance().getSdkConfig(
                    platform);
            if (config == null) {
                onPlatformFailed(platform, "配置信息为空", count + 1, true, 1, platforms);
                return;
            }
            // The position id is read for getAdIndex(); an empty id skips this platform without
            // calling its controller.
            String posid = config.getRewardVodId(getAdIndex());
            if (TextUtils.isEmpty(posid)) {
                onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空",
                        count + 1, true, 1, platforms);
                return;
            }
            IADMobGenRewardVodAdController controller = controllers.get(platform);
            if (controller == null) {
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", count + 1,
                        true, 1, platforms);
                return;
            }
            final int index = count;
            // On asynchronous failure the wrapper logs and records its platform, then moves to
            // index + 1 with needRecord false. If this was the last platform, or the wrapper's
            // received flag is set, it reports one combined failure through the base wrapper
            // instead.
            RewardVodAdWrapper wrapper = new RewardVodAdWrapper(getAd(), config, loadStrategy) {
                @Override
                public void onADFailed(String reason) {
                    logFailure(sdkName, reason);
                    recordPlatform(sdkName);
                    if (index + 1 < platforms.size() &&
                            !received) {
                        loadPlatform(index + 1, false, platforms);
                    } else {
                        super.onADFailed("尝试获取各个平台的广告均失败了");
                    }
                }
            };
            wrapper.setSlotId(getAdStrType());
            wrappers.add(wrapper);
            logEvent(platform);
            // No ad index is passed to this controller; a false return means the platform refused
            // synchronously, so it is recorded and the next one is tried.
            boolean succeed = controller.loadAd(getAd(), config, wrapper);
            if (!succeed) {
                recordPlatform(platform);
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", count + 1, true, 1, platforms);
                return;
            }
            // Only loads not started from a wrapper callback call isFlowEnabled.
            if (needRecord) {
                isFlowEnabled();
            }
            // The request event is sent only after the controller accepted the load.
            AdmobApi.reportEvent(platform, getAdStrType(), "request", getAdIndex());
        } catch (Exception e) {
            // Any exception ends the whole request rather than trying the next platform.
            e.printStackTrace();
            failAd("所有", "获取广告时发生了未知异常");
        }
    }
}
