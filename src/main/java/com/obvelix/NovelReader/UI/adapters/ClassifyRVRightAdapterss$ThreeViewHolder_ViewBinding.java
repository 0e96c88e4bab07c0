/*
 * Fills the two fields of a type 1 row holder from the inflated row, text_label as a TextView and
 * lay_label as a LinearLayout, each lookup failing if the id is missing or the view has another
 * type.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class ClassifyRVRightAdapterss$ThreeViewHolder_ViewBinding implements Unbinder {
  private ClassifyRVRightAdapterss.ThreeViewHolder target;

  public ClassifyRVRightAdapterss$ThreeViewHolder_ViewBinding(
      ClassifyRVRightAdapterss.ThreeViewHolder target, View source) {
    this.target = target;

    target.textLabel = Utils.findRequiredViewAsType(source, R.id.text_label, "field 'textLabel'", TextView.class);
    target.layLabel = Utils.findRequiredViewAsType(source, R.id.lay_label, "field 'layLabel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyRVRightAdapterss.ThreeViewHolder target = this.target;
    // Only one unbind() is allowed; the second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLabel = null;
    target.layLabel = null;
  }
}
