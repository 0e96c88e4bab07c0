// Stand-in for xUtils 2 (com.lidroid.xutils), not served by the registry: BitmapUtils on Glide.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapUtils {

    /** Per address, the time its cached copy was last dropped; a new key makes Glide load it anew. */
    private static final Map<String, Long> DROPPED = new ConcurrentHashMap<>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView container, String uri) {
        Long dropped = DROPPED.get(uri);
        Glide.with(context).load(uri).signature(new ObjectKey(dropped == null ? 0L : dropped)).into(container);
    }

    /**
     * All three only give the address a new key so Glide loads it again; nothing stored is
     * deleted, unlike xUtils, which clears the named cache.
     */
    public void clearCache(String uri) {
        drop(uri);
    }

    public void clearMemoryCache(String uri) {
        drop(uri);
    }

    public void clearDiskCache(String uri) {
        drop(uri);
    }

    private static void drop(String uri) {
        DROPPED.put(uri, System.nanoTime());
    }
}
