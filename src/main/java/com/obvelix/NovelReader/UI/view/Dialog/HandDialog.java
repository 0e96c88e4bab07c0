package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obvelix.NovelReader.R;

/**
 * Bottom sheet where the reader types how many chapters to download. As in SignDialog, the layout is inflated in the constructor, so the caller looks its views up
 * through getCustomView before show.
 */
public class HandDialog extends Dialog {

    private View customView;

    public HandDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with no parent, so the root's XML width and height are ignored and the window
        // sets the size.
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_hand_download, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A floating window is reset to wrap_content when its content is set, so the width the
        // caller gave the window before show is put back afterwards.
        Window window = getWindow();
        // This is the width the caller set before show, e.g. MATCH_PARENT or 900 px.
        int width = window.getAttributes().width;
        super.onCreate(savedInstanceState);
        setContentView(customView);
        // The height always wraps the content, whatever the caller set.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getCustomView() {
        return customView;
    }
}
