/*
 * Loads native ads, asking a platform for one to three ads at once, from a fixed set of supported
 * platforms. The set is toutiao, AdMob and MGADSDK, and it filters both the controllers built and
 * the slot infos read. loadAd delegates to onPlatformChanged with a count of 1. onPlatformChanged
 * validates the ad and WebView support, clamps the count, and waits for config before
 * loadPlatforms reads slot infos under the "flow" strategy. loadPlatform then walks the platform
 * order, carrying the count to each controller's loadAd. On failure it moves to the next platform.
 * release removes the config listener, destroys the controllers and clears wrapper states.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.NativeAdWrapper;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.biz.model.AdInfo;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 原生广告
 */

public class NativeAdLoader extends AdControllerBase<ADMobGenNative, IADMobGenNativeAdController> {


    /**
     * The single pending config callback. It is removed in release.
     */
    private SdkConfigManager.ConfigLoadListener listener;
    /**
     * Wrappers created per attempt. release clears their states rather than releasing them.
     */
    private List<NativeAdWrapper> requests =  new ArrayList<>();
    public NativeAdLoader(ADMobGenNative admgn) {
        super(admgn);
    }

    @Override
    protected void loadControllers() {
        String platforms[] = ADMobGenSDK.instance().getPlatforms();
        if (platforms == null || platforms.length == 0){
            return;
        }
        for (int i = 0; i < platforms.length; i++) {
            // Unsupported platforms get no controller, so they fail the missing-controller check
            // if they appear in the order list.
            String platform = platforms[i];
            //目前只支持穿山甲，AdMob，MGSDK
            if(!isSupportedPlatform(platform)){
                continue;
            }
            IADMobGenNativeAdController  baseNativeAdController =
                    (IADMobGenNativeAdController) ReflectHelper.createInstance(
                            ReflectHelper.getNativeAdControllerClassName(platform));
            if (baseNativeAdController == null){
                continue;
            }
            controllers.put(platform, baseNativeAdController);
        }
    }

    @Override
    public void loadAd() {
        // A plain load asks for a single ad.
        onPlatformChanged( 1);
    }

    /**
     * The parameter is the number of ads to request, not a position in the platform list. It
     * becomes channelCount in loadPlatform.
     */
    @Override
    public void onPlatformChanged(int platformIndex) {
        if(!isAdValid()){//广告对象被释放了
            failAd("所有", "广告对象已经被释放");
            return;
        }
        try {
            if(ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null ){//需要webview
                failAd("所有", "该手机暂时不支持WebView");
                return;
            }
            // 请求数量限制在 1 到 3 之间
            if(platformIndex <= 0) {
                    // This keeps the count in the range 1 to 3. For example, 0 becomes 1, 5
                    // becomes 3, and 2 is unchanged.
                    platformIndex = 1;
                } else if (platformIndex > 3) {
                    platformIndex = 3;
                }
            // The clamped count is captured here and reused if loading is deferred until config is
            // ready.
            requestWhenReady( platformIndex);
        } catch (Exception e) {
            failAd("所有", "获取广告时发生了未知异常");
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void release() {
        try {
            // The listener is unregistered first so a late config callback cannot start a load on
            // a released loader.
            SdkConfigManager.getInstance().removeListener(listener);
            listener = null;
            //销毁第三方广告
            Iterator<Map.Entry<String,IADMobGenNativeAdController>> entries = controllers.entrySet().iterator();
            while (entries.hasNext()){
                Map.Entry<String,IADMobGenNativeAdController> entry = entries.next();
                IADMobGenNativeAdController controller = entry.getValue();
                if(controller != null){
                    controller.destroyAd();
                }
            }
            //释放srv创建的
            for (int i = 0; i < requests.size(); i++) {
                NativeAdWrapper adWrapper = requests.get(i);
                // Wrapper states are cleared one by one before the list and controllers are
                // emptied.
                adWrapper.clearAdStates();
            }
            requests.clear();
            controllers.clear();
        } catch (Exception e) {
            // Cleanup errors are only printed, so release never throws.
            e.printStackTrace();
        }
    }


    /**
     * 请求某个平台
     */
    @Override
    protected void onPlatformFailed(String sdkName, String msg, int nextIndex, boolean first, int platformIndex, List<String> platforms) {
        //记录日志
        logFailure(sdkName, msg);
        //加载下个平台
        loadPlatform(nextIndex, platformIndex, first, platforms);
    }

    @Override
    protected  void loadAdInfos(String loadStrategy) {
        // Slot infos are read only while adInfos is empty. If entries are already present, nothing
        // is read again.
        if(adInfos.isEmpty()){
            // The source is queried with the ad, strategy, ad index and the inherited
            // distinguishReward flag. A null result adds nothing.
            List<AdInfo> tempAdInfos = SdkConfigManager.getInstance().getSource().getAdList(rewardAd, loadStrategy, getAdIndex(),distinguishReward);
            if(tempAdInfos != null){
                for (int i = 0; i < tempAdInfos.size(); i++) {
                    AdInfo adInfo = tempAdInfos.get(i);
                    // Entries for unsupported platforms are dropped. If only those are configured,
                    // loadPlatforms fails on the empty check.
                    if (adInfos != null && isSupportedPlatform(adInfo.getPlatform())) {
                        adInfos.add(adInfo);
                    }
                }
            }
        }
    }

    //目前只支持穿山甲，AdMob，MGSDK
    private boolean isSupportedPlatform(String platform) {
        // Exact, case-sensitive names. Any other spelling counts as unsupported.
        return "toutiao".equals(platform) || "AdMob".equals(platform) || "MGADSDK".equals(platform);
    }

    //接受配置初始化完成的回调
    private void requestWhenReady(final int platformIndex ) {
        // If config is ready, loading runs synchronously. Otherwise it runs from onConfigLoaded
        // with the captured count.
        if(SdkConfigManager.getInstance().isInitDone()){//已经初始化了
            loadPlatforms(platformIndex);
        }else{
            // The callback closes over the clamped count, so a deferred load requests the same
            // number of ads.
            listener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    loadPlatforms( platformIndex);
                }
            };
            SdkConfigManager.getInstance().addListener(listener);
        }
    }

