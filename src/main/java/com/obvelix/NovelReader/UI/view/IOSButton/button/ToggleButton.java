/*
 * Draws a rounded track and a knob from a single flag, mToggleOn. The built-in click listener
 * flips that flag and the two setters assign it; onDraw reads only the flag and the padding.
 */
package com.obvelix.NovelReader.UI.view.IOSButton.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style switch. A tap flips it and tells the listener; setToggleOn/Off set the state quietly.
 * A click listener set from outside (a list's child click) replaces the tap flip, and the owner
 * then sets the state itself.
 */
public class ToggleButton extends View {

    /**
     * ARGB colours: the track when on, the track when off, and the white knob.
     */
    private static final int COLOR_ON = 0xff4cd964;
    private static final int COLOR_OFF = 0xffe0e0e0;
    private static final int COLOR_KNOB = 0xffffffff;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered as the view's own click listener, so each tap flips the flag, redraws and
        // then calls back with the new state.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mToggleOn = !mToggleOn;
                invalidate();
                if (mListener != null) {
                    mListener.onToggle(mToggleOn);
                }
            }
        });
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        mListener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 x 30 dp by default, and resolveSize lets an exact or smaller parent size
        // win.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track is a pill of height 2 x radius, centred vertically. For a 150 x 90 px view
        // with no padding, the radius is 45 and the knob centre sits at x 105 when on and 45 when
        // off.
        float radius = Math.min(w, h) / 2f;
        float cy = getPaddingTop() + h / 2f;
        mRect.set(getPaddingLeft(), cy - radius, getPaddingLeft() + w, cy + radius);
        mPaint.setColor(mToggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float cx = mToggleOn ? mRect.right - radius : mRect.left + radius;
        mPaint.setColor(COLOR_KNOB);
        // The knob is 85% of the track radius, which leaves a rim of track colour around it.
        canvas.drawCircle(cx, cy, radius * 0.85f, mPaint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
