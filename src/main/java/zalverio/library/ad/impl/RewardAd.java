/*
 * Shows a reward or full-screen video ad in a full-screen dialog that cannot be cancelled and is
 * built entirely in code. The video fills a black frame, or, when there is no video URL, a static
 * image does. A top-right label counts down to the reward. The reward is granted once, at
 * whichever comes first: the countdown ending or the video completing. Granting it fires the
 * reward URLs and the listener, and turns the label into a close button. Playback tracking reuses
 * the VideoAd stage hooks.
 */
package zalverio.library.ad.impl;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.ad.listener.IAdmobileRewardListener;
import zalverio.library.ad.model.IAdmNativeRewardAd;
import zalverio.library.info.ReportSender;
import zalverio.library.listener.ViewClickListener;
import zalverio.library.manager.AdSdkManager;
import zalverio.library.view.AdVideoView;

import java.util.List;

/**
 * 激励视频(及全屏视频)：全屏播放，倒计时结束或播放完发放奖励并出现关闭按钮
 */
public class RewardAd extends VideoAd implements IAdmNativeRewardAd {

    /** 加载后 30 分钟过期 */
    private static final long EXPIRE_TIME = 30 * 60 * 1000L;
    /** 没有时长信息时的默认倒计时(秒) */
    private static final int DEFAULT_REWARD_SECONDS = 15;

    /**
     * Set at construction, so expiry counts from when the ad object was built, not from when it is
     * shown.
     */
    private final long loadTime = System.currentTimeMillis();
    private List<String> closeUrls;
    private List<String> rewardUrls;
    private boolean muted;
    private int rewardDuration;
    private boolean shown;
    private boolean rewarded;
    private IAdmobileRewardListener rewardListener;
    private Dialog dialog;
    private CountDownTimer countDownTimer;
    private TextView closeView;

    public RewardAd(String landingUrl, String imageUrl, List<String> clickUrls, List<String> exposureUrls,
                    String title, String content, List<String> installedUrls, List<String> startDownloadUrls,
                    List<String> downloadedUrls, List<String> openUrls, String deepLink, List<String> stageUrls,
                    List<String> imageList, boolean json, String iconUrl, String packageName) {
        super(landingUrl, imageUrl, clickUrls, exposureUrls, title, content, installedUrls, startDownloadUrls,
                downloadedUrls, openUrls, deepLink, stageUrls, imageList, json, iconUrl, packageName);
    }

