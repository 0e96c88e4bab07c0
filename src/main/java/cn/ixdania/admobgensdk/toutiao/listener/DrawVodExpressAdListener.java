/*
 * Turns a Toutiao native express load into a list of Draw video ads. onNativeExpressAdLoad wraps
 * each non-null ad in a TTDrawVodAdImp that shares the owning ad object and the listener, then
 * delivers the whole list in one call. notifyFailed reports a failure once and clears the
 * listener. release clears both references, so a late load reports nothing.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;
import cn.ixdania.admobgensdk.toutiao.ads.TTDrawVodAdImp;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw视频
 * <p>
 */
public class DrawVodExpressAdListener implements TTAdNative.NativeExpressAdListener {

    private ADMobGenDrawVodListener drawVodListener;
    private IADMobGenAd adObject;

    public DrawVodExpressAdListener(IADMobGenAd adObject, ADMobGenDrawVodListener listener) {
        this.adObject = adObject;
        this.drawVodListener = listener;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

        if (list == null || list.isEmpty()) {
            notifyFailed("广告数据为空");
            return;
        }
        // A destroyed owning ad also ends the load. notifyFailed reports only while the listener
        // is still set.
        if (drawVodListener == null || adObject == null || adObject.isDestroy()) {
            notifyFailed("广告对象已经被释放");
            return;
        }

        List<IADMobGenDrawVod> drawVodAds = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            TTNativeExpressAd ad = list.get(i);
            if (ad == null) {
                continue;
            }
            //设置可以打断视屏播放
            ad.setCanInterruptVideoPlay(true);
            drawVodAds.add(new TTDrawVodAdImp(adObject, ad, drawVodListener));
        }
        // The SDK's list is emptied once each ad is wrapped. If every entry was null, the listener
        // still receives an empty list rather than a failure.
        list.clear();
        drawVodListener.onADReceiv(drawVodAds);
    }

    private void notifyFailed(String error) {
        if (drawVodListener != null) {
            drawVodListener.onADFailed(error);
            drawVodListener = null;
        }
    }

    public void release() {
        drawVodListener = null;
        adObject = null;
    }

}
