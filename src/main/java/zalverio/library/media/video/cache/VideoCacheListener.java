/*
 * Callback made on the download thread, once per registration, when a video URL finishes caching.
 */
package zalverio.library.media.video.cache;

import java.io.File;

/**
 * 视频缓存完成的回调
 */
public interface VideoCacheListener {

    void onCacheAvailable(File cacheFile, String url);
}
