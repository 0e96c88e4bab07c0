/*
 * Measure and layout run the same line-breaking walk: x moves on by each child's width plus
 * spacing, and a child that would pass the right edge starts a new line below the tallest child of
 * the current one. onMeasure adds up the height; onLayout repeats the walk with the final width to
 * place the children. Every added child gets a rounded grey background and padding in place of its
 * own.
 */
package com.obvelix.NovelReader.UI.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (search words) out left to right, starting a new line when the next one does
 * not fit. Each word gets a padded grey tag background.
 */
public class WordWrapView extends ViewGroup {

    private final int mSpacing;
    private final int mPadH;
    private final int mPadV;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSpacing = (int) (10 * density);
        mPadH = (int) (12 * density);
        mPadV = (int) (5 * density);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        GradientDrawable tag = new GradientDrawable();
        tag.setColor(0xfff2f2f2);
        // Corner radius is three times the vertical padding, 15 dp.
        tag.setCornerRadius(mPadV * 3);
        child.setBackground(tag);
        child.setPadding(mPadH, mPadV, mPadH, mPadV);
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width means no right edge, so everything stays on one line.
        int right = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and no spacing, in both passes.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x check keeps a child that is wider than the row on a line of its own instead of
            // breaking before it on an empty line.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > right) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            // Spacing is added after every child, but the break test uses only x plus the child's
            // width, so trailing spacing never forces a break.
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last line plus its tallest child plus bottom padding.
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge comes from the final bounds; lines break as in onMeasure when the final
        // width matches the measured one.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
