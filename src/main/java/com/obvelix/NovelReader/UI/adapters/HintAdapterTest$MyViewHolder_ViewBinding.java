/*
 * Finds the tv_search_hint TextView in a search hint row and assigns it to the holder's
 * tvSearchHint field, throwing if it is absent; unbind() sets it back to null and rejects a second
 * call.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class HintAdapterTest$MyViewHolder_ViewBinding implements Unbinder {
  private HintAdapterTest.MyViewHolder target;

  public HintAdapterTest$MyViewHolder_ViewBinding(HintAdapterTest.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
  }

  @Override
  public void unbind() {
    HintAdapterTest.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchHint = null;
  }
}
