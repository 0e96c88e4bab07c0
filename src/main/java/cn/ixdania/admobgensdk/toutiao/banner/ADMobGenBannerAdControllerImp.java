/*
 * Wraps the ad SDK's banner express ad in a host container. createBannerContainer builds one
 * container and keeps it. loadAd then detaches that container, drops the previous callback, sizes
 * and builds an AdSlot, and requests the ad with a BannerAdListener that is given the container.
 * It then re-adds the container to the ad's ViewGroup param. createBannerContainer must run before
 * loadAd, since loadAd returns false while the container is null. destroyAd releases the callback,
 * detaches and drops the container, so the next createBannerContainer makes a fresh one.
 */
package cn.ixdania.admobgensdk.toutiao.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.banner.HFContainer;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.BannerAdListener;
import cn.ixdania.admobgensdk.toutiao.compat.DeviceCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {
    private TTAdNative adNative;
    private RelativeLayout bannerContainer;
    private BannerAdListener bannerCallback;

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd adMobGenAd) {
        // When a container already exists it is returned unchanged; a null or destroyed ad gets
        // whatever is stored, which is null after destroyAd.
        if(adMobGenAd != null && !adMobGenAd.isDestroy() && bannerContainer == null){
            bannerContainer = new HFContainer(adMobGenAd.getActivity());
            // Empty listener so the container itself consumes clicks
            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return bannerContainer;
    }

    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener) {
        if(bannerContainer != null){
            // Detaching first matters because ViewGroup.addView throws if the child still has a
            // parent, and the same container is added again further down.
            ViewParent viewParent = bannerContainer.getParent();
            if(viewParent != null && viewParent instanceof ViewGroup){
                ((ViewGroup) viewParent).removeView(bannerContainer);
            }
            // Clearing the old callback and the cached TTAdNative here means every load gets a
            // newly created loader from getAdNative.
            releaseAdResources();
            if(adMobGenAd != null && !adMobGenAd.isDestroy() && configuration != null){
                String currentBannerId = configuration.getBannerId(adMobGenAd.getAdIndex());
                int refreshTime = 0;
                int width = 640;
                int height = 100;
                if(adMobGenAd instanceof ADMobGenBannerView){
                    ADMobGenBannerView bannerView = (ADMobGenBannerView) adMobGenAd;
                    // An unmeasured view falls back to 640 px, and the pixel width is turned into
                    // dp: 1080 px at density 3 gives 360 dp and a height of 36000 / 640 = 56 dp
                    // after integer division.
                    int measureWidth = bannerView.getMeasuredWidth() == 0 ? 640 : bannerView.getMeasuredWidth();
                    width = ((int) (measureWidth / bannerView.getResources().getDisplayMetrics().density));
                    // 宽高比为640*100
                    height = width * 100 / 640;
                    refreshTime = bannerView.getRefreshTime();
                    // With this option on, the load is refused on Android 5.1 and lower, and on
                    // the manufacturer and Android 8.0+ combination that DeviceCompat checks.
                    if(bannerView.isRemoveTouTiaoBannerInXiaoMiUp8()){
                        if(DeviceCompat.isLowAndroidVersion()){
                            Log.i("ADMobGen_Inner_Log", "过滤头条在安卓低版本上的Banner广告，经过测试头条的Banner广告在安卓低版本的手机上可能存在兼容性问题");
                            return false;
                        }
                        if(DeviceCompat.isXiaomiAndroid8Up()){
                            Log.i("ADMobGen_Inner_Log", "Banner广告通过setRemoveTouTiaoBannerInXiaoMiUp8设置为true将不在安卓8.0及以上的小米手机中获取头条的Banner广告");
                            return false;
                        }
                    }
                }
                AdSlot.Builder builder = new AdSlot.Builder();
                AdSlot adSlot = builder.setCodeId(currentBannerId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(width,height) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640,100)
                        .build();
                // Kept in a field so releaseAdResources can release it on the next load or on
                // destroy.
                bannerCallback = new BannerAdListener(adMobGenAd.getActivity(), bannerContainer, refreshTime, listener);
                TTAdNative adNative = getAdNative(adMobGenAd);
                if(adNative == null){
                    return false;
                }
                adNative.loadBannerExpressAd(adSlot, bannerCallback);
                // The container is added at index 0 only after the request is sent, so it sits
                // behind the param's other children.
                if(adMobGenAd.getParam() instanceof ViewGroup){
                    ((ViewGroup) adMobGenAd.getParam()).addView(bannerContainer, 0);
                }
                return true;
            }
        }
        return false;
    }

    private TTAdNative getAdNative(IADMobGenAd adMobGenAd){
        // Lazily creates the loader from the shared TTAdManager and stays null when that manager
        // is not available.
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
        releaseAdResources();
        if(bannerContainer != null){
            bannerContainer.removeAllViews();
            ViewParent viewParent = bannerContainer.getParent();
            if(viewParent != null && viewParent instanceof ViewGroup){
                ((ViewGroup) viewParent).removeView(bannerContainer);
            }
            bannerContainer = null;
        }
    }

    private void releaseAdResources(){
        if(bannerCallback != null){
            bannerCallback.release();
            bannerCallback = null;
        }
        adNative = null;
    }
}
