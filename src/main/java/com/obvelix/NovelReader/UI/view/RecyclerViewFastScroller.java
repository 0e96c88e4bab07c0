/*
 * Ties a handle and a bubble, inflated by setViewsToUse, to a RecyclerView in both directions. A
 * scroll listener maps the list's scroll fraction to the handle's y. A drag maps the touch y to an
 * item, scrolls there and shows the fraction as a percentage. setViewsToUse and setRecyclerView
 * must both be called before touches do more than the default handling.
 */
package com.obvelix.NovelReader.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag handle beside a long list: dragging it scrolls the list to the same share of its length,
 * with a bubble showing that share; scrolling the list moves the handle.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;

    /**
     * Ignored while the handle is selected, so list movement caused by a drag does not pull the
     * handle away from the finger.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (handle == null || handle.isSelected()) {
                return;
            }
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            // Example: a range of 5000 px and an extent of 1000 px leave 4000 to scroll, so offset
            // 2000 gives 0.5 and the handle centres at half the height. A list that fits gives 0.
            float proportion = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
            setPosition(getHeight() * proportion);
        }
    };

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    public void setViewsToUse(int layoutResId, int bubbleResId, int handleResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bubble = (TextView) findViewById(bubbleResId);
        bubble.setVisibility(INVISIBLE);
        handle = findViewById(handleResId);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Unhooks the previous list so that only one list moves the handle.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handle == null || recyclerView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on the handle's column start a drag.
                if (event.getX() < handle.getX() - handle.getPaddingLeft()) {
                    // Returning false on down declines the whole gesture, so touches left of the
                    // handle column reach the views beneath.
                    return false;
                }
                handle.setSelected(true);
                bubble.setVisibility(VISIBLE);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // A down inside the column also jumps the handle and the list to the touch point
                // at once.
                setPosition(event.getY());
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the selection lets the scroll listener drive the handle again.
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollListTo(float y) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0 || getHeight() == 0) {
            return;
        }
        float proportion = Math.max(0f, Math.min(1f, y / getHeight()));
        // Maps the fraction to an item: 200 items, a 1000 px view and y 250 give 0.25, item 50 and
        // a bubble of 25%. A touch at the bottom gives 200, capped to 199.
        int target = Math.min(count - 1, (int) (proportion * count));
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // A LinearLayoutManager puts the target at the top edge; other managers only bring it into
        // view.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
        bubble.setText((int) (proportion * 100) + "%");
    }

    private void setPosition(float y) {
        int height = getHeight();
        int handleHeight = handle.getHeight();
        // The handle is centred on y and the bubble's bottom sits at y, both kept inside the view.
        // The bubble's lowest position is half a handle higher.
        handle.setY(clamp(y - handleHeight / 2f, height - handleHeight));
        int bubbleHeight = bubble.getHeight();
        bubble.setY(clamp(y - bubbleHeight, height - bubbleHeight - handleHeight / 2f));
    }

    private static float clamp(float value, float max) {
        return Math.max(0f, Math.min(value, max));
    }
}
