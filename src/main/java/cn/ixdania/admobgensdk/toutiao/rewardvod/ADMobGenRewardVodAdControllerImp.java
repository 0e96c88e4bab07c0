/*
 * Requests a rewarded video ad from the openadsdk for an IADMobGenAd, sized to the full screen of
 * the ad's activity. loadAd resolves the reward video id and chooses an orientation value. It then
 * builds an AdSlot from screen metrics and calls loadRewardVideoAd on a lazily created TTAdNative,
 * passing a RewardVodAdListener that wraps the callback. The cached TTAdNative and the latest
 * listener are shared with destroyAd, which clears the first and releases the second.
 */
package cn.ixdania.admobgensdk.toutiao.rewardvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.listener.RewardVodAdListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {

    private TTAdNative ttAdNative;
    private RewardVodAdListener rewardVodListener;

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack back) {
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        String rewardVodId = configuration.getRewardVodId(ad.getAdIndex());
        // The orientation value stays 2 unless the ad is an ADMobGenRewardVod that is not
        // horizontal, in which case it becomes 1.
        int i = 2;
        if (ad instanceof ADMobGenRewardVod) {
            i = 2;
            if (!((ADMobGenRewardVod) ad).isHorizontal()) {
                i = 1;
            }
        }
        int screenWidth = ADMobGenSDK.instance().getScreenWidth(ad.getActivity());
        int screenHeight = ADMobGenSDK.instance().getScreenHeight(ad.getActivity());
        // Density converts pixels to dp for the express view size: a screen of 1080 by 1920 pixels
        // at density 3.0 gives 360 by 640.
        float density = ad.getActivity().getResources().getDisplayMetrics().density;
        AdSlot slot = new AdSlot.Builder().setCodeId(rewardVodId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth / density, screenHeight / density)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setRewardName("")  //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("")//用户id
                .setOrientation(i)
                .build();
        TTAdNative ttan = getAdNative(ad);
        if (ttan != null) {
            // Each load replaces the stored listener, so only the most recent one is released on
            // destroy.
            rewardVodListener = new RewardVodAdListener(back);
            ttan.loadRewardVideoAd(slot, rewardVodListener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The TTAdNative is created from the first ad's activity and cached; it returns null when
     * SdkInitImp has no manager.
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

    @Override
    public void destroyAd() {
        // Exceptions thrown during release are caught and printed, so destroyAd never throws.
        try {
            ttAdNative = null;
            if (rewardVodListener != null) {
                rewardVodListener.release();
                rewardVodListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
