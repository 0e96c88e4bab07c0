// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by the registry: a ViewGroup
// around one content view that reports a pull down (refresh) and a pull up at the end (load more) to its listener.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Drags every child by the same translation and, on release past the header or footer height,
 * enters Refreshing or Loading and calls the listener; finishRefresh or finishLoadmore then shows
 * the closing text and animates back to rest.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Share of the finger's travel that moves the content. */
    private static final float DRAG_RATE = 0.5f;

    private View mContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshLoadmoreListener mListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableLoadmoreWhenContentNotFull;
    private RefreshState mState = RefreshState.None;

    private final int mTouchSlop;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;
    private float mSpinner;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** Lets a pull up load more even when the content does not fill the layout. */
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        runAfter(delayed, () -> {
            if (mState == RefreshState.Refreshing) {
                mState = RefreshState.RefreshFinish;
                postDelayed(this::reset, mRefreshHeader.onFinish(success));
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success) {
        runAfter(delayed, () -> {
            if (mState == RefreshState.Loading) {
                mState = RefreshState.LoadFinish;
                postDelayed(this::reset, mRefreshFooter.onFinish(success));
            }
        });
        return this;
    }

    private void runAfter(int delayed, Runnable action) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private void reset() {
        setState(RefreshState.None);
        animateSpinner(0);
    }

    private void setState(RefreshState state) {
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(state);
        }
    }

    /**
     * Only the first child becomes the content, so a header or footer declared as a child in XML
     * is not recognized, unlike the library, which picks them out of the children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(
                        height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top, right, bottom);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), right, top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, bottom, right, bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging != 0 || startDrag(ev.getY() - mDownY);
            default:
                return mDragging != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != 0 || startDrag(ev.getY() - mDownY)) {
                    moveSpinner(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    moveSpinner(ev.getY() - mDownY);
                    release();
                }
                mDragging = 0;
                return true;
            default:
                return true;
        }
    }

    /** Takes the gesture when the content cannot scroll further the way the finger goes. */
    private boolean startDrag(float dy) {
        // Load more starts only from a pull up here; the library by default also starts it when a
        // fling reaches the end of the content.
        if (mState != RefreshState.None || mContent == null || Math.abs(dy) < mTouchSlop) {
            return false;
        }
        if (dy > 0 && mRefreshHeader != null && !mContent.canScrollVertically(-1)) {
            mDragging = 1;
        } else if (dy < 0 && mEnableLoadmore && mRefreshFooter != null && !mContent.canScrollVertically(1)
                && (mEnableLoadmoreWhenContentNotFull || mContent.canScrollVertically(-1))) {
            mDragging = -1;
        } else {
            return false;
        }
        mDownY += mDragging * mTouchSlop;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        return true;
    }

    /**
     * Travel here is half the finger's, with no cap, while the library damps it beyond the header
     * or footer height up to a maximum drag rate.
     */
    private void moveSpinner(float dy) {
        if (mDragging > 0) {
            float spinner = Math.max(0, dy * DRAG_RATE);
            mRefreshHeader.onStateChanged(spinner >= mRefreshHeader.getView().getHeight()
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            setSpinner(spinner);
        } else {
            float spinner = Math.min(0, dy * DRAG_RATE);
            mRefreshFooter.onStateChanged(-spinner >= mRefreshFooter.getView().getHeight()
                    ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            setSpinner(spinner);
        }
    }

    private void release() {
        if (mDragging > 0 && mSpinner >= mRefreshHeader.getView().getHeight()) {
            setState(RefreshState.Refreshing);
            animateSpinner(mRefreshHeader.getView().getHeight());
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (mDragging < 0 && -mSpinner >= mRefreshFooter.getView().getHeight()) {
            setState(RefreshState.Loading);
            animateSpinner(-mRefreshFooter.getView().getHeight());
            if (mListener != null) {
                mListener.onLoadmore(this);
            }
        } else {
            reset();
        }
    }

    private void animateSpinner(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, to).setDuration(250);
        mAnimator.addUpdateListener(animation -> setSpinner((Float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void setSpinner(float spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }
}
