/*
 * Fills the fragment's three annotated view fields from the inflated layout and clears them again
 * on unbind. The constructor looks up each id and fails if a view is missing or has the wrong
 * type.
 */
package com.obvelix.NovelReader.UI.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PHboysloveFragment_ViewBinding implements Unbinder {
	private PHboysloveFragment target;

	public PHboysloveFragment_ViewBinding(PHboysloveFragment target, View source) {
		this.target = target;

		target.rvRankList = Utils.findRequiredViewAsType(source, R.id.rv_rank_list, "field 'rvRankList'", RecyclerView.class);
		target.rvRankResult = Utils.findRequiredViewAsType(source, R.id.rv_rank_result, "field 'rvRankResult'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		PHboysloveFragment target = this.target;
		// Unbinding works only once; the target is cleared first so a second call throws instead
		// of nulling fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvRankList = null;
		target.rvRankResult = null;
		target.mRefreshLayout = null;
	}
}
