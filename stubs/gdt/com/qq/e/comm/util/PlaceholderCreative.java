// Stand-in for GDT (com.qq.e), not served by the registry: the one plain placeholder creative every
// stand-in ad shows (a solid-colour image with a title), and the main thread its callbacks are
// delivered on.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PlaceholderCreative {
    public static final String TITLE = "Placeholder ad";
    public static final int COLOR = 0xFF3FA66B;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a placeholder video runs before it counts as played through. */
    public static final long PLAY_MILLIS = 3000;
    /** How long a loaded placeholder ad stays valid. */
    public static final long VALID_MILLIS = 30 * 60 * 1000L;
    private static final int ERROR_NO_POS_ID = -1;
    private static String imageUrl;

    private PlaceholderCreative() {
    }

    /** The error a load without a position id gets, or null when the id is there. */
    public static AdError checkPosId(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(ERROR_NO_POS_ID, "no position id") : null;
    }

    public static String description(String posId) {
        return "Placeholder ad for position " + posId;
    }

    /**
     * The solid-colour image with the title over it. A height of 0 leaves the height to the
     * container.
     */
    public static FrameLayout create(Context context, int minHeightPx) {
        FrameLayout root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setImageDrawable(new ColorDrawable(COLOR));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setMinimumHeight(minHeightPx);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(TITLE);
        title.setTextColor(Color.WHITE);
        title.setPadding(16, 8, 16, 8);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        return root;
    }

    public static void addCloseLabel(FrameLayout creative, View.OnClickListener onClose) {
        TextView close = new TextView(creative.getContext());
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(onClose);
        creative.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Runs onShown once, on the main thread, when the view is (or next gets) attached to a window.
     */
    public static void whenShown(View view, final Runnable onShown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Puts the view over the whole content of the activity. */
    public static void showOver(Activity activity, View view) {
        remove(view);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * A file URL of the creative's image, a small solid-colour PNG written once into the cache
     * directory. Empty if it cannot be written.
     */
    public static synchronized String imageUrl(Context context) {
        if (imageUrl == null) {
            File file = new File(context.getCacheDir(), "gdt_placeholder.png");
            Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOR);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                imageUrl = Uri.fromFile(file).toString();
            } catch (IOException e) {
                return "";
            }
        }
        return imageUrl;
    }
}
