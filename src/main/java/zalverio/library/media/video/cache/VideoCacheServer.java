/*
 * Caches remote videos as files named by the MD5 of their URL. getProxyUrl returns a file URI for
 * a cached video; otherwise it starts one background download on the shared ExecutorHolder pool
 * and returns the remote URL. A finished download is renamed into place, the directory is trimmed
 * oldest-first to the size limit, and that URL's listeners are called once and dropped. The
 * loading list and the listener map are guarded by this object's lock.
 */
package zalverio.library.media.video.cache;

import android.content.Context;
import android.net.Uri;

import zalverio.library.info.ExecutorHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频的本地缓存：首次请求时在后台下载到缓存目录，缓存好之后返回本地文件地址；超出上限时先删最旧的
 */
public class VideoCacheServer {

    private final File cacheDir;
    private final long maxCacheSize;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Listeners per URL; the whole entry is removed when that URL finishes caching.
     */
    private final Map<String, List<VideoCacheListener>> listeners = new HashMap<>();
    /**
     * URLs with a download in progress, so repeated getProxyUrl calls start only one download.
     */
    private final List<String> loading = new ArrayList<>();

    private VideoCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            // Touching the file marks it as recently used, so trim deletes it after files played
            // less recently.
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        startCaching(url);
        // The caller streams from the network this time, and a later call gets the file once it is
        // cached.
        return url;
    }

    public boolean isCached(String url) {
        return url != null && cacheFile(url).exists();
    }

    public synchronized void registerCacheListener(VideoCacheListener listener, String url) {
        List<VideoCacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        // The same listener registered twice for one URL is called only once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterCacheListener(VideoCacheListener listener) {
        for (List<VideoCacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private synchronized void startCaching(final String url) {
        if (loading.contains(url)) {
            return;
        }
        loading.add(url);
        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File file = cacheFile(url);
                // Writing to a .download file and then renaming keeps half-written data from
                // passing the exists check in getProxyUrl.
                File temp = new File(file.getPath() + ".download");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        // Only a successful rename counts as cached; trim and the listeners run on
                        // this pool thread.
                        if (temp.renameTo(file)) {
                            trim();
                            notifyCached(url, file);
                        }
                    }
                } catch (Exception e) {
                    // On failure the listeners stay registered, and a later getProxyUrl starts a
                    // new attempt.
                    e.printStackTrace();
                } finally {
                    // After a successful rename the temp file no longer exists; otherwise this
                    // removes the partial data.
                    temp.delete();
                    synchronized (VideoCacheServer.this) {
                        // The URL is removed under the same lock as startCaching, so the URL can
                        // be requested again.
                        loading.remove(url);
                    }
                }
            }
        });
    }

    private void notifyCached(String url, File file) {
        List<VideoCacheListener> list;
        synchronized (this) {
            // The list is taken out under the lock and the listeners are called outside it, so
            // listener code never holds this object's lock.
            list = listeners.remove(url);
        }
        if (list != null) {
            for (VideoCacheListener listener : list) {
                listener.onCacheAvailable(file, url);
            }
        }
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        // Files are ordered by oldest lastModified first, so the least recently used files are
        // deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // With a 512 MiB limit and three files of 200 MiB, the total of 600 drops to 400 after the
        // oldest is deleted, and the loop stops.
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File cacheFile(String url) {
        String name;
        try {
            StringBuilder builder = new StringBuilder();
            // The 32-character hex MD5 gives a fixed-length file name for any URL.
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            name = builder.toString();
        } catch (Exception e) {
            // If hashing fails, the URL's hashCode is used as the name.
            name = String.valueOf(url.hashCode());
        }
        return new File(cacheDir, name);
    }

    public static class Builder {

        private final Context context;
        /**
         * The default limit is 536,870,912 bytes.
         */
        private long maxCacheSize = 512 * 1024 * 1024L;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public VideoCacheServer build() {
            // Files go into a video-cache folder under the app's cache directory.
            return new VideoCacheServer(new File(context.getCacheDir(), "video-cache"), maxCacheSize);
        }
    }
}
