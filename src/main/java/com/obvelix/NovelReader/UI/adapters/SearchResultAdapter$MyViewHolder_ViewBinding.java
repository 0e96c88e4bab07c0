/*
 * Connects a search-result row holder to the eight views it displays and later disconnects it. The
 * constructor finds each view by resource id inside the given row view and assigns it to the
 * matching holder field, with ButterKnife failing fast when a view is absent or of another type;
 * unbind clears the holder reference and then every field. Both steps belong on the UI thread.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class SearchResultAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SearchResultAdapter.MyViewHolder target;

  @UiThread
  public SearchResultAdapter$MyViewHolder_ViewBinding(SearchResultAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.book_icon = Utils.findRequiredViewAsType(source, R.id.book_icon, "field 'book_icon'", ImageView.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
    target.book_tag = Utils.findRequiredViewAsType(source, R.id.book_tag, "field 'book_tag'", TextView.class);
    target.book_author = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'book_author'", TextView.class);
    target.book_detail = Utils.findRequiredViewAsType(source, R.id.book_detail, "field 'book_detail'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_search_score = Utils.findRequiredViewAsType(source, R.id.tv_search_score, "field 'tv_search_score'", TextView.class);
    target.rb_search_score = Utils.findRequiredViewAsType(source, R.id.rb_search_score, "field 'rb_search_score'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.MyViewHolder target = this.target;
    // Throwing here makes a second unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book_icon = null;
    target.book_name = null;
    target.book_tag = null;
    target.book_author = null;
    target.book_detail = null;
    target.tv_author = null;
    target.tv_search_score = null;
    target.rb_search_score = null;
  }
}
