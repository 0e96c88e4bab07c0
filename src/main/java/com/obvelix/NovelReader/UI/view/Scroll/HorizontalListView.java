/*
 * Builds one child view for each adapter item whenever the adapter is set or changes, measures
 * each at its own width and lays them end to end from the left padding. Scrolling moves the view's
 * own scrollX, held by clamp between 0 and the content width less the view width. Drags set it
 * directly through a GestureDetector, and flings run a Scroller that computeScroll follows frame
 * by frame. Touches go to the children first; the view intercepts only once a move passes the
 * touch slop, and taps that reach it are matched to a child by x plus the scroll offset.
 */
package com.obvelix.NovelReader.UI.view.Scroll;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of adapter items laid side by side, scrolled sideways by dragging or flinging. A tap on an
 * item reports it to the item click listener. Meant for short lists (tabs, voices, tasks): every
 * item has its own view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Child index set by setSelection; getSelectedView returns null while it is out of range.
     */
    private int mSelectedPosition = INVALID_POSITION;
    /**
     * Width of all laid-out children plus both paddings, set in onLayout; maxScroll depends on it,
     * so the scroll limit is 0 until the first layout.
     */
    private int mContentWidth;
    /**
     * X of the last ACTION_DOWN, compared with later moves to tell a sideways drag.
     */
    private float mDownX;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    /**
     * Any change or invalidation throws away all children and builds them again.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A down stops a running fling, so the finger catches the row.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous minus the current finger x, so dragging left is
                // positive and scrolls toward later items.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because the content moves against the finger; the bounds are
                // 0 to maxScroll. The invalidate makes computeScroll run.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap is turned into content coordinates; a child's index equals its adapter
                // position, since rebuild adds one child per item in order.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer leaves the old adapter, so only the current adapter's changes cause a
        // rebuild.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        scrollTo(0, 0);
        rebuild();
    }

    private void rebuild() {
        // The InLayout calls add and remove without a layout request each time; one requestLayout
        // follows at the end.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Adapter views without layout params get the default ones.
                addViewInLayout(child, -1, params == null ? generateDefaultLayoutParams() : params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return mSelectedPosition >= 0 && mSelectedPosition < getChildCount() ? getChildAt(mSelectedPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        View child = getSelectedView();
        if (child != null) {
            // The selected child's left edge is brought to the left padding, clamped near the end
            // of the row. Before the first layout every left is 0, so the scroll stays at 0.
            scrollTo(clamp(child.getLeft() - getPaddingLeft()), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int vertical = getPaddingTop() + getPaddingBottom();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive width in the params is used exactly; any other value, including
            // MATCH_PARENT and WRAP_CONTENT, measures unbounded.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, vertical, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width follows the parent; the height is the tallest child plus vertical padding,
        // resolved against the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + vertical, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        mContentWidth = left + getPaddingRight();
        // The scroll is clamped again because the content width may have shrunk, for example after
        // items were removed.
        scrollTo(clamp(getScrollX()), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clickable items keep taps; a sideways drag is taken over for scrolling.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mGesture.onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a move passes the slop the gesture is taken, and the parent is told not to
                // intercept it. The down was already fed to the detector, so scroll distances
                // count from it.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    private int maxScroll() {
        // Content narrower than the view gives 0, so the row does not scroll.
        return Math.max(0, mContentWidth - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, maxScroll()));
    }
}
