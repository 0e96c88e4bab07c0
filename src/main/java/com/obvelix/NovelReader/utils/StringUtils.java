package com.obvelix.NovelReader.utils;

public class StringUtils {

    //null或""都算空
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
