package com.obvelix.NovelReader.UI.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvelix.NovelReader.shared.preferences.preferences;

/**
 * The app's preferences for a file the caller names, read and written through an instance.
 */
public class SPUtils extends preferences {

    private final SharedPreferences mPref;

    public SPUtils(Context context, String name) {
        mPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes the file in the background; getBoolean on the same file sees the new
        // value at once.
        mPref.edit().putBoolean(key, value).apply();
    }
}
