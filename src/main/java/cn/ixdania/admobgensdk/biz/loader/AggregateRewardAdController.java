/*
 * Loads an aggregate reward ad by trying the configured platforms one at a time. It falls back to
 * a plain reward video ad when they run out asynchronously or when the screen is not portrait.
 * loadAd checks the ad and WebView support and waits for SDK config if needed. loadPlatforms then
 * fills adInfos and starts loadPlatform at index 0 over the strategy's order. Each attempt's
 * RewardAdListener is kept in pendingRequests, and its failure callback moves on to the next
 * index. Immediate failures go through onPlatformFailed, which logs and recurses with the next
 * index.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.content.res.Configuration;
import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.reward.ADMobGenAggregateRewardAd;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.biz.listener.RewardAdListener;
import cn.ixdania.admobgensdk.biz.ad.reward.aggregate.AggregateRewardListener;
import cn.ixdania.admobgensdk.biz.manager.AggregateRewardManager;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenAggregateRewardAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AggregateRewardAdController extends AdControllerBase<ADMobGenAggregateRewardAd, IADMobGenAggregateRewardAdController> {

    /**
     * Created on the first fallback and reused on later ones; released and nulled by release.
     */
    private AggregateRewardListener rewardListener;
    private SdkConfigManager.ConfigLoadListener readyListener;
    /**
     * Each per-attempt listener stays here until release, which releases each one; entries are not
     * removed on success or failure.
     */
    private List<RewardAdListener> pendingRequests = new ArrayList<>();
    /**
     * Fallback reward video for the same activity and ad index. It is assigned after super
     * returns, so it does not exist yet while loadControllers runs.
     */
    private ADMobGenRewardVod rewardVod;

    public AggregateRewardAdController(ADMobGenAggregateRewardAd ad) {
        super(ad);
        rewardVod = new ADMobGenRewardVod(ad.getActivity(), ad.getAdIndex());
    }

    @Override
    protected void loadControllers() {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        if (platforms == null || platforms.length <= 0) {
            return;
        }

        for (String sdkName : platforms) {
            // Only this one platform name gets a controller. Any other name in the order later
            // fails in loadPlatform for a missing controller, and loading moves to the next index.
            if ("AdMob".equals(sdkName)) {
                IADMobGenAggregateRewardAdController c = (IADMobGenAggregateRewardAdController) ReflectHelper
                        .createInstance(ReflectHelper.getAggregateRewardAdControllerClassName(sdkName));
                if (c != null) {
                    controllers.put(sdkName, c);
                }
            }

        }
    }

    @Override
    public void loadAd() {
        if (!isAdValid()) {
            failAd("\u6240\u6709", "\u5e7f\u544a\u5bf9\u8c61\u5df2\u7ecf\u88ab\u91ca\u653e");
            return;
        }
        try {
            // When the SDK requires a WebView and the timer manager holds none, loading stops
            // before any platform is tried.
            if (ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null) {
                failAd("\u6240\u6709", "\u8be5\u624b\u673a\u6682\u65f6\u4e0d\u652f\u6301WebView");
                return;
            }
            loadWhenReady();
        } catch (Exception ex) {
            failAd("\u6240\u6709", "\u83b7\u53d6\u5e7f\u544a\u65f6\u53d1\u751f\u4e86\u672a\u77e5\u5f02\u5e38");
        }

    }

    @Override
    protected void release() {
        try {
            if (rewardListener != null) {
                rewardListener.release();
                rewardListener = null;
            }

            if (rewardVod != null) {
                rewardVod.destroy();
                rewardVod = null;
            }

            // Unregistering first means a config load that finishes later no longer starts
            // loadPlatforms for this controller.
            SdkConfigManager.getInstance().removeListener(readyListener);
            readyListener = null;
            for (Map.Entry<String, IADMobGenAggregateRewardAdController> entry : controllers.entrySet()) {
                IADMobGenAggregateRewardAdController temp = entry.getValue();
                if (temp != null) {
                    temp.destroyAd();
                }
            }

            for (int i = 0; i < pendingRequests.size(); i++) {
                RewardAdListener listener = pendingRequests.get(i);
                listener.release();
            }
            pendingRequests.clear();
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPlatformFailed(String sdkName, String errorMessage, int index, boolean forceNext, int loadMode, List<String> platformArray) {
        logFailure(sdkName, errorMessage);
        loadPlatform(index, forceNext, platformArray);
    }

    private void loadWhenReady() {
        // If config is ready the load starts at once. Otherwise loadPlatforms runs from the config
        // callback, where isAdValid guards against a controller destroyed in the meantime.
        if (SdkConfigManager.getInstance().isInitDone()) {
            loadPlatforms();
        } else {
            readyListener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    loadPlatforms();
                }
            };
            SdkConfigManager.getInstance().addListener(readyListener);
        }
    }

    private void loadPlatforms() {
        if (isAdValid()) {
            loadAdInfos(getAdStrType());
            // An empty list fails the whole request without trying the fallback reward video.
            if (adInfos.isEmpty()) {
                failAd("\u6240\u6709",
                        "\u8be5\u5e7f\u544a\u7c7b\u578b\u8be5\u5e7f\u544a\u5e8f\u53f7\u4e0b\u6ca1\u6709\u914d\u7f6e\u5e7f\u544a\u4f4d\u6216\u5e7f\u544a\u4f4d\u6ca1\u6709\u5f00\u542f");
                return;
            }
            // forceNext is true here and on the immediate-failure retries; the asynchronous
            // failure path passes false.
            loadPlatform(0, true, getPlatformOrder());
        } else {
            failAd("\u6240\u6709", "\u5e7f\u544a\u5bf9\u8c61\u5df2\u7ecf\u88ab\u91ca\u653e");
        }
    }


    private void loadPlatform(final int index, final boolean forceNext, final List<String> platformArray) {
        try {
            //没有渠道时认为全部失败
            if (platformArray == null || index >= platformArray.size() || !isAdValid()) {
                failAd("\u6240\u6709",
                        "\u5c1d\u8bd5\u83b7\u53d6\u5404\u4e2a\u5e73\u53f0\u7684\u5e7f\u544a\u5747\u5931\u8d25\u4e86");
                return;
            }

            // Any orientation other than portrait skips every platform and goes straight to the
            // fallback reward video.
            int orientation = getAd().getActivity().getResources().getConfiguration().orientation;
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                loadRewardVod();
                return;
            }

            final String sdkName = platformArray.get(index);

            IADMobGenConfiguration config = SdkConfigManager.getInstance().getSdkConfig(sdkName);
            // A missing config, an empty slot id and a missing controller each count as an
            // immediate failure. They are logged and retried at index + 1 without being recorded
            // in the strategy.
            if (config == null) {
                onPlatformFailed(sdkName, "\u914d\u7f6e\u4fe1\u606f\u4e3a\u7a7a", index + 1, true, 1, platformArray);
                return;
            }

            //判断当前广告位ID是否为空
            String aggregateRewardId = config.getAggregateRewardId(getAdIndex());
            if (TextUtils.isEmpty(aggregateRewardId)) {
                onPlatformFailed(sdkName, "\u5f53\u524d\u5e7f\u544a\u7c7b\u578b\u548c\u5e8f\u53f7\u5bf9\u5e94\u7684\u5e7f\u544a\u4f4d\u4e3a\u7a7a", index + 1, true, 1
                        , platformArray);
                return;
            }

            //根据广告SDKName获取对应的controller
            IADMobGenAggregateRewardAdController controller = controllers.get(sdkName);
            if (controller == null) {
                onPlatformFailed(sdkName, "\u8be5\u5e73\u53f0\u7684\u63a7\u5236\u5668\u662f\u7a7a\u7684\uff0c\u8bf7\u68c0\u67e5\u76f8\u5e94\u5e73\u53f0SDK\u662f\u5426\u5bfc\u5165\u548c\u6df7\u6dc6\u662f\u5426\u6b63\u786e", index + 1, true, 1
                        , platformArray);
                return;
            }


            // The failure callback records the platform, then tries the next index or, after the
            // last one, falls back. So with [A, B], an asynchronous failure of B calls
            // loadRewardVod, whereas a synchronous one reaches the index check and fails
            // everything.
            RewardAdListener rewardAdListener = new RewardAdListener(getAd(), config, loadStrategy) {
                @Override
                public void onADFailed(String errorMessage) {
                    logFailure(sdkName, errorMessage);
                    recordPlatform(sdkName);
                    if (index + 1 < platformArray.size()) {
                        loadPlatform(index + 1, false, platformArray);
                    } else {
                        loadRewardVod();
                    }
                }
            };

            rewardAdListener.setPlacementId(getAdStrType());
            pendingRequests.add(rewardAdListener);

            logEvent(sdkName);
            // A false return means the platform did not start the request. The platform is then
            // recorded in the strategy as well as logged before the next index is tried.
            boolean isAppReqSuccess = controller.loadAd(getAd(), config, getAd().getRewardWord(),
                    AggregateRewardManager.getInstance().getClient(), rewardAdListener);
            if (!isAppReqSuccess) {
                recordPlatform(sdkName);
                onPlatformFailed(sdkName, "\u83b7\u53d6\u7b2c\u4e09\u65b9\u5e73\u53f0\u5e7f\u544a\u65f6\u51fa\u73b0\u5f02\u5e38", index + 1, true, 1
                        , platformArray);
            } else {
                if (forceNext) {
                    isFlowEnabled();
                }

                //上报请求统计
                AdmobApi.reportEvent(sdkName, getAdStrType(), "request", getAdIndex());
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            failAd("\u6240\u6709", "\u83b7\u53d6\u5e7f\u544a\u65f6\u53d1\u751f\u4e86\u672a\u77e5\u5f02\u5e38");
        }
    }

    /**
     * The shared listener is attached before each load so the fallback reports through it. Once
     * rewardVod is gone, only an overall failure is sent, and only if the ad still has a listener.
     */
    private void loadRewardVod() {
        if (rewardVod != null && !rewardVod.isDestroy()) {
            if (rewardListener == null) {
                rewardListener = new AggregateRewardListener(getAd());
            }
            rewardVod.setListener(rewardListener);
            rewardVod.loadAd();
        } else if (isListenerAvailable()) {
            failAd("\u6240\u6709",
                    "\u805a\u5408\u6fc0\u52b1\u5e7f\u544a\u83b7\u53d6\u5931\u8d25\u4e86\u5e76\u4e14\u6fc0\u52b1\u5e7f\u544a\u7c7b\u578b\u4e3a\u7a7a");
        }
    }

    @Override
    public void onPlatformChanged(int index) {
    }

}
