/*
 * Requests native unified ads through the com.qq.e NativeUnifiedAD, with the count given by the
 * caller. Each loadAd creates a listener bound to the activity, appends it to nativeAdList, and
 * then loads data; nativeUnifiedAd keeps only the latest loader. resume forwards resumeAds to
 * every tracked listener. destroyAd destroys each listener, clears the list and sets it to null,
 * after which resume does nothing.
 */
package cn.ixdania.admobgensdk.gdt.nativead;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAdController;
import cn.ixdania.admobgensdk.gdt.GdtUtils;
import cn.ixdania.admobgensdk.gdt.listener.GdtNativeUnifiedListener;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenNativeUnifiedAdControllerImp implements IADMobGenNativeUnifiedAdController {

    /**
     * Holds every listener created since construction; destroyAd sets it to null.
     */
    private List<GdtNativeUnifiedListener> nativeAdList = new ArrayList<GdtNativeUnifiedListener>();
    private NativeUnifiedAD nativeUnifiedAd;

    @Override
    public boolean loadAd(int unifiedAdNumber, IADMobGenAd ad, IADMobGenConfiguration config, ADMobGenNativeUnifiedListener listener) {
        // Unlike the other ad types here, a null listener also fails the load.
        if(null == ad || ad.isDestroy() || null == config || null == listener){
            return false;
        }
        String posId = config.getNativeUnifiedId(ad.getAdIndex());
        GdtNativeUnifiedListener adListener = new GdtNativeUnifiedListener(listener, ad.getActivity());
        nativeUnifiedAd = new NativeUnifiedAD(ad.getActivity(), config.getAppId(), posId, adListener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true) // 自动播放时为静音
                .setAutoPlayPolicy(1)
                .build();
        // The option's autoplay policy (1) and the activity go through
        // GdtUtils.resolveAutoPlayPolicy.
        nativeUnifiedAd.setVideoPlayPolicy(
                GdtUtils.resolveAutoPlayPolicy(videoOption.getAutoPlayPolicy(), ad.getActivity()));
        // Tracked before loadData, so resume and destroyAd reach this listener whatever the load
        // does.
        if(null != nativeAdList){
            nativeAdList.add(adListener);
        }
        // The caller's count is passed through unchanged.
        nativeUnifiedAd.loadData(unifiedAdNumber);
        return true;
    }

    @Override
    public void resume() {
        // Exceptions from any listener are printed, and the remaining listeners are skipped.
        try {
            if(null != nativeAdList){
                for (int i = 0; i < nativeAdList.size(); i++) {
                    nativeAdList.get(i).resumeAds();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destroyAd() {
        try {
            // Only the reference is dropped; cleanup runs through each listener's destroy.
            nativeUnifiedAd = null;
            if(null != nativeAdList){
                for (int i = 0; i < nativeAdList.size(); i++) {
                    nativeAdList.get(i).destroy();
                }
                nativeAdList.clear();
                nativeAdList = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
