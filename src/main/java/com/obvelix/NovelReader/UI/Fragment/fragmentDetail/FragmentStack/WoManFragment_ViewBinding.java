/*
 * Finds WoManFragment's list, pull-to-refresh layout and a layout with its text view in the
 * inflated layout and assigns them to the fragment's fields; unbind clears them again. Every
 * lookup is required, so a missing id or a view of the wrong type fails with an exception that
 * names the field.
 */
package com.obvelix.NovelReader.UI.Fragment.fragmentDetail.FragmentStack;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

/**
 * Binds WoManFragment's views in fragment_man: the refresh list and the no-network note.
 */
public class WoManFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private WoManFragment target;

  public WoManFragment_ViewBinding(WoManFragment target, View source) {
    this.target = target;

    target.lv_stack = Utils.findRequiredViewAsType(source, R.id.lv_stack, "field 'lv_stack'", ListView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.ll_none_wife = Utils.findRequiredViewAsType(source, R.id.ll_none_wife, "field 'll_none_wife'", LinearLayout.class);
    target.tv_none_wife = Utils.findRequiredViewAsType(source, R.id.tv_none_wife, "field 'tv_none_wife'", TextView.class);
  }

  @Override
  public void unbind() {
    WoManFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the fragment.
    this.target = null;

    // The fragment stops referencing these views once they are cleared.
    target.lv_stack = null;
    target.swipe_refresh = null;
    target.ll_none_wife = null;
    target.tv_none_wife = null;
  }
}
