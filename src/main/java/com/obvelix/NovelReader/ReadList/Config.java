/*
 * Reads and writes reader preferences in a private SharedPreferences file, one key per setting,
 * and returns a default when a key is absent. Each setter saves through apply(), which writes to
 * disk asynchronously. A getter called right afterwards still sees the new value, because apply()
 * updates the in-memory copy first. Font paths are resolved to Typefaces here, with the default
 * typeface as the fallback.
 */
package com.obvelix.NovelReader.ReadList;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.obvelix.NovelReader.R;

/**
 * 阅读设置：字号、行距、字体、背景、日夜间、亮度、横竖屏、听书声音与语速，保存在SharedPreferences(config)
 */
public class Config {
    private final static String SP_NAME = "config";
    private final static String FONT_SIZE_KEY = "fontsize";
    private final static String LINE_SPACE_KEY = "linespace";
    private final static String FONT_TYPE_KEY = "fonttype";
    private final static String BOOK_BG_KEY = "bookbg";
    private final static String NIGHT_KEY = "night";
    private final static String SYSTEM_LIGHT_KEY = "systemlight";
    private final static String LIGHT_KEY = "light";
    private final static String ORIENTATION_KEY = "orientation";
    private final static String ONLINE_VOICE_KEY = "onlinevoice";
    private final static String OFFLINE_VOICE_KEY = "offlinevoice";
    private final static String SPEECH_SMART_KEY = "speechsmart";

    //系统字体为""，其余为assets下的路径
    private final static String FONTTYPE_DEFAULT = "";

    private Context mContext;
    private SharedPreferences sp;

    public Config(Context context) {
        // Using the application context keeps this object from holding on to an Activity; the
        // passed context is kept only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    //字号（像素），默认reading_default_text_size
    public float getFontSize() {
        // The default comes from a dimension resource that getDimension() has already converted to
        // pixels, so it follows the device density.
        return sp.getFloat(FONT_SIZE_KEY, mContext.getResources().getDimension(R.dimen.reading_default_text_size));
    }

    public void setFontSize(int fontSize) {
        // The int size is stored as a float to match the getFloat read; a value stored with putInt
        // would make getFloat throw ClassCastException.
        sp.edit().putFloat(FONT_SIZE_KEY, fontSize).apply();
    }

    //行距 10小 20默认 40大
    public int getLineSpace() {
        return sp.getInt(LINE_SPACE_KEY, 20);
    }

    public void setLineSpace(int lineSpace) {
        sp.edit().putInt(LINE_SPACE_KEY, lineSpace).apply();
    }

    public String getTypefacePath() {
        return sp.getString(FONT_TYPE_KEY, FONTTYPE_DEFAULT);
    }

    public Typeface getTypeface() {
        return getTypeface(getTypefacePath());
    }

    public Typeface getTypeface(String typefacePath) {
        // A null path and the empty default both mean the system default typeface, without
        // touching assets.
        if (typefacePath == null || typefacePath.equals(FONTTYPE_DEFAULT)) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromAsset(mContext.getAssets(), typefacePath);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    public void setTypeface(String typefacePath) {
        sp.edit().putString(FONT_TYPE_KEY, typefacePath).apply();
    }

    //背景 0-5 对应 R.color.read_bg_*
    public int getBookBgType() {
        return sp.getInt(BOOK_BG_KEY, 0);
    }

    public void setBookBg(int type) {
        sp.edit().putInt(BOOK_BG_KEY, type).apply();
    }

    //true为夜间模式
    public boolean getDayOrNight() {
        return sp.getBoolean(NIGHT_KEY, false);
    }

    public void setDayOrNight(boolean isNight) {
        sp.edit().putBoolean(NIGHT_KEY, isNight).apply();
    }

    public Boolean isSystemLight() {
        // The default of true means brightness follows the system until this is set.
        return sp.getBoolean(SYSTEM_LIGHT_KEY, true);
    }

    public void setSystemLight(Boolean isSystemLight) {
        // The null check avoids unboxing null, so a null argument is stored as false.
        sp.edit().putBoolean(SYSTEM_LIGHT_KEY, isSystemLight != null && isSystemLight).apply();
    }

    //亮度 0-1
    public float getLight() {
        // The default of 0.5 is the middle of the brightness range.
        return sp.getFloat(LIGHT_KEY, 0.5f);
    }

    public void setLight(float light) {
        sp.edit().putFloat(LIGHT_KEY, light).apply();
    }

    //true为横屏
    public boolean getOrientation() {
        return sp.getBoolean(ORIENTATION_KEY, false);
    }

    public void setOrientation(boolean isHorizontal) {
        sp.edit().putBoolean(ORIENTATION_KEY, isHorizontal).apply();
    }

    //在线声音 0-4
    public int getOnLineVoice() {
        return sp.getInt(ONLINE_VOICE_KEY, 0);
    }

    public void setOnLineVoice(int voice) {
        sp.edit().putInt(ONLINE_VOICE_KEY, voice).apply();
    }

    //离线声音 0女声 1男声
    public int getOffLineVoice() {
        return sp.getInt(OFFLINE_VOICE_KEY, 0);
    }

    public void setOffLineVoice(int voice) {
        sp.edit().putInt(OFFLINE_VOICE_KEY, voice).apply();
    }

    //语速，1为正常
    public float getSpeechSmart() {
        return sp.getFloat(SPEECH_SMART_KEY, 1.0f);
    }

    public void setSpeechSmart(float speechSmart) {
        sp.edit().putFloat(SPEECH_SMART_KEY, speechSmart).apply();
    }
}
