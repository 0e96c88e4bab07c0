/*
 * Relays reward-video events for one ad key to a JsAdCallback and keeps the loaded video so the
 * page can play it later through showRewardVod. Every event is reported with the key given at
 * construction.
 */
package cn.ixdania.admobgensdk.jsbridge;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenRewardVodAdListener;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class JsRewardVodListener extends SimpleADMobGenRewardVodAdListener {

    private final String adKey;
    private JsAdCallback callback;
    private IADMobGenRewardVod rewardVod;

    public JsRewardVodListener(String adKey, JsAdCallback callback) {
        this.adKey = adKey;
        this.callback = callback;
    }

    @Override
    public void onVideoCached(IADMobGenRewardVod rewardVod) {

    }

    @Override
    public void onADReceiv(IADMobGenRewardVod rewardVod) {
        // Stored so that showRewardVod can play it. A later receive replaces it.
        this.rewardVod = rewardVod;
        if (callback != null) {
            callback.onNativeAdSuccess(buildRewardJson());
        }
    }

    @Override
    public void onADExposure(IADMobGenRewardVod rewardVod) {
        if (callback != null) {
            callback.onNativeAdExposure(adKey);
        }
    }

    @Override
    public void onADClick(IADMobGenRewardVod rewardVod) {
        if (callback != null) {
            callback.onNativeAdClick(adKey);
        }
    }

    @Override
    public void onReward(IADMobGenRewardVod rewardVod) {
        if (callback != null) {
            callback.onNativeAdReward(adKey);
        }
    }

    @Override
    public void onVideoComplete(IADMobGenRewardVod rewardVod) {

    }

    @Override
    public void onADClose(IADMobGenRewardVod rewardVod) {
        if (callback != null) {
            callback.onNativeAdClose(adKey);
        }
    }

    @Override
    public void onADFailed(String error) {
        if (callback != null) {
            callback.onNativeAdFailed(adKey, error);
        }
    }

    public void showRewardVod(Activity activity, String adKey) {
        try {
            // Plays only when the key matches this listener's key and a video has been received; a
            // video that was already shown or has expired gets a toast instead. Exceptions,
            // including one thrown by toast when the SDK has no context, are printed rather than
            // passed on.
            if (adKey != null && adKey.equals(this.adKey)) {
                if (rewardVod != null) {
                    if (rewardVod.hasShown()) {
                        ADMobGenSDK.instance().toast("视频已经观看过了");
                    } else if (rewardVod.hasExpired()) {
                        ADMobGenSDK.instance().toast("视频已经过期了");
                    } else {
                        rewardVod.showRewardVideo(activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        this.callback = null;
        this.rewardVod = null;
    }

    private String buildRewardJson() {
        try {
            JSONObject json = new JSONObject();
            // Type 1 sets this apart from the native ad JSON, which is built with type 0. Only the
            // key is sent, because playback is started later through showRewardVod.
            json.put("type", 1);
            json.put("adKey", adKey);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
