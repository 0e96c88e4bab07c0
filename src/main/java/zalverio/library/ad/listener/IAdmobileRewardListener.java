/*
 * Callbacks that RewardAd fires while its full-screen ad is shown, rewarded and closed.
 */
package zalverio.library.ad.listener;

/**
 * 激励视频展示过程的监听
 */
public interface IAdmobileRewardListener {

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onReward();

    void onAdClose();
}
