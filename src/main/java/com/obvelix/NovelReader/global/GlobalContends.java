/*
 * Holds app-wide constants: an encryption key, server base addresses for pictures, data, user and
 * chapter requests, and a packing channel name from string resources.
 */
package com.obvelix.NovelReader.global;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 存放静态字段
 */
public class GlobalContends {

    public static final String DES_KEY = "YOUR_DES_KEY"; // 加解密key
        /**
         * Java copies literal String constants into the classes that read them at compile time, so
         * after changing one, recompile those classes too.
         */
        public static final String HOSTBASE = "https://a.books.example";
        public static final String HOSTPIC = "http://pic.books.example";
        public static final String HOSTDATA = "http://datas.books.example";
        public static final String HOSTUSER = "http://a.books.example";
        /**
         * All ten numbered chapter hosts hold the same address.
         */
        public static final String HOSTCHAPTER0 = "http://d.books.example";
        public static final String HOSTCHAPTER1 = "http://d.books.example";
        public static final String HOSTCHAPTER2 = "http://d.books.example";
        public static final String HOSTCHAPTER3 = "http://d.books.example";
        public static final String HOSTCHAPTER4 = "http://d.books.example";
        public static final String HOSTCHAPTER5 = "http://d.books.example";
        public static final String HOSTCHAPTER6 = "http://d.books.example";
        public static final String HOSTCHAPTER7 = "http://d.books.example";
        public static final String HOSTCHAPTER8 = "http://d.books.example";
        public static final String HOSTCHAPTER9 = "http://d.books.example";
        public static final String HOSTVIPCHAPTER = "http://a.books.example";

        /**
         * Both picture paths end with a slash, so a file name appended directly forms a full path.
         */
        public static final String PICTRUE_URL = "http://pic.books.example/pic/cover/";//封面图地址
        public static final String PICTRUE_ID = "http://pic.books.example/pic/portrait/";//头像图地址
        public static final String P_URL = "http://pic.books.example";
        public static final String SINGNATURE = "http://datas.books.example";
        public static final String A_URL = "http://a.books.example";
        public static final String D_URL = "http://a.books.example";
        public static final String U_URL = "http://a.books.example";
    /**
     * Unlike the literals above, this value is read once when the class is first initialized, so
     * UIUtils must return a usable context by then.
     */
    public static final String PACKINGCHANNEL = UIUtils.getContext().getResources().getString(R.string.PACKINGCHANNEL);


}
