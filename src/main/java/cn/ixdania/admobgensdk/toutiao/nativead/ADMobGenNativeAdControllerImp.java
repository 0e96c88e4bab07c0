/*
 * Requests feed ads from the openadsdk for a native IADMobGenAd and keeps every listener wrapper
 * it creates so that destroyAd can detach them all. loadAd resolves the native id from the ad
 * index and its information or native type, picks an image size, and builds an AdSlot. It then
 * gets the cached TTAdNative through getAdNative and calls loadFeedAd with a new NativeAdListener.
 * destroyAd clears the TTAdNative, calls clearListener on each stored wrapper, and empties the
 * list.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.NativeAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流原生广告控制器
 */
public class ADMobGenNativeAdControllerImp implements IADMobGenNativeAdController {

    private TTAdNative ttAdNative;
    /**
     * Holds one wrapper per successful loadAd call, because several loads can be pending at once
     * and each must be detached on destroy.
     */
    private List<NativeAdListener> nativeListeners = new ArrayList<>();

    @Override
    public boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener listener) {
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        String nativeId = configuration.getNativeId(ad.getAdIndex(), ad.getInformationOrNativeType());
        // These are the default accepted image dimensions, used unless an ADMobGenNative supplies
        // its own size.
        int imageWidth = 699;
        int imageHeight = 388;
        if (ad instanceof ADMobGenNative) {
            ADMobGenNative admgn = (ADMobGenNative) ad;
            // Both dimensions must be positive to replace the defaults: a width of 720 with a
            // height of 0 keeps 699 by 388.
            if (admgn.getAdImageWidth() > 0 && admgn.getAdImageHeight() > 0) {
                imageWidth = admgn.getAdImageWidth();
                imageHeight = admgn.getAdImageHeight();
            }
        }
        // The ad count is raised to at least one, so a requested count of 0 or -3 asks for 1 ad.
        AdSlot slot = new AdSlot.Builder().setCodeId(nativeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setAdCount(Math.max(1, count)).build();
        TTAdNative ttan = getAdNative(ad);
        if (ttan == null) {
            return false;
        }
        NativeAdListener nativeListener = new NativeAdListener(listener);
        ttan.loadFeedAd(slot, nativeListener);

        // The wrapper is recorded only after loadFeedAd has been called.
        if (nativeListeners != null) {
            nativeListeners.add(nativeListener);
        }
        return true;
    }

    /**
     * The TTAdNative is created lazily from the first ad's activity and reused afterwards; it
     * returns null while SdkInitImp has no manager.
     */
    private TTAdNative getAdNative(IADMobGenAd ad) {
        if (ttAdNative == null) {
            TTAdManager adManager = SdkInitImp.getAdManager();
            if (adManager != null) {
                ttAdNative = adManager.createAdNative(ad.getActivity());
            }
        }
        return ttAdNative;
    }

    @Override
    public void destroyAd() {
        // Any exception thrown during cleanup is caught and printed, so destroyAd never throws.
        try {
            ttAdNative = null;
            if (nativeListeners != null) {
                for (int i = 0; i < nativeListeners.size(); i++) {
                    NativeAdListener listener = nativeListeners.get(i);
                    listener.clearListener();
                }
                nativeListeners.clear();
                nativeListeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
