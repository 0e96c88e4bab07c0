/*
 * Turns a Toutiao feed load into native ads. onFeedAdLoad wraps each non-null TTFeedAd in a
 * TTFeedAdImp that holds the same listener, then delivers the whole list in one onADReceiv.
 * notifyFailed reports a failure once and clears the listener. clearListener clears it with no
 * report.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.toutiao.ads.TTFeedAdImp;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现原生广告
 * <p>
 */
public class NativeAdListener implements TTAdNative.FeedAdListener {

    private ADMobGenNativeListener listener;

    public NativeAdListener(ADMobGenNativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {

        // The empty-result check runs before the listener check, but notifyFailed reports only
        // while a listener is set.
        if (list == null || list.isEmpty()) {
            notifyFailed("广告数据为空");
            return;
        }
        if (!hasListener()) {
            return;
        }
        List<IADMobGenNativeAd> nativeAds = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            TTFeedAd ad = list.get(i);
            if (ad == null) {
                continue;
            }
            nativeAds.add(new TTFeedAdImp(ad, listener));
        }
        // The SDK list is emptied after wrapping. A list holding only null entries still delivers
        // an empty list.
        list.clear();
        listener.onADReceiv(nativeAds);
    }

    private void notifyFailed(String error) {
        if (hasListener()) {
            listener.onADFailed(error);
            listener = null;
        }
    }

    private boolean hasListener() {
        return listener != null;
    }

    public void clearListener() {
        this.listener = null;
    }
}
