/*
 * Replaces its characters with a rounded colour block. getSize sizes the block, and draw paints it
 * using the width stored by the last getSize call.
 */
package com.obvelix.NovelReader.UI.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its characters in white on a rounded block of the given colour, as the digits of a
 * count-down.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int mColor;
    private final int mRadius;
    private int mSize;

    public RadiusBackgroundSpan(int color, int radius) {
        mColor = color;
        mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text width plus one radius on each side: 20 px of text with radius 6 gives 32.
        mSize = (int) (paint.measureText(text, start, end) + 2 * mRadius);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // The block runs from the font's ascent to its descent around the baseline y, not across
        // the full line height.
        RectF oval = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(oval, mRadius, mRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        // Restores the caller's colour, since the same Paint draws the rest of the text.
        paint.setColor(color);
    }
}
