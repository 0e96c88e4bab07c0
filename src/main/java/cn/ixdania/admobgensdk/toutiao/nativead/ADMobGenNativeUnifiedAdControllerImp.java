/*
 * Requests unified feed ads from the openadsdk and keeps each NativeUnifiedAdListener wrapper so
 * destroyAd can detach them all. loadAd needs a live ad, a configuration and a listener. It
 * resolves the unified id from the ad index, builds an AdSlot with a fixed 699 by 388 image size
 * and at least one ad, then calls loadFeedAd on the lazily created TTAdNative. The TTAdNative and
 * the wrapper list are the state shared between loadAd and destroyAd.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.NativeUnifiedAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流原生统一广告控制器
 */
public class ADMobGenNativeUnifiedAdControllerImp implements IADMobGenNativeUnifiedAdController {

    private TTAdNative ttAdNative;
    private List<NativeUnifiedAdListener> nativeUnifiedListeners = new ArrayList<>();

    @Override
    public boolean loadAd(int count, IADMobGenAd ad, IADMobGenConfiguration configuration,
                          ADMobGenNativeUnifiedListener listener) {
        // Unlike the plain native controller, a null listener also makes loadAd return false.
        if (ad == null || ad.isDestroy() || configuration == null || listener == null) {
            return false;
        }
        String nativeUnifiedId = configuration.getNativeUnifiedId(ad.getAdIndex());
        AdSlot slot = new AdSlot.Builder().setCodeId(nativeUnifiedId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(699, 388)
                .setAdCount(Math.max(1, count)).build();
        TTAdNative ttan = getAdNative(ad);
        if (ttan == null) {
            return false;
        }
        NativeUnifiedAdListener unifiedListener = new NativeUnifiedAdListener(listener);
        ttan.loadFeedAd(slot, unifiedListener);

        // Wrappers are added only after loadFeedAd has been called, so destroyAd can call
        // clearListener on each pending request.
        if (nativeUnifiedListeners != null) {
            nativeUnifiedListeners.add(unifiedListener);
        }
        return true;
    }

    /**
     * This controller does nothing on resume.
     */
    @Override
    public void resume() {

    }

    @Override
    public void destroyAd() {
        // Exceptions raised while clearing are caught and printed rather than passed to the
        // caller.
        try {
            ttAdNative = null;
            if (nativeUnifiedListeners != null) {
                for (int i = 0; i < nativeUnifiedListeners.size(); i++) {
                    NativeUnifiedAdListener listener = nativeUnifiedListeners.get(i);
                    listener.clearListener();
                }
                nativeUnifiedListeners.clear();
                nativeUnifiedListeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The TTAdNative is built once from the ad's activity and cached until destroyAd; it returns
     * null when SdkInitImp has no manager.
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
}
