/*
 * Host-supplied hook that fills an ImageView from an image URL.
 */
package zalverio.library.ad;

import android.content.Context;
import android.widget.ImageView;

/**
 * 宿主提供的图片加载器
 */
public interface IAdmobileImageLoader {

    void loadImage(Context context, String url, ImageView imageView);
}
