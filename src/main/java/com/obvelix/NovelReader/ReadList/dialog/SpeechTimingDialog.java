/*
 * Shows a bottom, full-width dialog for choosing a speech stop timer of none, 15, 30 or 60
 * minutes. Each option tap stores the minutes in time, reports them through SpeechTimingListener,
 * and moves the single visible check mark with background(). The back icon only notifies the
 * listener through setFinish, and the dialog does not close itself here. The selection lives only
 * in this instance, starting at 0 when the dialog is created.
 */
package com.obvelix.NovelReader.ReadList.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvelix.NovelReader.R;

public class SpeechTimingDialog extends Dialog implements View.OnClickListener {
    private ImageView ivTimingBack;
    private RelativeLayout rlNone;
    private ImageView ivNone;
    private RelativeLayout rl15;
    private ImageView iv15;
    private RelativeLayout rl30;
    private ImageView iv30;
    private RelativeLayout rl60;
    private ImageView iv60;
    /**
     * Chosen timer in minutes, where 0 means no timer. The only values assigned are 0, 15, 30 and
     * 60.
     */
    private int time = 0;
    private SpeechTimingListener mSpeechTimingListener;

    public SpeechTimingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SpeechTimingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SpeechTimingDialog(Context context) {
        this(context, R.style.setting_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM); // 底部
        setContentView(R.layout.speech_timing);
        assignViews();   //绑定控件
        initEvent();
        // 已屏幕宽度为dialogd 的宽度
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // onCreate runs once per dialog instance, so the check shown on first display is the one
        // for 0, no timer.
        background(time);   //默认选中不定时
    }

    private void assignViews() {
        ivTimingBack = (ImageView) findViewById(R.id.iv_timing_back);

        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        ivNone = (ImageView) findViewById(R.id.iv_none);
        rl15 = (RelativeLayout) findViewById(R.id.rl_15);
        iv15 = (ImageView) findViewById(R.id.iv_15);
        rl30 = (RelativeLayout) findViewById(R.id.rl_30);
        iv30 = (ImageView) findViewById(R.id.iv_30);
        rl60 = (RelativeLayout) findViewById(R.id.rl_60);
        iv60 = (ImageView) findViewById(R.id.iv_60);
    }

    private void initEvent() {
        ivTimingBack.setOnClickListener(this);
        rlNone.setOnClickListener(this);
        rl15.setOnClickListener(this);
        rl30.setOnClickListener(this);
        rl60.setOnClickListener(this);

    }

    /**
     * Exactly one check icon is visible for 0, 15, 30 or 60. Any other value matches no case and
     * leaves the icons as they were.
     */
    private void background(int time) {
        switch (time) {
            case 0:
                ivNone.setVisibility(View.VISIBLE);
                iv15.setVisibility(View.GONE);
                iv30.setVisibility(View.GONE);
                iv60.setVisibility(View.GONE);
                break;
            case 15:
                ivNone.setVisibility(View.GONE);
                iv15.setVisibility(View.VISIBLE);
                iv30.setVisibility(View.GONE);
                iv60.setVisibility(View.GONE);
                break;
            case 30:
                ivNone.setVisibility(View.GONE);
                iv15.setVisibility(View.GONE);
                iv30.setVisibility(View.VISIBLE);
                iv60.setVisibility(View.GONE);
                break;
            case 60:
                ivNone.setVisibility(View.GONE);
                iv15.setVisibility(View.GONE);
                iv30.setVisibility(View.GONE);
                iv60.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_timing_back://返回上一层
                // Closing is left to the listener; without one, tapping back does nothing.
                setFinish();
                break;
            case R.id.rl_none:  // 不定时
                time = 0;
                // The listener is notified on every tap, even when the same duration is chosen
                // again, and before the check mark moves.
                setTime(time);
                background(time);
                break;
            case R.id.rl_15://15分钟
                time = 15;
                setTime(time);
                background(time);
                break;
            case R.id.rl_30: //30分钟
                time = 30;
                setTime(time);
                background(time);
                break;
            case R.id.rl_60: //60分钟
                time = 60;
                setTime(time);
                background(time);
                break;

        }
    }

    private void setTime(int time) {
        if (mSpeechTimingListener != null) {
            // Minutes are passed as given, so 15 arrives as 15 and 0 means no timer.
            mSpeechTimingListener.setTime(time);
        }
    }

    private void setFinish() {
        if (mSpeechTimingListener != null) {
            mSpeechTimingListener.setFinish();
        }
    }


    /**
     * Call before the user taps an option; taps made while no listener is set are not replayed
     * later.
     */
    public void setSpeechTimingListener(SpeechTimingListener l) {
        this.mSpeechTimingListener = l;
    }

    public interface SpeechTimingListener {
        void setTime(int time);
        void setFinish();
    }
}
