/*
 * Turns a Toutiao feed load into one information view for the callback, choosing a video view or a
 * plain view by the first ad's image mode. Only the first ad is used. notifyFailed reports a
 * failure once and clears the callback. clearCallback clears it without a report, and loads after
 * that are ignored.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.toutiao.ads.FeedInformationView;
import cn.ixdania.admobgensdk.toutiao.ads.FeedVideoInformationView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * 用于包装信息流广告
 */
public class InformationFeedAdListener implements TTAdNative.FeedAdListener {

    private IADMobGenInformationAdCallBack callback;

    public InformationFeedAdListener(IADMobGenInformationAdCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        notifyFailed("错误码是 " + code + " , " + message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {

        // Checked before the list, so a cleared or failed callback ignores the load entirely.
        if (callback == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            notifyFailed("广告数据为空");
            return;
        }

        TTFeedAd ad = list.get(0);
        if (ad == null) {
            notifyFailed("广告数据为空");
            return;
        }

        //5 为视频素材
        if (5 == ad.getImageMode()) {
            FeedVideoInformationView feedVideoInformationView = new FeedVideoInformationView(ad, callback);
            callback.onADReceiv(feedVideoInformationView);
        } else {
            // Every image mode other than 5 gets the non-video view.
            FeedInformationView feedInformationView = new FeedInformationView(ad, callback);
            callback.onADReceiv(feedInformationView);
        }
    }


    private void notifyFailed(String error) {
        if (hasCallback()) {
            callback.onADFailed(error);
            callback = null;
        }
    }

    private boolean hasCallback() {
        return callback != null;
    }

    public void clearCallback() {
        this.callback = null;
    }
}
