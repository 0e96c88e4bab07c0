/*
 * Wires the seven view fields of an OriginalAdapter row holder to views found by id in the row
 * layout, and clears them again on unbind. The constructor has to run before the holder's fields
 * are read. After that, unbind may run only once, because the first call clears the stored target.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class OriginalAdapter$OneViewHolder_ViewBinding implements Unbinder {
    private OriginalAdapter.OneViewHolder target;

    @UiThread
    public OriginalAdapter$OneViewHolder_ViewBinding(OriginalAdapter.OneViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source by id and casts the result to the given class. If the id is
        // missing or the view has another type, the call throws an exception whose message uses
        // the quoted field description.
        target.item_original_background = Utils.findRequiredViewAsType(source, R.id.item_original_background, "field 'item_original_background'", LinearLayout.class);
        target.iv_original_book_icon = Utils.findRequiredViewAsType(source, R.id.iv_original_book_icon, "field 'iv_original_book_icon'", ImageView.class);
        target.tv_original_ranking = Utils.findRequiredViewAsType(source, R.id.tv_original_ranking, "field 'tv_original_ranking'", TextView.class);
        target.tv_original_bookname = Utils.findRequiredViewAsType(source, R.id.tv_original_bookname, "field 'tv_original_bookname'", TextView.class);
        target.tv_original_category = Utils.findRequiredViewAsType(source, R.id.tv_original_category, "field 'tv_original_category'", TextView.class);
        target.tv_original_pk = Utils.findRequiredViewAsType(source, R.id.tv_original_pk, "field 'tv_original_pk'", TextView.class);
        target.iv_original_vote = Utils.findRequiredViewAsType(source, R.id.iv_original_vote, "field 'iv_original_vote'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OriginalAdapter.OneViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws here instead of
        // repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_original_background = null;
        target.iv_original_book_icon = null;
        target.tv_original_ranking = null;
        target.tv_original_bookname = null;
        target.tv_original_category = null;
        target.tv_original_pk = null;
        target.iv_original_vote = null;
    }
}
