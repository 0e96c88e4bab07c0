package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.app.Activity;

/**
 * Object the web pages of H5StackActivity reach under the name "JsBridge". It keeps the activity
 * that shows the page.
 */
public class JsBridge {
    /**
     * Set only in the constructor.
     */
    private Activity mActivity;

    public JsBridge(Activity activity) {
        this.mActivity = activity;
    }
}
