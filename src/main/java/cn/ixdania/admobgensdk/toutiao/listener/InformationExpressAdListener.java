/*
 * Handles a Toutiao native express load for a feed ad and hands the first ad to the callback as an
 * ExpressInformationView built with the given handler. A null callback, an empty list, a missing
 * handler or a missing express view each end the load. Failures go through notifyFailed, which
 * reports once and clears the callback. clearCallback silences later events without reporting
 * anything.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import android.os.Handler;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.toutiao.ads.ExpressInformationView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 用于包装模板渲染的信息流广告
 */
public class InformationExpressAdListener implements TTAdNative.NativeExpressAdListener {

    private IADMobGenInformationAdCallBack callback;

    /**
     * Supplied by the caller and passed on to ExpressInformationView. A null handler makes the
     * load fail.
     */
    private Handler handler;

    public InformationExpressAdListener(Handler handler, IADMobGenInformationAdCallBack callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

        if (callback == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            notifyFailed("广告数据为空");
            return;
        }
        // Only the first ad is used, and any others in the list are ignored.
        TTNativeExpressAd ad = list.get(0);
        if (handler == null || ad == null) {
            notifyFailed("广告数据为空");
            return;
        }
        if (ad.getExpressAdView() == null) {
            notifyFailed("广告视图为空");
            return;
        }

        if (callback != null) {
            ExpressInformationView expressInformationView = new ExpressInformationView(handler, ad, callback);
            callback.onADReceiv(expressInformationView);
        }
    }

    /**
     * Drops the callback without a failure report, so a load that arrives later is ignored.
     */
    public void clearCallback() {
        this.callback = null;
    }


    private void notifyFailed(String error) {
        if (callback != null) {
            callback.onADFailed(error);
            callback = null;
        }
    }
}
