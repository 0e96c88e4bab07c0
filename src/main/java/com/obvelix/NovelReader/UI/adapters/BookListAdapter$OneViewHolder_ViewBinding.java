/*
 * Binds the chapter-row views of BookListAdapter.OneViewHolder through ButterKnife. The
 * constructor looks up the chapter-name TextView and the iv_book_list_vip ImageView in the row,
 * and unbind() clears them.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class BookListAdapter$OneViewHolder_ViewBinding implements Unbinder {
  private BookListAdapter.OneViewHolder target;

  public BookListAdapter$OneViewHolder_ViewBinding(BookListAdapter.OneViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in its message.
    target.iv_book_list_vip = Utils.findRequiredViewAsType(source, R.id.iv_book_list_vip, "field 'iv_book_list_vip'", ImageView.class);
    target.tv_book_list_item = Utils.findRequiredViewAsType(source, R.id.tv_book_list_item, "field 'tv_book_list_item'", TextView.class);
  }

  @Override
  public void unbind() {
    BookListAdapter.OneViewHolder target = this.target;
    // target is cleared first, so a second unbind() throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_book_list_vip = null;
    target.tv_book_list_item = null;
  }
}
