/*
 * Loads the image at a URL into a given ImageView, using the supplied Context.
 */
package cn.ixdania.admobgensdk.entity;

import android.content.Context;
import android.widget.ImageView;

/**
 * 由app提供的图片加载器
 */
public interface IImageLoader {

    void loadImage(Context context, String url, ImageView imageView);
}
