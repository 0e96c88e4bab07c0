/*
 * Places items by arithmetic alone: itemRect turns a position into a fixed cell in content
 * coordinates, and fill lays out the cells that meet the window at the current offset. Scrolling
 * moves only mOffsetX or mOffsetY, clamped to the last page's start, and then refills.
 * PagerGridSnapHelper calls currentPage, distanceToPage, findSnapView and findTargetPosition to
 * pick a page start and reach it. The smooth scroller takes its direction from
 * computeScrollVectorForPosition.
 */
package com.obvelix.NovelReader.UI.view.HorRecycle;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays items out in pages of rows x columns, page after page along the orientation (HORIZONTAL
 * pages side by side, VERTICAL pages stacked), each item a cell of the page. Reports the number of
 * pages and the page that comes to rest to its PageListener. PagerGridSnapHelper makes it stop on
 * whole pages.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOnePageSize;
    private final int mOrientation;
    /**
     * Scroll position in pixels from the start of the first page. Only the offset along the
     * orientation is ever moved; the other one is clamped back to 0 on layout.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * Both start at -1, so the first layout always reports a count and an index to the listener.
     */
    private int mPageCount = -1;
    private int mPageIndex = -1;
    private PageListener mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOnePageSize = rows * columns;
        mOrientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageLength() {
        return mOrientation == HORIZONTAL ? usableWidth() : usableHeight();
    }

    private int offset() {
        return mOrientation == HORIZONTAL ? mOffsetX : mOffsetY;
    }

    private int totalPages() {
        // Ceiling division: 10 items on a 2 x 4 page give (10 + 7) / 8 = 2 pages, and no items
        // give 0.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    private int maxOffset() {
        // The offset at which the last page fills the view; it is 0 with one page or none.
        return Math.max(0, (totalPages() - 1) * pageLength());
    }

    /** Page nearest to the current offset. */
    int currentPage() {
        int length = pageLength();
        // Rounds to the nearest page: with a 1000 px page, an offset of 550 gives (550 + 500) /
        // 1000 = 1. A view of zero size yields page 0.
        return length <= 0 ? 0 : (offset() + length / 2) / length;
    }

    private Rect itemRect(int position) {
        // Integer division splits the usable area into cells, so leftover pixels stay empty at the
        // right and bottom. Example with 800 x 400 px, 2 rows and 4 columns: position 10 is page
        // 1, index 2. That is a 200 x 200 cell at left 400, shifted to 1200 when horizontal.
        int itemWidth = usableWidth() / mColumns;
        int itemHeight = usableHeight() / mRows;
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int left = (index % mColumns) * itemWidth;
        int top = (index / mColumns) * itemHeight;
        if (mOrientation == HORIZONTAL) {
            left += page * usableWidth();
        } else {
            top += page * usableHeight();
        }
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            setPageIndex(0);
            return;
        }
        // Clamps a stale offset after items were removed or the view shrank. The offset on the
        // cross axis is forced back to 0.
        mOffsetX = Math.min(mOffsetX, mOrientation == HORIZONTAL ? maxOffset() : 0);
        mOffsetY = Math.min(mOffsetY, mOrientation == VERTICAL ? maxOffset() : 0);
        fill(recycler);
        setPageCount(totalPages());
        setPageIndex(currentPage());
    }

    /** Lays out the items that show at the current offset and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = usableWidth();
        int height = usableHeight();
        Rect visible = new Rect(mOffsetX, mOffsetY, mOffsetX + width, mOffsetY + height);
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRect(i);
            if (!Rect.intersects(visible, rect)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The used space leaves exactly one cell for the child. Layout then sets the child's
            // bounds to that cell, moved from content to view coordinates by the offset and the
            // padding.
            measureChildWithMargins(child, width - rect.width(), height - rect.height());
            int left = rect.left - mOffsetX + getPaddingLeft();
            int top = rect.top - mOffsetY + getPaddingTop();
            layoutDecoratedWithMargins(child, left, top, left + rect.width(), top + rect.height());
        }
        // Scrap views that were not reused above are recycled. The list is copied first, because
        // recycling a view removes it from the scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to the range 0 to maxOffset and returns only the part used, so RecyclerView sees
        // a short return at either end. Example: offset 700, max 800 and dx 300 move to 800 and
        // return 100.
        int target = Math.max(0, Math.min(mOffsetX + dx, maxOffset()));
        int consumed = target - mOffsetX;
        if (consumed != 0) {
            mOffsetX = target;
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mOffsetY + dy, maxOffset()));
        int consumed = target - mOffsetY;
        if (consumed != 0) {
            mOffsetY = target;
            fill(recycler);
        }
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            setPageIndex(currentPage());
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOffsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return usableWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // Offset, extent and range feed the scroll bar and RecyclerView's direction checks. On the
        // cross axis the range equals the extent, so it never reports room to scroll.
        return mOrientation == HORIZONTAL ? totalPages() * usableWidth() : usableWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOffsetY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return usableHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == VERTICAL ? totalPages() * usableHeight() : usableHeight();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the sign matters to the smooth scroller: -1 toward earlier pages, 1 toward later
        // ones, and 0 at the target page's start.
        int direction = Integer.signum(pageStart(targetPosition) - offset());
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    private int pageStart(int position) {
        return position / mOnePageSize * pageLength();
    }

    /** Distance from the current offset to the start of the page holding position. */
    int[] distanceToPage(int position) {
        // For 800 px pages, going from offset 550 to the page holding position 10 (start 800)
        // gives 250. A negative result scrolls back.
        int distance = pageStart(position) - offset();
        return mOrientation == HORIZONTAL ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /** A laid-out item of the nearest page, or null when none. */
    View findSnapView() {
        // Any child of the nearest page will do, because distanceToPage snaps to that page's start
        // whichever of its items it gets.
        int page = currentPage();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) / mOnePageSize == page) {
                return child;
            }
        }
        return null;
    }

    /** First position of the page a fling with this velocity ends on. */
    int findTargetPosition(int velocityX, int velocityY) {
        int pages = totalPages();
        int length = pageLength();
        if (pages == 0 || length <= 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = mOrientation == HORIZONTAL ? velocityX : velocityY;
        // Floor division picks the page whose start is at or before the offset. A positive
        // velocity moves one page on; zero or a negative velocity stays on that page. Example with
        // 800 px pages at offset 900: a forward fling ends on page 2, a backward one on page 1.
        int page = offset() / length;
        if (velocity > 0) {
            page++;
        }
        page = Math.max(0, Math.min(page, pages - 1));
        return page * mOnePageSize;
    }

    private void setPageCount(int pageCount) {
        if (pageCount != mPageCount) {
            mPageCount = pageCount;
            PagerConfig.Logi("page count " + pageCount);
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(pageCount);
            }
        }
    }

    private void setPageIndex(int pageIndex) {
        // The listener hears only real changes. The log line goes out only when PagerConfig has
        // logging on.
        if (pageIndex != mPageIndex) {
            mPageIndex = pageIndex;
            PagerConfig.Logi("page " + pageIndex);
            if (mPageListener != null) {
                mPageListener.onPageSelect(pageIndex);
            }
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
