/*
 * Builds the default skip button of a splash ad and its layout params, plus a plain single-line
 * "广告" label, turning dp sizes into pixels with the display density. The params pin the button to
 * the parent's top right and, for immersive layouts, push it down by the status bar height.
 */
package cn.ixdania.admobgensdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.R;

/**
 * 跳过按钮和"广告"标识
 */
public class AdLogoUtil {

    /**
     * 开屏右上角的跳过按钮
     */
    public static TextView getDefaultJumpView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView jumpView = new TextView(context);
        jumpView.setText("跳过");
        jumpView.setTextSize(13);
        jumpView.setTextColor(Color.WHITE);
        jumpView.setGravity(Gravity.CENTER);
        jumpView.setBackgroundResource(R.drawable.admobgensdk_shape_jump_bg);
        // Padding of 12 dp across and 5 dp down; at density 3.0 that is 36 and 15 pixels.
        int h = (int) (12 * density);
        int v = (int) (5 * density);
        jumpView.setPadding(h, v, h, v);
        return jumpView;
    }

    /**
     * 跳过按钮位于右上角，沉浸式时让出状态栏的高度
     */
    public static RelativeLayout.LayoutParams getDefaultJumpViewLayoutParams(Context context, boolean immersive) {
        float density = context.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.rightMargin = (int) (16 * density);
        // At density 2.0 with a 48-pixel status bar, the immersive top margin is 32 + 48 = 80
        // pixels; when not immersive it is 32.
        params.topMargin = (int) (16 * density) + (immersive ? getStatusBarHeight(context) : 0);
        return params;
    }

    /**
     * 信息流中的"广告"字样
     */
    public static TextView getDefaultTextLogo(Context context) {
        TextView logoView = new TextView(context);
        logoView.setText("广告");
        logoView.setSingleLine(true);
        return logoView;
    }

    private static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimen, and the height then falls
        // back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
