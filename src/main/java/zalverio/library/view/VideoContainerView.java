/*
 * Hosts an AdVideoView in a black 16:9 box, with a cover image and a loading spinner layered above
 * it, and plays only while the video is on screen and the window has focus. Attach, scroll, focus
 * and completion events call updatePlayback. When the video is visible, it waits one second and
 * then checkVisibility starts or resumes playback; otherwise it stops or pauses. Player callbacks
 * hide the cover and spinner once prepared, toggle the spinner during buffering and show the cover
 * on error. release tears down the listener, handler and video view.
 */
package zalverio.library.view;

import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.manager.AdSdkManager;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class VideoContainerView
        extends RelativeLayout
        implements AdVideoView.VideoListener, ViewTreeObserver.OnScrollChangedListener {

    private AdVideoView videoView;
    private ProgressBar progressBar;
    private ImageView coverImage;
    /**
     * Bound to the constructing thread's looper. visibilityCheck is the only task ever posted, so
     * removing all callbacks cancels a pending start.
     */
    private Handler handler = new Handler();
    private Rect visibleRect = new Rect();

    private Runnable visibilityCheck = new Runnable() {
        @Override
        public void run() {
            checkVisibility();
        }
    };
    /**
     * Makes the scroll listener get added only once, even if the view is attached repeatedly.
     */
    private boolean firstAttach = true;

    public VideoContainerView(Context context, String cover, AdVideoView videoView) {
        super(context);
        this.videoView = videoView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(CENTER_IN_PARENT);
        // Child order sets the stacking: the video at the bottom, then the cover, then the spinner
        // on top.
        addView(videoView, params);

        setBackgroundColor(0xFF000000);
        // Takes the video's single listener slot, replacing any listener set earlier on that
        // AdVideoView.
        videoView.setAdmobileVideoListener(this);

        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        IAdmobileImageLoader loader = AdSdkManager.getInstance().getImageLoader();
        if (loader != null && cover != null) {
            loader.loadImage(getContext(), cover, coverImage);
        } else {
            // With no loader or cover URL, the cover stays hidden, so an error leaves only the
            // black background.
            coverImage.setVisibility(GONE);
        }
        params = new RelativeLayout.LayoutParams(-1, -1);
        addView(coverImage, params);

        progressBar = new ProgressBar(getContext());
        // The spinner is 24 dp square.
        int width = (int) (getResources().getDisplayMetrics().density * 24);
        params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按默认尺寸取宽度，高度固定为宽度的 9/16
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // Example: a measured width of 1080 gives a height of 607, since 1080 × 9 / 16 = 607.5
        // truncates. The incoming height spec only feeds the first, discarded measurement.
        int width = getMeasuredWidth();
        int height = (int) (width * 9f / 16f);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Children are measured against these two exact specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (firstAttach) {
            firstAttach = false;
            ViewTreeObserver observer = getViewTreeObserver();
            if (observer != null) {
                try {
                    observer.addOnScrollChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs on every attach; true makes an off-screen video stop rather than pause.
        updatePlayback(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // true stops and suspends a prepared video, so after reattaching playback goes through
        // startVideo and a fresh prepare rather than resumeVideo.
        pausePlayback(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // false means losing focus only pauses, which keeps the player prepared for resumeVideo.
        updatePlayback(false);
    }

    @Override
    public void onScrollChanged() {
        updatePlayback(true);
    }

    @Override
    public void onVideoSizeChanged2(int width, int height) {
    }

    @Override
    public void onVideoError() {
        showCover();
    }

    @Override
    public void onVideoProgress(int i, int i2) {
    }

    @Override
    public void onVideoCompletion() {
        // Reruns the visibility path, so a video still on screen and not playing is started again
        // one second later.
        updatePlayback(true);
    }

    @Override
    public boolean onVideoInfo(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            // Rendering start and buffering end both hide the spinner; returning true reports the
            // event as handled back through AdVideoView.onInfo.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                setProgressVisibility(GONE);
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                setProgressVisibility(VISIBLE);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onVideoPrepared(long duration) {
        if (coverImage != null) {
            coverImage.setVisibility(GONE);
        }
        setProgressVisibility(GONE);
    }

    private void showCover() {
        if (videoView != null) {
            videoView.setVisibility(GONE);
        }
        if (coverImage != null) {
            coverImage.setVisibility(VISIBLE);
        }
        setProgressVisibility(GONE);
    }

    private void setProgressVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    public void updatePlayback(boolean checkLocalVisible) {
        if (videoView != null) {
            // Off screen: pause or stop at once. Visible and already playing: nothing to do.
            if (!getAdmobileVideoViewLocalVisible()) {
                pausePlayback(checkLocalVisible);
            } else if (!videoView.isPlaying()) {
                // 延迟一秒再检查可见性并开始播放
                if (handler != null) {
                    // Clearing first keeps only one delayed check queued, so a burst of scroll
                    // events starts playback once, one second after the last event.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(visibilityCheck, 1000L);
                }
            }
        }
    }

    private boolean getAdmobileVideoViewLocalVisible() {
        int w = 0;
        int h = 0;
        if (videoView != null) {
            // Reset first so a size left over from an earlier call cannot count as visible.
            visibleRect.set(0, 0, 0, 0);
            videoView.getLocalVisibleRect(visibleRect);
            w = visibleRect.right - visibleRect.left;
            h = visibleRect.bottom - visibleRect.top;
        }
        // Visible means a rect with positive width and height plus window focus; with either
        // missing, the result is false.
        return w > 0 && h > 0 && hasWindowFocus();
    }

    private void checkVisibility() {
        if (videoView != null) {
            try {
                // Checked again because the view may have scrolled away or lost focus during the
                // one-second delay.
                if (getAdmobileVideoViewLocalVisible()) {
                    boolean prepared = videoView.isPrepared();
                    boolean playing = videoView.isPlaying();
                    if (!playing && prepared) {
                        videoView.resumeVideo();
                    } else {
                        // Also reached when the video is already playing by the time the check
                        // runs; startVideo sets the path again and begins a fresh prepare.
                        videoView.startVideo();
                    }
                } else {
                    pausePlayback(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pausePlayback(boolean checkLocalVisible) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null) {
            // true stops and suspends, but only if prepared. false only pauses, which takes effect
            // only while the video is playing and can pause.
            if (checkLocalVisible) {
                if (videoView.isPrepared()) {
                    videoView.stopVideo();
                }
            } else {
                videoView.pauseVideo();
            }
        }
    }

    public void release() {
        // Children go first, then the scroll listener, pending checks and the video's own
        // resources. The nulled fields make later updatePlayback or pausePlayback calls do
        // nothing.
        removeAllViews();
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            try {
                observer.removeOnScrollChangedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }
}
