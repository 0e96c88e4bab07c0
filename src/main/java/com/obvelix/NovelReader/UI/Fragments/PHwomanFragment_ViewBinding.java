/*
 * Fills and clears the fragment's three bound views: the constructor looks up each id in the
 * inflated layout and casts it, failing if any is absent, and unbind sets them to null and drops
 * the target.
 */
package com.obvelix.NovelReader.UI.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PHwomanFragment_ViewBinding implements Unbinder {
  private PHwomanFragment target;

  public PHwomanFragment_ViewBinding(PHwomanFragment target, View source) {
    this.target = target;

    target.rvRankList = Utils.findRequiredViewAsType(source, R.id.rv_rank_list, "field 'rvRankList'", RecyclerView.class);
    target.rvRankResult = Utils.findRequiredViewAsType(source, R.id.rv_rank_result, "field 'rvRankResult'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PHwomanFragment target = this.target;
    // A second unbind call throws, because the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRankList = null;
    target.rvRankResult = null;
    target.mRefreshLayout = null;
  }
}
