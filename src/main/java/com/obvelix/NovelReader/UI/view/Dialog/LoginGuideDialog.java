package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obvelix.NovelReader.R;

/**
 * One-time hint on the phone login screen pointing at the other ways to sign in. A tap on it
 * closes it.
 */
public class LoginGuideDialog extends Dialog {

    public LoginGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_guide);
        // The whole guide is the tap target. A tap only dismisses it, and nothing is reported back
        // to the caller, so any once-only bookkeeping is the caller's.
        findViewById(R.id.ll_login_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
