package com.obvelix.NovelReader.UI.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvelix.NovelReader.R;

/**
 * The "获取验证码" button of the SMS screens. startCountDown disables it and shows the seconds left;
 * at zero it gets its text back and is enabled again. Screens compare its text with "获取验证码" to
 * know whether a count is running.
 */
public class CounterDownButton extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mNormalText;
    private int mLeft;
    private boolean mCounting;

    public CounterDownButton(Context context) {
        this(context, null);
    }

    public CounterDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an empty text gets the default; a text set in XML is kept.
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.counter_down_normal);
        }
    }

    public void startCountDown(int seconds) {
        // Drops a pending tick, so a restart does not tick twice a second.
        mHandler.removeCallbacks(mTick);
        // A restart while counting keeps the text from before the first start.
        if (!mCounting) {
            mNormalText = getText();
        }
        mCounting = true;
        mLeft = seconds;
        setEnabled(false);
        // The first tick runs at once: with 60 it shows 60 now and 59 a second later, and the text
        // comes back after 60 seconds. Zero or less stops at once.
        mTick.run();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLeft > 0) {
                // Shows the seconds left, formatted into the counter_down_left string.
                setText(getResources().getString(R.string.counter_down_left, mLeft));
                mLeft--;
                mHandler.postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    private void stop() {
        mHandler.removeCallbacks(mTick);
        mCounting = false;
        setText(mNormalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick and restores the text and enabled state, so nothing keeps
        // posting after detach.
        if (mCounting) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
