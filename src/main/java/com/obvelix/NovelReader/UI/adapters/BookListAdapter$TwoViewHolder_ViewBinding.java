/*
 * Binds, and later releases, the volume-title TextView of BookListAdapter.TwoViewHolder through
 * ButterKnife's Unbinder.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class BookListAdapter$TwoViewHolder_ViewBinding implements Unbinder {
  private BookListAdapter.TwoViewHolder target;

  public BookListAdapter$TwoViewHolder_ViewBinding(BookListAdapter.TwoViewHolder target,
      View source) {
    this.target = target;

    target.tv_list_vName = Utils.findRequiredViewAsType(source, R.id.tv_list_vName, "field 'tv_list_vName'", TextView.class);
  }

  @Override
  public void unbind() {
    BookListAdapter.TwoViewHolder target = this.target;
    // unbind() works once: target is nulled before its field, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_list_vName = null;
  }
}
