/*
 * Requests full-screen draw-feed express ads. loadAd sizes the slot to the screen in dp, asks a
 * lazily created TTAdNative to load, and keeps each DrawVodExpressAdListener in drawAdList.
 * destroyAd drops the loader, releases each tracked listener and nulls the list.
 */
package cn.ixdania.admobgensdk.toutiao.drawvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVodController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.DrawVodExpressAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenDrawVodControllerImp implements IADMobGenDrawVodController {
    private TTAdNative adNative;

    /**
     * Holds one listener per loadAd call that reached the request, until destroyAd releases them.
     */
    private List<DrawVodExpressAdListener> drawAdList = new ArrayList<>();

    @Override
    public boolean loadAd(int adCount, IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, ADMobGenDrawVodListener listener) {
        if(adMobGenAd != null && !adMobGenAd.isDestroy() && configuration != null){
            String currentDrawVodId = configuration.getDrawVodId(adMobGenAd.getAdIndex());
            // Screen size in pixels divided by density gives dp: 1080 x 1920 px at density 3
            // requests a 360 x 640 dp view.
            float density = adMobGenAd.getActivity().getResources().getDisplayMetrics().density;
            float expressWidth = ADMobGenSDK.instance().getScreenWidth(adMobGenAd.getActivity()) / density;
            float expressHeight = ADMobGenSDK.instance().getScreenHeight(adMobGenAd.getActivity()) / density;
            AdSlot.Builder builder = new AdSlot.Builder();
            // adCount is clamped, so 0 or a negative value still asks for one ad.
            AdSlot adSlot = builder.setCodeId(currentDrawVodId)
                    .setSupportDeepLink(true)
                    .setAdCount(Math.max(1, adCount))
                    .setExpressViewAcceptedSize(expressWidth,expressHeight) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640,320)
                    .build();
            TTAdNative adNative = getAdNative(adMobGenAd);
            if(adNative == null){
                return false;
            }
            DrawVodExpressAdListener drawVodListener = new DrawVodExpressAdListener(adMobGenAd, listener);
            adNative.loadExpressDrawFeedAd(adSlot, drawVodListener);
            // The check is needed because destroyAd sets the list to null; listeners from later
            // loads are then not tracked.
            if(drawAdList != null){
                drawAdList.add(drawVodListener);
            }
            return true;
        }
        return false;
    }

    private TTAdNative getAdNative(IADMobGenAd adMobGenAd){
        // Unlike the banner controller, this loader is kept across loads and only cleared by
        // destroyAd.
        if(adNative == null){
            TTAdManager manager = SdkInitImp.getAdManager();
            if(manager != null){
                adNative = manager.createAdNative(adMobGenAd.getActivity());
            }
        }
        return adNative;
    }

    @Override
    public void destroyAd() {
        // Exceptions thrown while releasing listeners are caught and printed rather than
        // propagated to the caller.
        try{
            adNative = null;
            if(drawAdList != null){
                for(int i = 0; i < drawAdList.size(); i++){
                    DrawVodExpressAdListener drawVodExpressAdListener = drawAdList.get(i);
                    drawVodExpressAdListener.release();
                }
                drawAdList.clear();
                drawAdList = null;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
}
