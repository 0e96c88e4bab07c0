/*
 * Adapts SnapHelper to PagerGridLayoutManager by handing each snap decision to the manager.
 */
package com.obvelix.NovelReader.UI.view.HorRecycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a PagerGridLayoutManager stop on whole pages: a fling goes one page on, a slow drag
 * settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // The view passed in comes from findSnapView or is the fling target, so its position leads
        // to the start of its page. The cast expects the attached manager to be a
        // PagerGridLayoutManager.
        return ((PagerGridLayoutManager) layoutManager).distanceToPage(layoutManager.getPosition(targetView));
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).findSnapView();
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (layoutManager instanceof PagerGridLayoutManager) {
            return ((PagerGridLayoutManager) layoutManager).findTargetPosition(velocityX, velocityY);
        }
        // With any other manager, NO_POSITION leaves the fling to RecyclerView.
        return RecyclerView.NO_POSITION;
    }
}
