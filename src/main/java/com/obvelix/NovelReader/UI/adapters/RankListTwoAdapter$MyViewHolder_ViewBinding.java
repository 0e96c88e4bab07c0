/*
 * Connects the cover image and five text views of a RankListTwoAdapter holder to views found by id
 * in the item layout, and releases them on unbind.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class RankListTwoAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private RankListTwoAdapter.MyViewHolder target;

    @UiThread
    public RankListTwoAdapter$MyViewHolder_ViewBinding(RankListTwoAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // a different type, so the layout must contain all six ids.
        target.book_icon = Utils.findRequiredViewAsType(source, R.id.book_icon, "field 'book_icon'", ImageView.class);
        target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
        target.book_detail = Utils.findRequiredViewAsType(source, R.id.book_detail, "field 'book_detail'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.tv_bookClassify = Utils.findRequiredViewAsType(source, R.id.tv_bookClassify, "field 'tv_bookClassify'", TextView.class);
        target.tv_bookWords = Utils.findRequiredViewAsType(source, R.id.tv_bookWords, "field 'tv_bookWords'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankListTwoAdapter.MyViewHolder target = this.target;
        // target is nulled before the fields, so a second unbind call is caught by this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.book_icon = null;
        target.book_name = null;
        target.book_detail = null;
        target.tv_author = null;
        target.tv_bookClassify = null;
        target.tv_bookWords = null;
    }
}
