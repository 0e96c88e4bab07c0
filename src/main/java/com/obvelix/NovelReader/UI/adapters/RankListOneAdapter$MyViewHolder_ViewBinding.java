/*
 * Connects the title, underline and container views of a RankListOneAdapter holder to views looked
 * up by id, and clears those fields on unbind.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class RankListOneAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private RankListOneAdapter.MyViewHolder target;

    @UiThread
    public RankListOneAdapter$MyViewHolder_ViewBinding(RankListOneAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // type.
        target.tv_rank_title = Utils.findRequiredViewAsType(source, R.id.tv_rank_title, "field 'tv_rank_title'", TextView.class);
        target.rank_line_title = Utils.findRequiredViewAsType(source, R.id.rank_line_title, "field 'rank_line_title'", TextView.class);
        target.ll_rank_item = Utils.findRequiredViewAsType(source, R.id.ll_rank_item, "field 'll_rank_item'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankListOneAdapter.MyViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind fail here rather than run
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_rank_title = null;
        target.rank_line_title = null;
        target.ll_rank_item = null;
    }
}
