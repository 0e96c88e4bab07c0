/*
 * Creates one shared BitmapUtils with UIUtils.getContext() on the first request and returns that
 * same instance afterwards.
 */
package com.obvelix.NovelReader.utils;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全局共用一个BitmapUtils
 */
public class BitmapHelper {

    private static BitmapUtils mBitmapUtils;

    public static BitmapUtils getBitmapUtils() {
        if (mBitmapUtils == null) {
            mBitmapUtils = new BitmapUtils(UIUtils.getContext());
        }
        return mBitmapUtils;
    }
}
