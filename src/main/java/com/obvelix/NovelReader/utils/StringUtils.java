/*
 * Holds one null-tolerant emptiness check that the utils package relies on.
 */
package com.obvelix.NovelReader.utils;

public class StringUtils {

    //null、""或"null"都算空（界面用 "" + getStringExtra(..) 取值，缺的值成了 "null"）
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || str.equals("null");
    }
}
