/*
 * Loads the image at url into imageView through Glide with the given RequestOptions; Glide ties
 * the request to the lifecycle of context.
 */
package com.obvelix.NovelReader.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