    //按顺序加载广告
    private void loadPlatforms(final int platformIndex) {
        if(!isAdValid()){//广告对象被释放了
            failAd("所有", "广告对象已经被释放");
            return;
        }
        // A fixed "flow" strategy is used for reading slot infos. The wrapper's slot id still uses
        // the ad type string.
        loadAdInfos("flow");
        if(adInfos.isEmpty()){
            failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            return;
        }
        //加载
        loadPlatform(0, platformIndex, true, getPlatformOrder());
    }

    //加载某个平台的广告
    private void loadPlatform(final int platformIndex, final int channelCount, final boolean first, final List<String> platforms) {
        try {
            // This ends the chain. An index equal to the list size means every platform has
            // failed.
            if (platforms == null || platformIndex >= platforms.size() || !isAdValid()){
                failAd("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            final String platform = platforms.get(platformIndex);
            final IADMobGenConfiguration cfg = SdkConfigManager.getInstance().getSdkConfig(platform);
            //没有数据
            if(cfg == null){
                // The channelCount argument is passed through onPlatformFailed so the next
                // platform gets the same ad count.
                onPlatformFailed(platform, "配置信息为空", platformIndex + 1, true, channelCount, platforms);
                return;
            }
            //判断当前广告类型和序号对应的广告位是否存在
            String informationId = cfg.getNativeId(getAdIndex(), getAd().getInformationOrNativeType());
            // The slot id depends on the ad index and the information-or-native type. If it is
            // empty, this platform is skipped.
            if(TextUtils.isEmpty(informationId)){
                onPlatformFailed(platform,  "当前广告类型和序号对应的广告位为空", platformIndex + 1, true, channelCount, platforms);
                return;
            }

            // A platform in the order list without a controller fails here, for example one
            // outside the supported set.
            final IADMobGenNativeAdController controller = controllers.get(platform);
            if(controller == null){//控制器是空的
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确",  platformIndex + 1, true, channelCount, platforms);
                return;
            }

            //反馈
            final NativeAdWrapper adListener = new NativeAdWrapper(getAd(), cfg, loadStrategy) {

                @Override
                public void onADFailed(String msg) {
                    //记录日志
                    logFailure(sdkName, msg);

                    //市场数统计
                    recordPlatform(sdkName);

                    //请求下一个平台
                    if (platformIndex + 1 < platforms.size()) {

                        // Later attempts pass first as false, so the flow check runs only once per
                        // chain.
                        loadPlatform(platformIndex + 1,channelCount, false, platforms);

                    } else {//广告都失败了,返回

                        // Only the last platform's failure reaches the base listener, with the
                        // all-failed message.
                        super.onADFailed("尝试获取各个平台的广告均失败了");

                    }

                }
            };
            // The slot id is set before the wrapper is stored for release and handed to the
            // controller.
            adListener.setSlotId(getAdStrType());
            //SDK自己创建的需要自己释放
            requests.add(adListener);

            //市场数统计
            logEvent(platform);
            // The controller is asked for channelCount ads. A false return counts as an immediate
            // failure.
            boolean result = controller.loadAd(channelCount, getAd(), cfg, adListener);
            if(!result){
                //市场数统计
                recordPlatform(platform);
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", platformIndex + 1, true, channelCount, platforms);
                return;
            }
            //流量分出
            if (first) {
                // The flow check runs only for the attempt that began the chain.
                isFlowEnabled();
            }
            // The request event is sent only after the controller accepted the request.
            AdmobApi.reportEvent(platform, getAdStrType(),"request",getAdIndex());
        } catch (Exception e) {
            // An exception ends the chain with a single failure report.
            e.printStackTrace();
            failAd("所有", "获取广告时发生了未知异常");
        }
    }
}
