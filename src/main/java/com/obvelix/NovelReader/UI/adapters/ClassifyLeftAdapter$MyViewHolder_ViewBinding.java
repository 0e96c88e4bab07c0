/*
 * Holds the views of one left-list row holder: the constructor looks up tv_text and tv_colors in
 * the row view and stores them in the holder, failing if either id is missing, and unbind() nulls
 * them again.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class ClassifyLeftAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ClassifyLeftAdapter.MyViewHolder target;

  public ClassifyLeftAdapter$MyViewHolder_ViewBinding(ClassifyLeftAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvColors = Utils.findRequiredViewAsType(source, R.id.tv_colors, "field 'tvColors'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassifyLeftAdapter.MyViewHolder target = this.target;
    // A second unbind() throws here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.tvColors = null;
  }
}
