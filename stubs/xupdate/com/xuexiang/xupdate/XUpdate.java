// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: the global settings and the entry to a check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    Context mContext;
    boolean mIsDebug;
    boolean mIsWifiOnly = true;
    boolean mIsGet;
    boolean mIsAutoMode;
    final Map<String, Object> mParams = new LinkedHashMap<>();
    IUpdateHttpService mUpdateHttpService;
    private OnUpdateFailureListener mOnUpdateFailureListener;

    public static XUpdate get() {
        return INSTANCE;
    }

    /** Starts the settings of one check; unset parts come from the global settings. */
    public static UpdateManager.Builder newBuild(Context context) {
        // Here the parser and prompter come only from the builder; the library's global defaults
        // for them are not applied.
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /** Checks only on Wi-Fi. */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    /** Checks by GET instead of POST. */
    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /** Downloads a found update without prompting. */
    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    /** A parameter sent with every check. */
    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mUpdateHttpService = updateHttpService;
        return this;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
        log("init: params " + mParams + ", wifiOnly " + mIsWifiOnly + ", get " + mIsGet + ", autoMode " + mIsAutoMode);
    }

    void onUpdateError(UpdateError error) {
        log(error.toString());
        if (mOnUpdateFailureListener != null) {
            mOnUpdateFailureListener.onFailure(error);
        }
    }

    void log(String message) {
        if (mIsDebug) {
            Log.d(TAG, message);
        }
    }
}
