/*
 * Stores small app flags and values in Android SharedPreferences through static getter and setter
 * pairs, each taking a Context to open the file. The generic getBoolean, setBoolean, getString and
 * setString work on any key in the "config" file, while each named helper uses a file of its own.
 * Because the files differ, a value saved with setBoolean under BOOKSHELF lands in "config" and is
 * not seen by getBookshelf, which reads the "bookshelf" file. Every setter uses apply, so later
 * reads see the new value at once while the disk write happens in the background.
 */
package com.obvelix.NovelReader.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** 数据储存工具类 */
public class preferences {
    /**
     * Names the single file behind the generic getters and setters, whereas most other constants
     * here name separate files.
     */
    public final static String PREF_NAME = "config";
    //登录
    public final static String LOGINMETHOD = "loginmethod";
    public final static String LOGINPHONE = "loginphone";
    public final static String LOGINUNAME = "loginuname";
    /**
     * EXHIBIT and LOGIN_TYPE serve only as file names, and the caller supplies the key.
     */
    public final static String EXHIBIT="exhibit";
    public final static String LOGIN_TYPE="login";
    //精选
    public final static String CHOICENESS ="choiceness";
    //分类
    public final static String CLASSIFICATION="classification";
    //书架
    public final static String BOOKSHELF="bookshelf";
    /**
     * Serves as both the file name and the key for getCallback and setCallback.
     */
    public final static String CALLBACK="callback";
    //签到
    public final static String SIGNIN="signin";
    //阅读引导页
    public final  static String READINGGUIDE="readingguide";
    //登录界面引导页
    public final static String  LOGINGUIDE="loginguide";
    //登录
    public final static String  DENGLU="denglu";


    //文字选择标记
    public final static String TEXTREAD="simple";
    /**
     * TEXTREAD and PAYTYPE name the files for the reading-mode and pay-type flags, with keys
     * coming from the caller.
     */
    public final static String PAYTYPE="pay";

