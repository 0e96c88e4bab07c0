/*
 * Passes HorizontalScrollView a horizontal overscroll limit of 60 dp in place of the one it asks
 * for, with overscroll always on, so drags and flings can go that far past either end before the
 * view returns within range.
 */
package com.obvelix.NovelReader.UI.view.ViewPagerList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Sideways scroller of a tab strip that can be pulled a little past either end and springs back.
 */
public class BounceScrollView extends HorizontalScrollView {

    private final int mMaxOverScroll;

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, e.g. 180 px at density 3.
        mMaxOverScroll = (int) (60 * getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the horizontal limit is replaced; the vertical one passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                mMaxOverScroll, maxOverScrollY, isTouchEvent);
    }
}
