package cn.ixdania.admobgensdk.admob.adapter;

import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.ad.model.IAdmNativeRewardAd;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

/**
 * AdMob平台的激励视频
 */
public class AdmobRewardVodAd implements IADMobGenRewardVod {

    private IAdmNativeRewardAd rewardAd;
    private IADMobGenRewardVodAdCallBack callback;

    public AdmobRewardVodAd(IAdmNativeRewardAd rewardAd, IADMobGenRewardVodAdCallBack callback) {
        this.rewardAd = rewardAd;
        this.callback = callback;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (rewardAd == null || hasShown() || hasExpired()) {
            return;
        }
        rewardAd.showRewardAd(activity, new IAdmobileRewardListener() {
            @Override
            public void onAdShow() {
                if (callback != null) {
                    callback.onADExposure(AdmobRewardVodAd.this);
                }
            }

            @Override
            public void onAdClick() {
                if (callback != null) {
                    callback.onADClick(AdmobRewardVodAd.this);
                }
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onVideoComplete(AdmobRewardVodAd.this);
                }
            }

            @Override
            public void onReward() {
                if (callback != null) {
                    callback.onReward(AdmobRewardVodAd.this);
                }
            }

            @Override
            public void onAdClose() {
                if (callback != null) {
                    callback.onADClose(AdmobRewardVodAd.this);
                }
            }
        });
    }

    @Override
    public boolean hasShown() {
        return rewardAd != null && rewardAd.hasShown();
    }

    @Override
    public boolean hasExpired() {
        return rewardAd == null || rewardAd.hasExpired();
    }

    public void destroy() {
        callback = null;
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }
}
