/*
 * Wraps the caller's ListAdapter in an adapter that lays out header rows, data cells and footer
 * rows as one flat run of cells, cols to a row. Each header or footer fills a whole row: its view
 * sits in column 0 inside a FullWidthLayout measured to the grid's inner width, and the other
 * cells of that row are invisible Spacers of the same height. Grid positions are mapped back to
 * the caller's adapter by subtracting the header cells, both in the wrapper and for item clicks.
 * The column count is read after every measure, and a change makes the wrapper recount its cells.
 */
package com.obvelix.NovelReader.UI.view.Scroll;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header and footer views, each spanning a whole row. The caller's adapter fills the
 * cells between them (its last row padded with empty cells), and item clicks report the position
 * in that adapter; header, footer and empty cells do not take item clicks.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<FullWidthLayout> mHeaders = new ArrayList<>();
    private final List<FullWidthLayout> mFooters = new ArrayList<>();
    /**
     * Wrapper around the caller's adapter; null until setAdapter gets a non-null adapter, and the
     * add methods notify it only when present.
     */
    private FixedViewsAdapter mWrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Headers may be added before or after setAdapter; once a wrapper exists it is notified so the
     * grid recounts its cells.
     */
    public void addHeaderView(View v) {
        mHeaders.add(new FullWidthLayout(getContext(), v));
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Footers follow the same rule as headers: the wrapper is notified only if one exists.
     */
    public void addFooterView(View v) {
        mFooters.add(new FullWidthLayout(getContext(), v));
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter clears the grid; otherwise a new wrapper is made, which reads the current
        // column count when it is created.
        mWrapper = adapter == null ? null : new FixedViewsAdapter(adapter);
        super.setAdapter(mWrapper);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        // The listener gets positions in the caller's adapter. Example: 2 headers, 3 columns, a
        // tap at grid position 7 gives 7 - 6 = 1. Taps on header rows give a negative index and
        // taps on footers or padding cells give an index past the count, so neither is passed on.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int dataPosition = position - mHeaders.size() * columns();
                if (mWrapper != null && dataPosition >= 0 && dataPosition < mWrapper.data.getCount()) {
                    listener.onItemClick(parent, view, dataPosition, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only after measuring; the cell count depends on it.
        if (mWrapper != null && mWrapper.cols != columns()) {
            // The column count is updated and the wrapper notified only when the count differs, so
            // getCount and the position mapping change only when the columns do.
            mWrapper.cols = columns();
            mWrapper.notifyDataSetChanged();
        }
    }

    private int columns() {
        // Kept at least 1 so the divisions and modulo by the column count never use zero or a
        // negative value.
        return Math.max(1, getNumColumns());
    }

    /** Holds a header or footer and takes the grid's full inner width. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context, View content) {
            super(context);
            addView(content);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The holder occupies only cell 0 but is measured to the grid's width less its side
            // padding, so it spans every column; a negative result is raised to 0.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Invisible cell as tall as the first cell of its row. */
    private static class Spacer extends View {

        /**
         * View whose measured height this spacer copies: the row's header or footer holder, or the
         * last data view. With null the spacer is 0 tall.
         */
        private final View twin;

        Spacer(Context context, View twin) {
            super(context);
            this.twin = twin;
            // INVISIBLE keeps the spacer's place in the row while drawing nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), twin == null ? 0 : twin.getMeasuredHeight());
        }
    }

    private class FixedViewsAdapter extends BaseAdapter {

        final ListAdapter data;
        /**
         * Column count the cell counts use; onMeasure sets it again whenever the grid's columns
         * change.
         */
        int cols = columns();
        /**
         * Last view returned for a data cell; the padding spacers after the last item copy its
         * height.
         */
        private View lastDataView;

        FixedViewsAdapter(ListAdapter data) {
            this.data = data;
            // Changes in the caller's adapter are passed on, so the grid refreshes along with it.
            data.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return mHeaders.size() * cols;
        }

        private int dataCells() {
            // Data cells are rounded up to whole rows: 7 items in 3 columns give (7 + 2) / 3 * 3 =
            // 9 cells, so 2 are padding.
            return (data.getCount() + cols - 1) / cols * cols;
        }

        /** Index in the caller's adapter, or -1 for a header, footer or empty cell. */
        private int dataIndex(int position) {
            int index = position - headerCells();
            return index >= 0 && index < data.getCount() ? index : -1;
        }

        @Override
        public int getCount() {
            // Example: 1 header, 7 items, 1 footer, 3 columns give 3 + 9 + 3 = 15 cells.
            return headerCells() + dataCells() + mFooters.size() * cols;
        }

        @Override
        public Object getItem(int position) {
            int index = dataIndex(position);
            return index < 0 ? null : data.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            int index = dataIndex(position);
            return index < 0 ? -1 : data.getItemId(index);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because header, footer and padding cells are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = dataIndex(position);
            return index >= 0 && data.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            // Only the caller's view types are counted; fixed cells report ITEM_VIEW_TYPE_IGNORE
            // below, so the grid does not recycle them into data cells.
            return data.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = dataIndex(position);
            return index < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : data.getItemViewType(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headerCells();
            if (position < headerCells) {
                // position / cols picks the header row and position % cols the column within it.
                return fixedCell(mHeaders.get(position / cols), position % cols);
            }
            int index = position - headerCells;
            if (index < data.getCount()) {
                // The recycled view goes to the caller's adapter; the result is kept for the
                // padding cells that follow.
                lastDataView = data.getView(index, convertView, parent);
                return lastDataView;
            }
            if (index < dataCells()) {
                // Padding cells in the last data row get a new spacer each time, as tall as the
                // last data view.
                return new Spacer(getContext(), lastDataView);
            }
            // Footer cells are counted from the end of the data cells. Example: 3 columns, 1
            // header, 7 items: position 13 gives index 10, footer cell 1, so row 0 and column 1,
            // which is a spacer.
            int footer = index - dataCells();
            return fixedCell(mFooters.get(footer / cols), footer % cols);
        }

        private View fixedCell(FullWidthLayout holder, int column) {
            // Column 0 returns the holder itself; every other column of the row gets a spacer
            // matching its height.
            return column == 0 ? holder : new Spacer(getContext(), holder);
        }
    }
}
