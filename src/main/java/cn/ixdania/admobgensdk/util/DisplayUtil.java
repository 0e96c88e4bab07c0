/*
 * Screen helpers for activities: measuring the full physical display size, switching a window to
 * full screen with hidden system bars, and converting dp to pixels. The size and full-screen
 * helpers catch and print failures rather than throwing, so callers get a fallback value or an
 * unchanged window.
 */
package cn.ixdania.admobgensdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import cn.ixdania.admobgensdk.biz.model.ScreenSize;

public class DisplayUtil {

    public static ScreenSize getScreenSize(Activity context) {
        try {
            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            // getRealMetrics is reached by reflection and includes areas such as the navigation
            // bar; if it is missing, fails or reports a zero side, the resource metrics below are
            // used instead.
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetrics);
            int mScreenWidth = realDisplayMetrics.widthPixels;
            int mScreenHeight = realDisplayMetrics.heightPixels;
            if (mScreenWidth > 0 && mScreenHeight > 0) {
                return new ScreenSize(mScreenWidth, mScreenHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getScreenSizeFallback(context);
    }

    private static ScreenSize getScreenSizeFallback(Activity context) {
        try {
            // Resource metrics may exclude system decorations; a null context fails both paths and
            // yields null.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // requestWindowFeature must come before the activity sets its content; otherwise it
            // throws, and because that exception is caught, the fullscreen and system UI flags are
            // skipped too.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            applySystemUiFlags(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void applySystemUiFlags(Activity activity) {
        if (activity == null) {
            return;
        }
        // The immersive sticky flag exists only from KitKat on, so older releases get a single raw
        // visibility value instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Truncates toward zero: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4 px.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }
}
