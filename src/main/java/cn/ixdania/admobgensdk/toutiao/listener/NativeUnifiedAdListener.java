/*
 * Turns a Toutiao feed load into unified native ads. onFeedAdLoad wraps each non-null feed ad in a
 * TTNativeUnifiedAdImp, empties the SDK's list and delivers all the wrappers in one onADReceiv. A
 * missing or empty list is a failure, reported once through notifyFailed, which then clears the
 * listener. clearListener clears it without a report, and loads after that deliver nothing.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;
import cn.ixdania.admobgensdk.toutiao.ads.TTNativeUnifiedAdImp;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdListener implements TTAdNative.FeedAdListener {
    private ADMobGenNativeUnifiedListener listener;

    public NativeUnifiedAdListener(ADMobGenNativeUnifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {

        if (list == null || list.isEmpty()) {
            notifyFailed("广告数据为空");
            return;
        }

        if (!hasListener()) {
            return;
        }

        List<IADMobGenNativeUnifiedAd> nativeUnifiedAds = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            TTFeedAd ad = list.get(i);
            if (ad == null) {
                continue;
            }
            // Each wrapper gets the listener held at this moment. Clearing the field later does
            // not remove it from wrappers already built.
            nativeUnifiedAds.add(new TTNativeUnifiedAdImp(ad, listener));
        }

        list.clear();
        listener.onADReceiv(nativeUnifiedAds);

    }

    /**
     * Drops the listener without a failure report. A later load then delivers nothing, and its
     * failures are not reported.
     */
    public void clearListener() {
        this.listener = null;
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
}
