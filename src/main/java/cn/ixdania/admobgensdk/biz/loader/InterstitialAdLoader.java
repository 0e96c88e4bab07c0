/*
 * Loads an interstitial ad by trying the configured platforms in order, using the same chain as
 * the other loaders here. loadControllers skips the baidu platform. The slot id is looked up by ad
 * index alone. Fallback after a later failure stops once the wrapper's received flag is set. Only
 * one pending config listener is held. loadAd validates the ad and WebView support, waits for
 * config if needed, then walks the platform order through loadPlatform. release removes the
 * listener, destroys the controllers and releases the wrappers.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.interstitial.ADMobGenInterstitial;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.InterstitialAdWrapper;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInterstitialAdController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 插屏广告
 */

public class InterstitialAdLoader extends AdControllerBase<ADMobGenInterstitial, IADMobGenInterstitialAdController> {

    /**
     * The single pending config callback. Another loadAd call before initialisation replaces the
     * reference held here.
     */
    private SdkConfigManager.ConfigLoadListener listener;
    /**
     * Wrappers created per platform attempt, kept so release can free them.
     */
    private List<InterstitialAdWrapper> requests =  new ArrayList<>();

    public InterstitialAdLoader(ADMobGenInterstitial rewardAd) {
        super(rewardAd);
    }
    @Override
    protected void loadControllers() {
        String platforms[] = ADMobGenSDK.instance().getPlatforms();
        if (platforms == null || platforms.length == 0){
            return;
        }
        for (int i = 0; i < platforms.length; i++) {
            // baidu is never added to controllers by this method, so a baidu entry in the platform
            // order finds no controller in loadPlatform.
            String platform = platforms[i];
            //过滤掉百度
            if(isBaiduPlatform(platform)){
                continue;
            }
            IADMobGenInterstitialAdController  baseNativeAdController =
                    (IADMobGenInterstitialAdController) ReflectHelper.createInstance(
                            ReflectHelper.getInterstitialAdControllerClassName(platform));
            if (baseNativeAdController == null){
                continue;
            }
            controllers.put(platform, baseNativeAdController);
        }
    }

    private boolean isBaiduPlatform(String platform) {
        // Exact, case-sensitive match on the platform name.
        return "baidu".equals(platform);
    }

    @Override
    public void loadAd() {
        if(!isAdValid()){//广告对象被释放了
            failAd("所有", "广告对象已经被释放");
            return;
        }
        try {
            // When web support is required and no shared WebView exists, the load fails before
            // config is consulted.
            if(ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null ){//需要webview
                failAd("所有", "该手机暂时不支持WebView");
                return;
            }
            requestWhenReady();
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
            // Removing the listener first prevents a late onConfigLoaded from starting a load
            // after release.
            SdkConfigManager.getInstance().removeListener(listener);
            listener = null;
            //销毁第三方广告
            Iterator<Map.Entry<String,IADMobGenInterstitialAdController>> entries = controllers.entrySet().iterator();
            while (entries.hasNext()){
                Map.Entry<String,IADMobGenInterstitialAdController> entry = entries.next();
                IADMobGenInterstitialAdController controller = entry.getValue();
                if(controller != null){
                    controller.destroyAd();
                }
            }
            //释放srv创建的
            for (int i = 0; i < requests.size(); i++) {
                InterstitialAdWrapper adWrapper = requests.get(i);
                // Each wrapper is released before the list and the controller map are cleared.
                adWrapper.release();
            }
            requests.clear();
            controllers.clear();
        } catch (Exception e) {
            // Cleanup errors are only printed, so release never throws.
            e.printStackTrace();
        }
    }

    @Override
    public void onPlatformChanged(int platformIndex) {
        //do nothing
    }


    /**
     * 请求某个平台
     */
    @Override
    protected void onPlatformFailed(String sdkName, String msg, int nextIndex, boolean first, int platformIndex, List<String> platforms) {
        //记录日志
        logFailure(sdkName, msg);
        //加载下个平台
        loadPlatform(nextIndex ,first, platforms);
    }

