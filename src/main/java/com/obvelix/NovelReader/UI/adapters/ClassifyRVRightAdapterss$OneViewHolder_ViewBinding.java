/*
 * Looks up the txt_two_tit TextView in a type 0 row of the right-hand adapter and stores it in
 * OneViewHolder.textLabel, failing if the id is absent; unbind() nulls the field and throws if
 * called a second time.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class ClassifyRVRightAdapterss$OneViewHolder_ViewBinding implements Unbinder {
  private ClassifyRVRightAdapterss.OneViewHolder target;

  public ClassifyRVRightAdapterss$OneViewHolder_ViewBinding(
      ClassifyRVRightAdapterss.OneViewHolder target, View source) {
    this.target = target;

    target.textLabel = Utils.findRequiredViewAsType(source, R.id.txt_two_tit, "field 'textLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassifyRVRightAdapterss.OneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLabel = null;
  }
}
