/*
 * Clips the image to the largest circle centred in the view, then restores the canvas. When the
 * border width is above 0, it strokes a ring of the fixed colour on that circle. The path and the
 * paint are reused on every draw, and only their contents are reset.
 */
package com.obvelix.NovelReader.ReadList.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView cut to a circle, with an optional ring of the app's blue drawn around it.
 */
public class CircleImageView extends ImageView {

    private static final int BORDER_COLOR = 0xff467efb;

    private final Path mClip = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(BORDER_COLOR);
    }

    public void setBorderWidth(int borderWidth) {
        // Redraws only when the width actually changes.
        if (borderWidth != mBorderWidth) {
            mBorderWidth = borderWidth;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mClip.reset();
        mClip.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside the clip circle. With a view 200px wide and a width of 4, the radius is
            // 98 and the ring covers 96 to 100.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