    /** 获取 boolean 数据 */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Opens the file on every call, and MODE_PRIVATE limits access to this app.
        SharedPreferences pref = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        // A missing key yields defaultValue. If the key holds a non-boolean value,
        // SharedPreferences throws ClassCastException.
        return pref.getBoolean(key, defaultValue);
    }

    /** 存储 boolean 数据 */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Each call makes a new editor, so every setter writes exactly one key.
        pref.edit().putBoolean(key, value).apply();
    }


    public static boolean getlogin(Context context, String key, boolean defaultValue) {
        // Performs the same boolean read as getBoolean but against the "login" file, so its keys
        // stay separate from identical keys in "config".
        SharedPreferences pref = context.getSharedPreferences(LOGIN_TYPE, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static void setlogin(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(LOGIN_TYPE, Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, value).apply();
    }

    public static boolean getExhibit(Context context, String key, boolean defaultValue) {
        // Reads from the "exhibit" file, with both the key and the default supplied by the caller.
        SharedPreferences pref = context.getSharedPreferences(EXHIBIT, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static void setExhibit(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(EXHIBIT, Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, value).apply();
    }

    /** 获取String 数据 */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        // Returns defaultValue, which may itself be null, when the key was never stored.
        return pref.getString(key, defaultValue);
    }

    /** 存储 String 数据 */
    public static void setString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Storing null removes the key, so a later getString returns the caller's default.
        pref.edit().putString(key, value).apply();
    }


    /**阅读模式*/
    public static boolean getTextRead(Context context, String key, boolean defaultValue) {
        // Reads from the file named by TEXTREAD, not from "config".
        SharedPreferences pref = context.getSharedPreferences(TEXTREAD, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static void setTextRead(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(TEXTREAD, Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, value).apply();
    }

    public static boolean getPayType(Context context, String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(PAYTYPE, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static void setPayType(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(PAYTYPE, Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, value).apply();
    }



    /**
     * 分类
     */
    public static void setClassification(Context context, String value ) {
        SharedPreferences pref = context.getSharedPreferences(CLASSIFICATION, Context.MODE_PRIVATE);
        // The key equals the file name, so this file holds one string entry.
        pref.edit().putString(CLASSIFICATION, value).apply();
    }

    public static String getClassification(Context context) {
        SharedPreferences pref = context.getSharedPreferences(CLASSIFICATION, Context.MODE_PRIVATE);
        // Never returns null, because a missing entry, including one cleared by storing null,
        // comes back as the empty default.
        return   pref.getString(CLASSIFICATION,"");
    }
    /*精选*/
    public static void setChoiceness(Context context, int value ) {
        SharedPreferences pref = context.getSharedPreferences(CHOICENESS, Context.MODE_PRIVATE);
        // Shares the CHOICENESS file with the "pictures" long below, and their distinct keys keep
        // the two apart.
        pref.edit().putInt(CHOICENESS, value).apply();
    }
    public static int getChoiceness(Context context) {
        SharedPreferences pref = context.getSharedPreferences(CHOICENESS, Context.MODE_PRIVATE);
        // Yields 0 until setChoiceness has stored a value.
        return   pref.getInt(CHOICENESS,0);
    }

    /**保存时间缓存，键为 pictures*/
    public static void setCanRenewal(Context context, long value ) {
        SharedPreferences pref = context.getSharedPreferences(CHOICENESS, Context.MODE_PRIVATE);
        pref.edit().putLong("pictures", value).apply();
    }
    public static long getCanRenewal(Context context) {
        SharedPreferences pref = context.getSharedPreferences(CHOICENESS, Context.MODE_PRIVATE);
        // Returns 0 until setCanRenewal has run at least once.
        return   pref.getLong("pictures",0);
    }

    /*登录方式*/
    public static void setLoginmethod(Context context, String value ) {
        // Uses the literal string rather than the LOGINMETHOD constant, though both equal
        // "loginmethod" and act as file name and key.
        SharedPreferences pref = context.getSharedPreferences("loginmethod", Context.MODE_PRIVATE);
        pref.edit().putString("loginmethod", value).apply();
    }
    public static String getLoginmethod(Context context) {
        SharedPreferences pref = context.getSharedPreferences("loginmethod", Context.MODE_PRIVATE);
        // Returns the fixed default "aly" until a method has been saved.
        return   pref.getString("loginmethod","aly");
    }

    /*登录名称*/
    public static void setLoginuname(Context context, String value ) {
        SharedPreferences pref = context.getSharedPreferences("loginuname", Context.MODE_PRIVATE);
        pref.edit().putString("loginuname", value).apply();
    }
    public static String getLoginuname(Context context) {
        SharedPreferences pref = context.getSharedPreferences("loginuname", Context.MODE_PRIVATE);
        // Returns a fixed placeholder name until setLoginuname stores one.
        return   pref.getString("loginuname","伯乐");
    }

    /*登录手机号*/
    public static void setLoginphone(Context context, String value ) {
        SharedPreferences pref = context.getSharedPreferences("loginphone", Context.MODE_PRIVATE);
        pref.edit().putString("loginphone", value).apply();
    }
    public static String getLoginphone(Context context) {
        SharedPreferences pref = context.getSharedPreferences("loginphone", Context.MODE_PRIVATE);
        // Defaults to the string "0", so an unset phone looks the same as a stored "0".
        return   pref.getString("loginphone","0");
    }



    public static boolean getCallback(Context context) {
        SharedPreferences pref = context.getSharedPreferences(CALLBACK, Context.MODE_PRIVATE);
        // Returns false until setCallback(true) has run.
        return   pref.getBoolean(CALLBACK,false);
    }
    public static void setCallback(Context context, boolean value ) {
        SharedPreferences pref = context.getSharedPreferences(CALLBACK, Context.MODE_PRIVATE);
        pref.edit().putBoolean(CALLBACK, value).apply();
    }

    public static String getSignin(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SIGNIN, Context.MODE_PRIVATE);
        // Keeps sign-in state as a String that defaults to "0".
        return   pref.getString(SIGNIN,"0");
    }
    public static void setSignin(Context context, String value ) {
        SharedPreferences pref = context.getSharedPreferences(SIGNIN, Context.MODE_PRIVATE);
        pref.edit().putString(SIGNIN, value).apply();
    }


    /**阅读界面引导页是否显示*/
    public static boolean getReadingGuide(Context context,boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(READINGGUIDE, Context.MODE_PRIVATE);
        // On first run, before setReadingGuide stores anything, the caller's defaultValue decides
        // the result.
        return   pref.getBoolean(READINGGUIDE,defaultValue);
    }


    public static void setReadingGuide(Context context, boolean value ) {
        SharedPreferences pref = context.getSharedPreferences(READINGGUIDE, Context.MODE_PRIVATE);
        pref.edit().putBoolean(READINGGUIDE, value).apply();
    }

    /**
     * getLoginGuide and getDengLu follow the same pattern, each reading its own file keyed by its
     * own constant.
     */
    public static boolean getLoginGuide(Context context,boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(LOGINGUIDE, Context.MODE_PRIVATE);
        return   pref.getBoolean(LOGINGUIDE,defaultValue);
    }

    public static void setLoginGuide(Context context, boolean value ) {
        SharedPreferences pref = context.getSharedPreferences(LOGINGUIDE, Context.MODE_PRIVATE);
        pref.edit().putBoolean(LOGINGUIDE, value).apply();
    }

    public static boolean getDengLu(Context context,boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(DENGLU, Context.MODE_PRIVATE);
        return   pref.getBoolean(DENGLU,defaultValue);
    }

    public static void setDengLu(Context context, boolean value ) {
        SharedPreferences pref = context.getSharedPreferences(DENGLU, Context.MODE_PRIVATE);
        pref.edit().putBoolean(DENGLU, value).apply();
    }
    //书架标志位
    public static boolean getBookshelf(Context context) {
        SharedPreferences pref = context.getSharedPreferences(BOOKSHELF, Context.MODE_PRIVATE);
        // Uses a hardwired false default, unlike the guide flags, which take their default from
        // the caller.
        return pref.getBoolean(BOOKSHELF, false);
    }
    public static void setBookshelf(Context context, boolean value ) {
        SharedPreferences pref = context.getSharedPreferences(BOOKSHELF, Context.MODE_PRIVATE);
        pref.edit().putBoolean(BOOKSHELF, value).apply();
    }
}