    //接受配置初始化完成的回调
    private void requestWhenReady() {
        boolean isInitDone = SdkConfigManager.getInstance().isInitDone();
        // When config is already loaded, platforms are tried synchronously within loadAd.
        if(isInitDone){//已经初始化了
            loadPlatforms();
        }else{
            listener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    loadPlatforms();
                }
            };
            SdkConfigManager.getInstance().addListener(listener);
        }
    }

    //按顺序加载广告
    private void loadPlatforms() {
        if(!isAdValid()){//广告对象被释放了
            failAd("所有", "广告对象已经被释放");
            return;
        }
        // Slot infos are read by ad type string. If none exist, the ad fails without trying any
        // platform.
        loadAdInfos(getAdStrType());
        if(adInfos.isEmpty()){
            failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            return;
        }
        loadPlatform(0, true, getPlatformOrder());
    }

    //加载某个平台的广告
    private void loadPlatform(final int platformIndex, final boolean first, final List<String> platforms) {
        try {
            // An index past the end means every platform was tried. With three platforms, the
            // third failure arrives here with index 3.
            if (platforms == null || platformIndex >= platforms.size() || !isAdValid()){
                failAd("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            final String platform = platforms.get(platformIndex);
            final IADMobGenConfiguration cfg = SdkConfigManager.getInstance().getSdkConfig(platform);
            //没有数据
            if(cfg == null){
                onPlatformFailed(platform, "配置信息为空", platformIndex + 1, true, 1, platforms);
                return;
            }
            //判断当前广告类型和序号对应的广告位是否存在
            String interstitialId = cfg.getInterstitialId(getAdIndex());
            // An empty interstitial id for this ad index makes the platform fail and moves on to
            // the next.
            if(TextUtils.isEmpty(interstitialId)){
                onPlatformFailed(platform,  "当前广告类型和序号对应的广告位为空", platformIndex + 1, true, 1, platforms);
                return;
            }

            //找到对应的广告控制器
            final IADMobGenInterstitialAdController controller = controllers.get(platform);
            if(controller == null){//控制器是空的
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", platformIndex + 1, true, 1, platforms);
                return;
            }

            //反馈
            final InterstitialAdWrapper adListener = new InterstitialAdWrapper(getAd(), cfg, loadStrategy) {

                @Override
                public void onADFailed(String msg) {
                    //记录日志
                    logFailure(sdkName, msg);

                    //市场数统计
                    recordPlatform(sdkName);

                    //请求下一个平台
                    if (platformIndex + 1 < platforms.size() && !received) {

                        // Fallback continues only while a later platform exists and received is
                        // false. Otherwise the base listener gets the all-failed message.
                        loadPlatform(platformIndex + 1, false, platforms);

                    } else {//广告都失败了,返回

                        super.onADFailed("尝试获取各个平台的广告均失败了");

                    }

                }
            };
            // The slot id is set to the ad type string before the wrapper is stored and handed to
            // the controller.
            adListener.setSlotId(getAdStrType());
            //SDK自己创建的需要自己释放
            requests.add(adListener);

            //市场数统计
            logEvent(platform);
            // A false return means the controller did not start the request. It is counted and
            // handled like the synchronous failures above.
            boolean result = controller.loadAd(getAd(), cfg, adListener);
            if(!result){
                //市场数统计
                recordPlatform(platform);
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", platformIndex + 1, true, 1, platforms);
                return;
            }
            //流量分出
            if (first) {
                // The flow check runs only when this attempt began the chain.
                isFlowEnabled();
            }
            // The request event is sent only after a controller has accepted the request.
            AdmobApi.reportEvent(platform, getAdStrType(),"request",getAdIndex());
        } catch (Exception e) {
            // An exception ends the chain with a single failure report.
            e.printStackTrace();
            failAd("所有", "获取广告时发生了未知异常");
        }
    }
}
