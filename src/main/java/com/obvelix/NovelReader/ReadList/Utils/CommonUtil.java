/*
 * Converts sizes to whole pixels by adding 0.5 and truncating: 14sp at scale 2.75 gives 38.5, then
 * 39. subString turns null into "", turns ("abcdef", 4) into "abcd...", and returns shorter text
 * unchanged.
 */
package com.obvelix.NovelReader.ReadList.Utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 阅读页绘制用的换算与截取
 */
public class CommonUtil {

    public static int sp2px(Context context, int sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Not rounded, for callers that want fractional pixels.
     */
    public static float convertDpToPixel(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    //超过length个字时截取并加"..."
    public static String subString(String text, int length) {
        if (text == null) {
            return "";
        }
        if (text.length() > length) {
            return text.substring(0, length) + "...";
        }
        return text;
    }
}
