/*
 * Binds the two views that OrmanFragment needs from its inflated layout and clears them again on
 * unbind.
 */
package com.obvelix.NovelReader.UI.Fragment.OriginalFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrmanFragment_ViewBinding implements Unbinder {
  private OrmanFragment target;

  public OrmanFragment_ViewBinding(OrmanFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or has the wrong type, and the quoted field name appears in that
    // error.
    target.rvOriginalResult = Utils.findRequiredViewAsType(source, R.id.rv_original_result, "field 'rvOriginalResult'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrmanFragment target = this.target;
    // A second unbind throws instead of clearing the fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOriginalResult = null;
    target.mRefreshLayout = null;
  }
}
