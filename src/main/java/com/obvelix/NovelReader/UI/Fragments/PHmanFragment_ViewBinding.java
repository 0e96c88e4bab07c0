/*
 * Binds and clears PHmanFragment's three view fields: the constructor looks up each required view
 * by id in the inflated layout, and unbind nulls them and may run only once.
 */
package com.obvelix.NovelReader.UI.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PHmanFragment_ViewBinding implements Unbinder {
    private PHmanFragment target;

    @UiThread
    public PHmanFragment_ViewBinding(PHmanFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.rvRankList = Utils.findRequiredViewAsType(source, R.id.rv_rank_list, "field 'rvRankList'", RecyclerView.class);
        target.rvRankResult = Utils.findRequiredViewAsType(source, R.id.rv_rank_result, "field 'rvRankResult'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PHmanFragment target = this.target;
        // A second call fails because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvRankList = null;
        target.rvRankResult = null;
        target.mRefreshLayout = null;
    }
}
