/*
 * Finds its ListView child at layout and listens to its scrolling. A load starts when a listener
 * is set, neither a load nor a refresh is running, the last adapter row is visible and the finger
 * has moved up by at least the touch slop since the down; this is checked on finger up and on
 * every list scroll. Starting a load adds a footer that cannot be selected and calls onLoad;
 * setLoading(false) removes the footer and clears the pull distance.
 */
package com.obvelix.NovelReader.UI.view.ViewPagerList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvelix.NovelReader.R;

/**
 * Pull-to-refresh layout around a ListView that also loads more: when the user pulls the list up
 * at its last row it shows a loading footer and calls onLoad, until the owner calls
 * setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private final int mTouchSlop;
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private TextView mFooter;
    private boolean mLoading;
    private boolean mFooterShown;
    private float mYDown;
    private float mLastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs until a ListView is found; the first ListView child is kept from then
        // on.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen y, so the distance is not affected by the list's own scrolling.
                mYDown = event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    load();
                }
                break;
        }
        // Touches are only recorded here; every event still goes to the refresh layout.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoad()) {
            load();
        }
    }

    private boolean canLoad() {
        // mYDown - mLastY is positive when the finger moved up: down at 900, now at 860, slop 24
        // gives 40, which is enough.
        return mOnLoadListener != null && !mLoading && !isRefreshing() && isBottom() && mYDown - mLastY >= mTouchSlop;
    }

    private boolean isBottom() {
        // The last visible position is compared with the last index of the adapter the list
        // returns.
        return mListView != null && mListView.getAdapter() != null && mListView.getCount() > 0
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    private void load() {
        // The flag is set before onLoad, so scroll callbacks during the load find mLoading set and
        // start no second load.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        if (!loading) {
            // The next load needs a new pull.
            mYDown = 0;
            mLastY = 0;
        }
        // Without a list only the flag and pull distance change.
        if (mListView == null) {
            return;
        }
        if (loading && !mFooterShown) {
            // The footer is made once and reused for every later load.
            if (mFooter == null) {
                mFooter = new TextView(getContext());
                mFooter.setText(R.string.refresh_loading);
                mFooter.setGravity(Gravity.CENTER);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                mFooter.setPadding(0, pad, 0, pad);
            }
            // No data and not selectable, so the footer takes no item clicks; mFooterShown keeps
            // it added at most once.
            mListView.addFooterView(mFooter, null, false);
            mFooterShown = true;
        } else if (!loading && mFooterShown) {
            mListView.removeFooterView(mFooter);
            mFooterShown = false;
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
