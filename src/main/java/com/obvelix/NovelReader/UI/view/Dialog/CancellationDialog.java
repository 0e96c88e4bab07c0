package com.obvelix.NovelReader.UI.view.Dialog;

import android.content.Context;

/**
 * Shown when a login finds the account being cancelled: the server's message is the title, the
 * confirm button (Send) leads to restoring the account, the other (Back) closes. It is an
 * UntyingDialog, the same confirm/cancel dialog with a caller's title.
 */
public class CancellationDialog extends UntyingDialog {

    /**
     * The caller passes the server's message as title; nothing else is set here.
     */
    public CancellationDialog(Context context, String title) {
        super(context, title);
    }
}
