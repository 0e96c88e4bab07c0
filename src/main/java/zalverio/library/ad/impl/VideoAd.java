/*
 * Adds video playback tracking to a NativeAd. initVideoData stores the video URL, its duration and
 * the per-stage URL lists. Four stage hooks (started, progressed, finished and failed) report
 * those lists and notify an optional VideoAdListener. getAdView builds one VideoContainerView
 * around an AdVideoView and routes the player's callbacks into the hooks, while RewardAd calls the
 * same hooks from its own player. A counter ensures each of the three quartile lists is reported
 * at most once per ad.
 */
package zalverio.library.ad.impl;

import android.app.Activity;
import android.view.View;

import zalverio.library.ad.listener.VideoAdListener;
import zalverio.library.ad.model.IAdmNativeVideoAd;
import zalverio.library.info.ReportSender;
import zalverio.library.view.AdVideoView;
import zalverio.library.view.VideoContainerView;

import java.util.List;

/**
 * 视频素材的广告，播放各阶段上报监测地址
 */
public class VideoAd extends NativeAd implements IAdmNativeVideoAd {

    /**
     * Protected because RewardAd reads them to play the video and to size its countdown. The
     * duration is in seconds.
     */
    protected String videoUrl;
    protected int videoDuration;
    private List<String> loadedUrls;
    private List<String> startUrls;
    private List<String> quarterUrls;
    private List<String> halfUrls;
    private List<String> threeQuarterUrls;
    private List<String> finishUrls;
    private List<String> playErrorUrls;
    private VideoContainerView videoView;
    private VideoAdListener videoListener;
    /**
     * Counts the quartile reports already sent, from 0 to 3. It is never reset, not even by
     * destroy.
     */
    private int reportedQuarters;

    public VideoAd(String landingUrl, String imageUrl, List<String> clickUrls, List<String> exposureUrls,
                   String title, String content, List<String> installedUrls, List<String> startDownloadUrls,
                   List<String> downloadedUrls, List<String> openUrls, String deepLink, List<String> stageUrls,
                   List<String> imageList, boolean json, String iconUrl, String packageName) {
        super(landingUrl, imageUrl, clickUrls, exposureUrls, title, content, installedUrls, startDownloadUrls,
                downloadedUrls, openUrls, deepLink, stageUrls, imageList, json, iconUrl, packageName);
    }

    /**
     * duration 单位秒，size 单位字节
     */
    public void initVideoData(String videoUrl, int duration, long size, List<String> loadedUrls,
                              List<String> startUrls, List<String> quarterUrls, List<String> halfUrls,
                              List<String> threeQuarterUrls, List<String> finishUrls,
                              List<String> playErrorUrls, List<String> cacheErrorUrls) {
        this.videoUrl = videoUrl;
        this.videoDuration = duration;
        this.loadedUrls = loadedUrls;
        this.startUrls = startUrls;
        this.quarterUrls = quarterUrls;
        this.halfUrls = halfUrls;
        this.threeQuarterUrls = threeQuarterUrls;
        this.finishUrls = finishUrls;
        this.playErrorUrls = playErrorUrls;
    }

    @Override
    public View getAdView(Activity activity) {
        // The view is cached: later calls return the same view even for a different activity. A
        // null activity on the first call returns null.
        if (videoView == null && activity != null) {
            AdVideoView player = new AdVideoView(activity, videoUrl, true);
            videoView = new VideoContainerView(activity, getImageUrl(), player) {
                @Override
                public void onVideoPrepared(long duration) {
                    // Each override calls super first, so the container keeps its own handling,
                    // and then fires this ad's tracking.
                    super.onVideoPrepared(duration);
                    onVideoStarted();
                }

                @Override
                public void onVideoProgress(int position, int duration) {
                    super.onVideoProgress(position, duration);
                    onVideoProgressed(position, duration);
                }

                @Override
                public void onVideoCompletion() {
                    super.onVideoCompletion();
                    onVideoFinished();
                }

                @Override
                public void onVideoError() {
                    super.onVideoError();
                    onVideoFailed();
                }
            };
        }
        return videoView;
    }

    @Override
    public void registerVideoListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void destroy() {
        videoListener = null;
        if (videoView != null) {
            // Releasing the container and clearing the field means a later getAdView builds a
            // fresh view.
            videoView.release();
            videoView = null;
        }
    }

    protected void onVideoStarted() {
        // Both the loaded and start lists fire on every prepare, so a player that prepares again
        // reports them again.
        ReportSender.getInstance().report(loadedUrls, false);
        ReportSender.getInstance().report(startUrls, false);
        if (videoListener != null) {
            videoListener.onVideStart(this);
        }
    }

    /**
     * 播放到 1/4、1/2、3/4 时各上报一次
     */
    protected void onVideoProgressed(int position, int duration) {
        // Without a positive duration there is no progress to measure, and the guard also avoids
        // dividing by zero.
        if (duration <= 0) {
            return;
        }
        // For example, position 5000 of duration 12000 gives 20000 / 12000 = 1, so the quarter
        // list is sent. A later jump to 9500 gives 3, and the loop then sends the half and
        // three-quarter lists in order. The cap of 3 leaves completion to onVideoFinished.
        int quarters = position * 4 / duration;
        while (reportedQuarters < Math.min(quarters, 3)) {
            reportedQuarters++;
            ReportSender.getInstance().report(reportedQuarters == 1 ? quarterUrls
                    : reportedQuarters == 2 ? halfUrls : threeQuarterUrls, true);
        }
    }

    protected void onVideoFinished() {
        // Finish URLs fire before the listener is told.
        ReportSender.getInstance().report(finishUrls, false);
        if (videoListener != null) {
            videoListener.onVideoFinish(this);
        }
    }

    protected void onVideoFailed() {
        // Play-error URLs fire on a player error. Progress reported before the error is kept.
        ReportSender.getInstance().report(playErrorUrls, false);
        if (videoListener != null) {
            videoListener.onVideoError(this);
        }
    }
}
