/*
 * Decides whether an ad view counts as exposed, using a pre-draw listener on the view's tree
 * observer and a per-ad ExposureCheck. The ExposureCheck holds the exposed flag, the last check
 * time and a reusable Rect. Once a check marks exposure the flag stays set, so start registers
 * nothing and later checks return false.
 */
package cn.ixdania.admobgensdk.biz.exposure;

import android.graphics.Rect;
import android.view.View;

import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;

/**
 * 广告曝光辅助类
 */
public class ExposureHelper {

    /**
     * 开始曝光检测
     */
    public static void startExposureCheck(View view, final ExposureCheck check) {
        // Removing first keeps repeated start calls from registering the same listener twice.
        stopExposureCheck(view, check);
        if (view != null && view.getViewTreeObserver() != null && check != null && !check.isExposured()) {
            view.getViewTreeObserver().addOnPreDrawListener(check.getCheckListener());
        }
    }

    /**
     * 停止曝光检测
     */
    public static void stopExposureCheck(View view, final ExposureCheck check) {
        if (view != null && view.getViewTreeObserver() != null && check != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(check.getCheckListener());
        }
    }

    /**
     * 检测广告位是否曝光
     *
     * @param view          广告位布局
     * @param check         曝光监测bean
     * @param needFocus     是否必须保持焦点检测
     * @param detectionCost 检测忽略时间段,小于该时间段,跳过检测
     */
    public static boolean checkExposure(View view, ExposureCheck check, boolean needFocus, long detectionCost) {
        boolean exposure = false;

        if (view != null && check != null && !check.isExposured()) {
            long cur = System.currentTimeMillis();
            // Throttles checks: with detectionCost 500 and the last check at t=1000, a call at
            // t=1300 returns false without updating the stored time.
            if (cur - check.getPreTime() < detectionCost) {

                return false;
            }

            check.setPreTime(cur);

            if (view.getVisibility() == View.VISIBLE && (!needFocus || view.hasWindowFocus())) {

                int viewWidth = view.getMeasuredWidth();
                int viewHeight = view.getMeasuredHeight();

                if (viewWidth > check.getMinWidth() && viewHeight > check.getMinHeight()) {
                    Rect rect = check.getRect();
                    rect.set(0, 0, 0, 0);

                    view.getLocalVisibleRect(rect);
                    int withd = rect.right - rect.left;
                    int height = rect.bottom - rect.top;

                    // The view counts as exposed only when its visible rect starts at the view's
                    // top-left corner and covers at least half its width and height. For example,
                    // a 300x200 view needs at least 150x100 visible from (0,0). Integer division
                    // rounds each half down.
                    if (rect.left == 0 && withd >= viewWidth / 2
                            && rect.top == 0 && height >= viewHeight / 2) {
                        exposure = true;
                    }

                    if (exposure) {
                        check.setExposured(true);
                    }
                }
            }
        }

        return exposure;
    }

}
