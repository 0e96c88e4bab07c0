/*
 * Connects a search-tag row holder to its cover image and two text views by resource id, and
 * disconnects them on unbind; a second unbind throws because the stored holder is nulled first.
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

public class SearchTagAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchTagAdapter.MyViewHolder target;

  @UiThread
  public SearchTagAdapter$MyViewHolder_ViewBinding(SearchTagAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup fails immediately if the row layout lacks this id or the view
    // has another type; the quoted field name appears in that error.
    target.iv_tag_icon = Utils.findRequiredViewAsType(source, R.id.iv_tag_icon, "field 'iv_tag_icon'", ImageView.class);
    target.tv_tag_bookname = Utils.findRequiredViewAsType(source, R.id.tv_tag_bookname, "field 'tv_tag_bookname'", TextView.class);
    target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tag_icon = null;
    target.tv_tag_bookname = null;
    target.tv_tag_name = null;
  }
}
