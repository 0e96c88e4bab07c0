package com.obvelix.NovelReader.UI.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.obvelix.NovelReader.R;

/**
 * Spinner with a short text, shown while a request runs. LoadingDialog is the same dialog with a
 * layout of the caller's choice.
 */
public class Loading extends Dialog {

    private final int layoutResId;

    /**
     * Uses the default spinner layout; the protected constructor lets a subclass pick another.
     */
    public Loading(Context context, int themeResId) {
        this(context, themeResId, R.layout.view_tips_loading);
    }

    protected Loading(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set when the dialog is first created, not in the constructor.
        setContentView(layoutResId);
    }
}
