/*
 * Looks up each of RackNewFragment's views by id in the given root view and assigns them to the
 * fragment's fields. It fails at once if a required view is missing or has the wrong type. The
 * search icon and the checklist icon both forward debounced clicks to the fragment's
 * onViewClicked, which tells them apart by the view passed in. unbind undoes all of this: it
 * clears the fragment fields and removes both click listeners, and it may run only once per
 * binding.
 */
package com.obvelix.NovelReader.rackModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

/**
 * Binds RackNewFragment's views in rack_new_layout and the search / menu clicks.
 */
public class RackNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  private RackNewFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it; viewIvChecklist is kept for the
   * same reason.
   */
  private View viewIvSearch;

  private View viewIvChecklist;

  public RackNewFragment_ViewBinding(final RackNewFragment target, View source) {
    this.target = target;

    // Reused for both clickable views: each is found first as a plain View to attach the listener,
    // then cast for the field.
    View view;
    target.mRvRack = Utils.findRequiredViewAsType(source, R.id.rv_rack, "field 'mRvRack'", RecyclerView.class);
    target.mPalaceRack = Utils.findRequiredViewAsType(source, R.id.rv_palace_rack, "field 'mPalaceRack'", RecyclerView.class);
    // The description string is used only in the error thrown when the id is absent or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    viewIvSearch = view;
    // DebouncingOnClickListener drops taps that arrive while a previous one is still being
    // handled, so rapid repeated taps do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollectClassify = Utils.findRequiredViewAsType(source, R.id.tv_collect_classify, "field 'tvCollectClassify'", TextView.class);
    target.llCollectClassify = Utils.findRequiredViewAsType(source, R.id.ll_collect_classify, "field 'llCollectClassify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_checklist, "field 'mIvChecklist' and method 'onViewClicked'");
    target.mIvChecklist = Utils.castView(view, R.id.iv_checklist, "field 'mIvChecklist'", ImageView.class);
    viewIvChecklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mSwipePalaceRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_palace_refresh, "field 'mSwipePalaceRefresh'", SwipeRefreshLayout.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomButton'", LinearLayout.class);
    target.rl_selection_not_state = Utils.findRequiredViewAsType(source, R.id.rl_selection_not_state, "field 'rl_selection_not_state'", RelativeLayout.class);
    target.rl_selection_state = Utils.findRequiredViewAsType(source, R.id.rl_selection_state, "field 'rl_selection_state'", RelativeLayout.class);
    target.tv_selection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'tv_selection'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
  }

  @Override
  public void unbind() {
    RackNewFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment after unbind.
    this.target = null;

    target.mRvRack = null;
    target.mPalaceRack = null;
    target.mIvSearch = null;
    target.tvCollectClassify = null;
    target.llCollectClassify = null;
    target.mIvChecklist = null;
    target.mSwipeRefresh = null;
    target.mSwipePalaceRefresh = null;
    target.bottomButton = null;
    target.rl_selection_not_state = null;
    target.rl_selection_state = null;
    target.tv_selection = null;
    target.tv_complete = null;

    // Removes the listeners that call into target, so these views can no longer reach the
    // fragment.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvChecklist.setOnClickListener(null);
    viewIvChecklist = null;
  }
}
