/*
 * Loads template-style native feed ads through the com.qq.e NativeExpressAD, requesting one ad per
 * call. Each loadAd creates a listener that shares this controller's main-looper Handler. It takes
 * video autoplay settings from ADMobGenInformation when the ad is one, and keeps the listener in
 * nativeAdList. destroyAd drops pending handler work, releases every tracked listener, and nulls
 * both fields.
 */
package cn.ixdania.admobgensdk.gdt.information;

import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.gdt.listener.GdtNativeExpressListener;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    /**
     * One main-thread Handler, shared by all listeners this controller creates; destroyAd removes
     * everything queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every listener from loadAd stays here until destroyAd.
     */
    private List<GdtNativeExpressListener> nativeAdList = new ArrayList<GdtNativeExpressListener>();

    @Override
    public boolean loadAd(final IADMobGenAd ad, IADMobGenConfiguration config, IADMobGenInformationAdCallBack callBack) {
        if(null == ad || ad.isDestroy() || null == config){
            return false;
        }
        // The id depends on both the ad's index and its information-or-native type.
        String posId = config.getNativeId(ad.getAdIndex(), ad.getInformationOrNativeType());
        GdtNativeExpressListener adListener = new GdtNativeExpressListener(callBack, handler);
        // Template size: full width, with height decided by the ad.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(ad.getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                config.getAppId(), posId, adListener);
        // Defaults for ads that are not ADMobGenInformation: policy 0, muted.
        int autoPlayPolicy = 0;
        boolean autoPlayMuted = true;
        if (ad instanceof ADMobGenInformation) {
            // For example, isGdtAutoPlayWithNotWifi true gives policy 1, and false gives 0.
            autoPlayPolicy = ((ADMobGenInformation)ad).isGdtAutoPlayWithNotWifi() ? 1 : 0;
            autoPlayMuted = ((ADMobGenInformation)ad).isGdtAutoPlayMuted();
        }
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(autoPlayPolicy)
                .setAutoPlayMuted(autoPlayMuted)
                .build()
        );
        // 可选：设置视频播放策略
        nativeExpressAD.setVideoPlayPolicy(1);
        // Requests exactly one ad.
        nativeExpressAD.loadAD(1);
        // After destroyAd the list is null, so later listeners are not tracked.
        if(null != nativeAdList){
            nativeAdList.add(adListener);
        }
        return true;
    }

    @Override
    public void destroyAd() {
        try {
            if (null != handler) {
                // A null token removes every callback and message on this handler.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (null != nativeAdList) {
                for (int i = 0; i < nativeAdList.size(); i++) {
                    nativeAdList.get(i).release();
                }
                nativeAdList.clear();
                nativeAdList = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
