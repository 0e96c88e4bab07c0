/*
 * Wires the five views of a type 2 category row holder (name, book count, two cover images and the
 * bottom layout) from the row view by id, so TwoViewHolder.bindData can fill them; unbind() clears
 * all five.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class ClassifyRVRightAdapterss$TwoViewHolder_ViewBinding implements Unbinder {
  private ClassifyRVRightAdapterss.TwoViewHolder target;

  public ClassifyRVRightAdapterss$TwoViewHolder_ViewBinding(
      ClassifyRVRightAdapterss.TwoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the named class, so the row
    // layout must hold all five ids.
    target.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", TextView.class);
    target.bookSize = Utils.findRequiredViewAsType(source, R.id.book_size, "field 'bookSize'", TextView.class);
    target.bookImgs = Utils.findRequiredViewAsType(source, R.id.book_imgs, "field 'bookImgs'", ImageView.class);
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'bookImg'", ImageView.class);
    target.bkBotton = Utils.findRequiredViewAsType(source, R.id.bk_Botton, "field 'bkBotton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyRVRightAdapterss.TwoViewHolder target = this.target;
    // Guards against a repeated unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book = null;
    target.bookSize = null;
    target.bookImgs = null;
    target.bookImg = null;
    target.bkBotton = null;
  }
}
