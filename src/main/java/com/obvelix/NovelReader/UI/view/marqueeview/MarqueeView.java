/*
 * Shows a list of strings as single-line TextViews inside a ViewFlipper, one visible at a time.
 * startWithList rebuilds every child from the list and applies the in and out animations. It
 * starts automatic flipping only when the list has two or more lines. setColor recolours the
 * existing children, and later builds pick up the colour through the shared mTextColor. Each
 * child's click listener holds its own list index, so the listener registered with
 * setOnItemClickListener receives that index and the tapped TextView.
 */
package com.obvelix.NovelReader.UI.view.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Notice bar that shows one line of its list at a time and flips to the next every few seconds
 * with the given in and out animations. A tap reports the line's index and view.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips, applied once in the constructor.
     */
    private static final int FLIP_INTERVAL = 3000;

    /**
     * Opaque dark grey in ARGB, read each time startWithList creates a TextView.
     */
    private int mTextColor = 0xff333333;
    private OnItemClickListener mOnItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void setColor(int color) {
        mTextColor = color;
        // Every child is cast to TextView, which holds while children are added only by
        // startWithList.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void startWithList(List<String> list, int inAnimResId, int outAnimResId) {
        // Old children are stopped and removed first, so a second call replaces the lines instead
        // of appending to them; an empty list leaves the view blank and not flipping.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so each listener keeps its own index; the third line, for
            // example, reports position 2.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(list.get(i));
            textView.setTextColor(mTextColor);
            textView.setTextSize(13);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after startWithList still
                    // receives taps.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, (TextView) v);
                    }
                }
            });
            addView(textView);
        }
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        // With a single line there is nothing to flip to, so it stays still.
        if (list.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
