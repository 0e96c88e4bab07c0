/*
 * Draws a badge whose background is a single GradientDrawable owned by the view. onSizeChanged
 * sets the corner radius to half the height, so a square view becomes a circle and a wider one
 * becomes a pill.
 */
package com.obvelix.NovelReader.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unread badge: white text on a red round or pill shape, with an optional white ring.
 */
public class MsgView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        mBackground.setColor(0xfff6404f);
        setBackground(mBackground);
    }

    /**
     * The ring is always white; its width is in pixels.
     */
    public void setStrokeWidth(int strokeWidth) {
        mBackground.setStroke(strokeWidth, Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height of 40px, for example, gives a radius of 20, which fully rounds both short ends.
        mBackground.setCornerRadius(h / 2f);
    }
}
