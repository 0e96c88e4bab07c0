/*
 * When the linked text is tapped, starts H5StackActivity from the given activity with the span's
 * URL under the "url" extra.
 */
package com.obvelix.NovelReader.UI.view;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;

/**
 * Link in a text that opens its page in the app's web screen.
 */
public class MyClickableSpan extends ClickableSpan {

    private final String mUrl;
    /**
     * Kept for the span's lifetime and used both as the intent's context and to start it.
     */
    private final Activity mActivity;

    public MyClickableSpan(String url, Activity activity) {
        mUrl = url;
        mActivity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(mActivity, H5StackActivity.class);
        intent.putExtra("url", mUrl);
        mActivity.startActivity(intent);
    }
}