    public void initRewardUrls(List<String> endHtmls, List<String> skipUrls, List<String> closeUrls,
                               List<String> muteUrls, List<String> unmuteUrls, List<String> rewardUrls) {
        // Only the close and reward lists are kept. The reward ones are fired by giveReward and
        // the close ones by close.
        this.closeUrls = closeUrls;
        this.rewardUrls = rewardUrls;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * 看满多少秒发放奖励
     */
    public void setRewardDuration(int rewardDuration) {
        this.rewardDuration = rewardDuration;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        // Expired only when strictly more than 1,800,000 ms have passed. At exactly 30 minutes the
        // ad is still valid.
        return System.currentTimeMillis() - loadTime > EXPIRE_TIME;
    }

    @Override
    public void showRewardAd(Activity activity, IAdmobileRewardListener listener) {
        // A repeated call, or a missing or finishing activity, returns without any callback, so a
        // listener passed to such a call is never notified.
        if (shown || activity == null || activity.isFinishing()) {
            return;
        }
        // The ad is marked shown before any view is built, so even if building the UI fails
        // partway, it cannot be shown a second time.
        shown = true;
        rewardListener = listener;

        final FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View media;
        if (!TextUtils.isEmpty(videoUrl)) {
            // The muted flag set by setMuted is applied to this player.
            AdVideoView videoView = new AdVideoView(activity, videoUrl, false, muted, true);
            videoView.setAdmobileVideoListener(new AdVideoView.VideoListener() {
                @Override
                public void onVideoSizeChanged2(int width, int height) {
                }

                @Override
                public void onVideoError() {
                    onVideoFailed();
                }

                @Override
                public void onVideoProgress(int position, int duration) {
                    onVideoProgressed(position, duration);
                }

                @Override
                public void onVideoCompletion() {
                    // The order on completion is: finish URLs and VideoAdListener through
                    // onVideoFinished, then the reward listener's onVideoComplete, then
                    // giveReward. giveReward does nothing if the countdown has already granted the
                    // reward.
                    onVideoFinished();
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                    }
                    giveReward();
                }

                @Override
                public boolean onVideoInfo(int what, int extra) {
                    return false;
                }

                @Override
                public void onVideoPrepared(long duration) {
                    onVideoStarted();
                }
            });
            FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            root.addView(videoView, center);
            videoView.startVideo();
            media = videoView;
        } else {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            IAdmobileImageLoader loader = AdSdkManager.getInstance().getImageLoader();
            // The image is loaded only when the host has set an image loader and the ad has an
            // image URL. Otherwise the black frame and countdown still appear.
            if (loader != null && !TextUtils.isEmpty(getImageUrl())) {
                loader.loadImage(activity, getImageUrl(), imageView);
            }
            root.addView(imageView, full);
            media = imageView;
        }
        // A tap on the media reports the click through NativeAd and then tells the reward
        // listener. The close label is a separate view, so taps on it do not count as ad clicks.
        media.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                adClick(v);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            }
        });

        float density = activity.getResources().getDisplayMetrics().density;
        closeView = new TextView(activity);
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(14);
        closeView.setBackgroundColor(0x99000000);
        // Sizes are in dp. For example, at density 3.0 the padding is 24 px horizontally and 12 px
        // vertically, and the label sits 48 px from the top and right edges.
        int padding = (int) (8 * density);
        closeView.setPadding(padding, padding / 2, padding, padding / 2);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        closeParams.topMargin = padding * 2;
        closeParams.rightMargin = padding * 2;
        root.addView(closeView, closeParams);

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root, full);
        // Not cancelable, so the back key does not dismiss it. The only ways out are the close
        // label after the reward, or destroy.
        dialog.setCancelable(false);
        dialog.show();

        // Exposure is reported against the root frame only after the dialog is showing.
        adExposure(root);
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        // Picks the countdown length. An explicit rewardDuration wins if positive; otherwise the
        // video duration in seconds from initVideoData is used; otherwise 15. For example,
        // rewardDuration 0 with a 30-second video gives 30.
        startCountdown(rewardDuration > 0 ? rewardDuration : videoDuration > 0 ? videoDuration : DEFAULT_REWARD_SECONDS);
    }

    private void startCountdown(int seconds) {
        // The initial text is set before the timer starts.
        closeView.setText(seconds + " 秒后可获得奖励");
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (closeView != null && !rewarded) {
                    // The remaining time is rounded to whole seconds; for example, 14,600 ms shows
                    // 15. Ticks stop changing the text once the reward is given, because the label
                    // has become the close button.
                    closeView.setText(Math.round(millisUntilFinished / 1000.0f) + " 秒后可获得奖励");
                }
            }

            @Override
            public void onFinish() {
                giveReward();
            }
        };
        countDownTimer.start();
    }

    private void giveReward() {
        // Guarded so that both the countdown end and video completion can call this, but only the
        // first call has any effect.
        if (rewarded) {
            return;
        }
        rewarded = true;
        // Cancelling the timer stops further ticks when the video finishes before the countdown
        // does.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ReportSender.getInstance().report(rewardUrls, false);
        if (rewardListener != null) {
            rewardListener.onReward();
        }
        if (closeView != null) {
            closeView.setText("关闭");
            // The label becomes clickable only here, so closing is possible only after the reward.
            closeView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    close();
                }
            });
        }
    }

    private void close() {
        ReportSender.getInstance().report(closeUrls, false);
        if (dialog != null) {
            try {
                // Exceptions from dismiss are swallowed, so the close URLs already reported and
                // the listener callback below still go through.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
        closeView = null;
        // The listener is cleared before onAdClose runs, so a close triggered again from inside
        // that callback cannot notify it twice.
        IAdmobileRewardListener listener = rewardListener;
        rewardListener = null;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void destroy() {
        // Unlike close, destroy reports no close URLs and never calls onAdClose, because the
        // listener is dropped before the dialog is dismissed.
        super.destroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        rewardListener = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
