/*
 * Loads an information-stream ad by trying the configured third-party platforms one after another
 * until one accepts the request. loadControllers builds a controller for each platform name from
 * ADMobGenSDK. loadAd checks the ad object and WebView support. It then waits for SdkConfigManager
 * to finish initialising, after which loadPlatforms reads the slot list and starts loadPlatform at
 * index 0. Each platform failure moves to the next index, whether it happens at once or comes
 * later through the wrapping listener. release undoes the config listeners, controllers and
 * wrappers created along the way.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.api.AdmobApi;
import cn.ixdania.admobgensdk.biz.listener.InformationAdListener;
import cn.ixdania.admobgensdk.biz.manager.SdkConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.util.ReflectHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InformationAdLoader extends AdControllerBase<ADMobGenInformation, IADMobGenInformationAdController> {


    /**
     * Config-ready callbacks registered while SdkConfigManager was still initialising. Each loadAd
     * call made before initialisation adds one, and release unregisters all of them.
     */
    private List<SdkConfigManager.ConfigLoadListener> listeners = new ArrayList<>();
    /**
     * Listener wrappers created, one per platform attempt, so release can free them.
     */
    private List<InformationAdListener> requests = new ArrayList<>();
    public InformationAdLoader(ADMobGenInformation rewardAd) {
        super(rewardAd);
    }

    @Override
    protected void loadControllers() {
        // If this is null or empty, controllers stays empty, so every later attempt fails the
        // missing-controller check.
        String platforms[] = ADMobGenSDK.instance().getPlatforms();
        if (platforms == null || platforms.length == 0){
            return;
        }
        for (int i = 0; i < platforms.length; i++) {
            String platform = platforms[i];
            IADMobGenInformationAdController informationAdController =
                    (IADMobGenInformationAdController) ReflectHelper.createInstance(
                            ReflectHelper.getInformationAdControllerClassName(platform));
            // A null instance means the controller class could not be created, so the platform is
            // left out of controllers rather than stored as null.
            if (informationAdController == null){
                continue;
            }
            controllers.put(platform, informationAdController);
        }
    }


    @Override
    public void loadAd() {
        if(!isAdValid()){//广告对象被释放了
            failAd("所有", "广告对象已经被释放");
            return;
        }
        try {
            // When web support is required, a missing shared WebView ends the load before any
            // platform is tried.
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
            //移除监听
            for (int i = 0; i < listeners.size(); i++) {
                // Unregistering first keeps a late config callback from starting loadPlatforms on
                // a released loader.
                SdkConfigManager.ConfigLoadListener listener = listeners.get(i);
                SdkConfigManager.getInstance().removeListener(listener);
            }
            listeners.clear();
            //销毁第三方广告
            Iterator<Map.Entry<String,IADMobGenInformationAdController>> entries = controllers.entrySet().iterator();
            while (entries.hasNext()){
                Map.Entry<String,IADMobGenInformationAdController> entry = entries.next();
                IADMobGenInformationAdController  controller = entry.getValue();
                if(controller != null){
                    controller.destroyAd();
                }
            }
            controllers.clear();
            //释放srv创建的
            for (int i = 0; i < requests.size(); i++) {
                // Wrappers are released after the controllers are destroyed. The list is then
                // cleared, so a second release does nothing more.
                requests.get(i).release();
            }
            requests.clear();
        } catch (Exception e) {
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
        // If config is ready, loading starts synchronously on this call. Otherwise it starts from
        // onConfigLoaded when SdkConfigManager reports completion.
        if(SdkConfigManager.getInstance().isInitDone()){//已经初始化了
            loadPlatforms();
        }else{
            SdkConfigManager.ConfigLoadListener listener = new SdkConfigManager.ConfigLoadListener() {
                @Override
                public void onConfigLoaded() {
                    loadPlatforms();
                }
            };
            listeners.add(listener);
            SdkConfigManager.getInstance().addListener(listener);
        }
    }

    //按顺序加载广告
    private void loadPlatforms() {
        // This is checked again because, with deferred config, it runs later, after the ad may
        // have been released.
        if(!isAdValid()){//广告对象被释放了
            failAd("所有", "广告对象已经被释放");
            return;
        }
        // An empty result means no slot is configured or enabled for this ad type, so no platform
        // is tried.
        loadAdInfos(getAdStrType());
        if(adInfos.isEmpty()){
            failAd("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            return;
        }
        //加载
        loadPlatform(0, true, getPlatformOrder());
    }

    //加载某个平台的广告
    private void loadPlatform(final int platformIndex, final boolean first, final List<String> platforms) {
        try {
            // This ends the chain. For platforms [A, B], a failure at index 1 calls back with
            // index 2, which is not below size 2, so the all-failed message is reported here.
            if (platforms == null || platformIndex >= platforms.size() || !isAdValid()){
                failAd("所有", "尝试获取各个平台的广告均失败了");
                return;
            }
            final String platform = platforms.get(platformIndex);
            // Each check below skips to platformIndex + 1 through onPlatformFailed, which logs the
            // reason and calls this method again.
            final IADMobGenConfiguration cfg = SdkConfigManager.getInstance().getSdkConfig(platform);
            //没有数据
            if(cfg == null){
                onPlatformFailed(platform, "配置信息为空", platformIndex + 1, true, 1, platforms);
                return;
            }
            //判断当前广告类型和序号对应的广告位是否存在
            String informationId = cfg.getNativeId(getAdIndex(), getAd().getInformationOrNativeType());
            if(TextUtils.isEmpty(informationId)){
                onPlatformFailed(platform,  "当前广告类型和序号对应的广告位为空", platformIndex + 1, true, 1, platforms);
                return;
            }

            //找到对应的广告控制器
            final IADMobGenInformationAdController controller = controllers.get(platform);
            if(controller == null){//控制器是空的
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", platformIndex + 1, true, 1, platforms);
                return;
            }

            //反馈
            final InformationAdListener adListener = new InformationAdListener(getAd(), cfg, loadStrategy) {

                @Override
                public void onADFailed(String msg) {
                    //记录日志
                    logFailure(sdkName, msg);

                    //市场数统计
                    recordPlatform(sdkName);

                    //请求下一个平台
                    if (platformIndex + 1 < platforms.size()) {

                        // Later attempts pass first as false, so the flow check runs only for the
                        // attempt that starts the chain.
                        loadPlatform(platformIndex + 1, false, platforms);

                    } else {//广告都失败了,返回

                        // Only the last platform's failure reaches the base listener.
                        super.onADFailed("尝试获取各个平台的广告均失败了");

                    }

                }
            };
            adListener.setPlacementId(getAdStrType());
            //SDK自己创建的需要自己释放
            requests.add(adListener);

            //市场数统计
            logEvent(platform);
            // A false return is counted and handled like the immediate failures above. Failures
            // that arrive later come through the wrapper's onADFailed instead.
            boolean result = controller.loadAd(getAd(), cfg, adListener);
            if(!result){
                //市场数统计
                recordPlatform(platform);
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", platformIndex + 1, true, 1, platforms);
                return;
            }
            //流量分出
            if (first) {
                isFlowEnabled();
            }
            AdmobApi.reportEvent(platform, getAdStrType(),"request",getAdIndex());
        } catch (Exception e) {
            // An unexpected exception ends the chain here, and no further platform is tried.
            e.printStackTrace();
            failAd("所有", "获取广告时发生了未知异常");
        }
    }
}
