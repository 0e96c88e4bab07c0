package com.obvelix.NovelReader.UI.view.Dialog;

import android.content.Context;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Dialog.Loading;

/**
 * The Loading dialog with a layout the caller picks, in the loading dialog style.
 */
public class LoadingDialog extends Loading {

    /**
     * Only the layout varies here. The theme is always R.style.LodingDialog.
     */
    public LoadingDialog(Context context, int layoutResId) {
        super(context, R.style.LodingDialog, layoutResId);
    }
}
