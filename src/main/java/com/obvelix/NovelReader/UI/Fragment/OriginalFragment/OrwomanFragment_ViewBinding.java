/*
 * Connects OrwomanFragment's two view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.obvelix.NovelReader.UI.Fragment.OriginalFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrwomanFragment_ViewBinding implements Unbinder {
    private OrwomanFragment target;

    public OrwomanFragment_ViewBinding(OrwomanFragment target, View source) {
        this.target = target;

        // Throws if either view is missing or has another type.
        target.rvOriginalResult = Utils.findRequiredViewAsType(source, R.id.rv_original_result, "field 'rvOriginalResult'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OrwomanFragment target = this.target;
        // A second unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOriginalResult = null;
        target.mRefreshLayout = null;
    }
}
