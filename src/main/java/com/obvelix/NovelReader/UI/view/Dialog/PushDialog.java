/*
 * Centres the dialog at three quarters of the screen width and passes taps on its two text buttons
 * to a PushListener as back or start. The listener may be set before or after show; taps that come
 * before it is set are ignored.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvelix.NovelReader.R;

/**
 * Asks the user to turn on update notifications. Neither button dismisses the dialog; the listener
 * decides that.
 */
public class PushDialog extends Dialog implements View.OnClickListener {

    private PushListener mPushListener;

    public PushDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push);
        Window window = getWindow();
        // Edits to lp take effect only once setAttributes below hands them back to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // 75% of the screen width, e.g. 810 px on a 1080 px display.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75);
        window.setAttributes(lp);
        findViewById(R.id.tv_push_back).setOnClickListener(this);
        findViewById(R.id.tv_push_start).setOnClickListener(this);
    }

    public void setPushListener(PushListener pushListener) {
        this.mPushListener = pushListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing and the dialog stays open.
        if (mPushListener == null) {
            return;
        }
        // Only these two views get this class as their click listener, so any other id falls
        // through unhandled.
        switch (v.getId()) {
            case R.id.tv_push_back:
                mPushListener.back();
                break;
            case R.id.tv_push_start:
                mPushListener.start();
                break;
        }
    }

    public interface PushListener {
        void back();

        void start();
    }
}
