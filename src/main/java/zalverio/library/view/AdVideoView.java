/*
 * Wraps VideoView for ad playback and forwards player events to one VideoListener. The constructor
 * registers this view for error, prepare and completion callbacks. startVideo loads the path.
 * onPrepared then records the duration, applies looping and volume, notifies the listener and
 * starts a once-per-second progress loop on a Handler. pauseVideo saves the position and
 * resumeVideo seeks back to it. release detaches every callback, stops playback and discards the
 * handler, so progress reporting cannot restart.
 */
package zalverio.library.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class AdVideoView extends VideoView implements MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener
        , MediaPlayer.OnVideoSizeChangedListener {
    private boolean prepared;
    private VideoListener listener;
    private final String videoPath;
    private int savedPosition;
    private boolean muted;
    private final boolean progressReporting;
    private int duration;
    private boolean looping;
    /**
     * The no-argument Handler binds to the constructing thread's looper. Message 0 re-enters
     * scheduleProgressUpdate, which queues the next message 0 one second later, so the loop runs
     * until its messages are removed.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                scheduleProgressUpdate();
            }
        }
    };

    public AdVideoView(Context context, String videoPath, boolean progressReporting) {
        // Short form: no looping and a muted start.
        this(context, videoPath, false, true, progressReporting);
    }

    public AdVideoView(Context context, String videoPath, boolean looping, boolean muted, boolean progressReporting) {
        super(context);
        this.videoPath = videoPath;
        this.looping = looping;
        this.muted = muted;
        this.progressReporting = progressReporting;
        setOnErrorListener(this);
        setOnPreparedListener(this);
        setOnCompletionListener(this);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged2(width, height);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i("AdmobileVideoView", "onPrepared------>");
        // Set before the try, so the view still counts as prepared even if applying the settings
        // throws.
        prepared = true;
        try {
            duration = mp.getDuration();
            mp.setOnVideoSizeChangedListener(this);
            mp.setOnInfoListener(this);
            // 是否循环播放
            mp.setLooping(looping);
            // 声音
            mp.setVolume(muted ? 0 : 1, muted ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            // Passes VideoView's getDuration rather than the field just read; the int widens to
            // long.
            listener.onVideoPrepared(getDuration());
        }
        scheduleProgressUpdate();
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // Returns true only when a listener exists and reports that it handled the event.
        return listener != null && listener.onVideoInfo(i, i2);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("AdmobileVideoView", "onCompletion------>");
        if (listener != null) {
            listener.onVideoCompletion();
        }
        // Nulls the handler rather than just cancelling it, so later scheduleProgressUpdate calls,
        // including those from resumeVideo, do nothing.
        clearProgressHandler();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i("AdmobileVideoView", "onError------>" + what + "----->" + extra);
        prepared = false;
        if (listener != null) {
            listener.onVideoError();
        }
        cancelProgressUpdates();
        // Returning true marks the error handled, so VideoView neither shows its own error dialog
        // nor calls onCompletion.
        return true;
    }

    // 开始播放
    public void startVideo() {
        if (videoPath != null) {
            try {
                Log.i("AdmobileVideoView", "startVideo------>");
                // Every call sets the path again, which makes VideoView open the media anew;
                // prepared turns true only when onPrepared arrives.
                setVideoPath(videoPath);
                requestFocus();
                start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 暂停播放
    public boolean pauseVideo() {
        try {
            boolean playing = isPlaying();
            boolean canPause = canPause();
            if (playing && canPause) {
                // The position is saved before pausing so resumeVideo can seek back. If the video
                // is not playing or cannot pause, the method returns false and keeps the earlier
                // value.
                savedPosition = getCurrentPosition();
                Log.i("AdmobileVideoView", "pauseVideo------>");
                pause();
                cancelProgressUpdates();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 恢复播放
    public boolean resumeVideo() {
        try {
            boolean playing = isPlaying();
            boolean prepared = isPrepared();
            if (!playing && prepared) {
                Log.i("AdmobileVideoView", "resumeVideo------>");
                start();
                // Seeks after start, so playback resumes from the position saved by the last
                // successful pauseVideo.
                seekTo(savedPosition);
                scheduleProgressUpdate();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean stopVideo() {
        try {
            Log.i("AdmobileVideoView", "stopVideo------>");
            // pauseVideo saves the position if the video is playing, and suspend releases the
            // player. Clearing prepared then makes resumeVideo refuse until a new prepare.
            pauseVideo();
            suspend();
            prepared = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        // Before preparation nothing changes, not even the field, so onPrepared still applies the
        // earlier setting.
        if (isPrepared()) {
            try {
                // 通过反射取得 VideoView 内部的 MediaPlayer 来设置音量
                Class<?> viewClass = Class.forName("android.widget.VideoView");
                // Reaches VideoView's private mMediaPlayer field by reflection. If the field is
                // absent or inaccessible, the exception is logged and muted keeps its old value.
                Field field = viewClass.getDeclaredField("mMediaPlayer");
                field.setAccessible(true);
                Object obj = field.get(this);
                MediaPlayer mediaPlayer = (MediaPlayer) obj;
                mediaPlayer.setVolume(muted ? 0 : 1, muted ? 0 : 1);
                this.muted = muted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 设置监听
    public void setAdmobileVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void release() {
        // Callbacks are cleared before stopping, and the handler is discarded last, so no progress
        // tick can be scheduled afterwards.
        setOnErrorListener(null);
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        setAdmobileVideoListener(null);
        stopVideo();
        clearProgressHandler();
    }

    /**
     * Unlike cancelProgressUpdates, this also nulls the handler, a one-way switch.
     */
    public void clearProgressHandler() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    private void cancelProgressUpdates() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    private void scheduleProgressUpdate() {
        // Skips when reporting is off or the handler has been discarded. Removing pending messages
        // first keeps at most one tick queued, so calls from onPrepared, resumeVideo and the loop
        // itself do not stack timers.
        if (progressReporting && progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler.sendEmptyMessageDelayed(0, 1000);
            if (listener != null) {
                int position = getCurrentPosition();
                // Example: 3.5 s into a 15 s clip, the listener gets 3500 and 15000. Duration
                // stays 0 if onPrepared threw before reading it.
                listener.onVideoProgress(position, duration);
            }
        }
    }

    /**
     * Receives the events forwarded by AdVideoView; whatever onVideoInfo returns is what onInfo
     * returns to the player.
     */
    public interface VideoListener {

        void onVideoSizeChanged2(int width, int height);

        void onVideoError();

        void onVideoProgress(int position, int duration);

        void onVideoCompletion();

        boolean onVideoInfo(int what, int extra);

        void onVideoPrepared(long duration);
    }

}
