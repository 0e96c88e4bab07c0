/*
 * Fills SignAdapter.OutViewHolder's five view fields by id within the row's root view and clears
 * them on unbind; unlike the InViewHolder binding, it has no outline layout field.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class SignAdapter$OutViewHolder_ViewBinding implements Unbinder {
  private SignAdapter.OutViewHolder target;

  public SignAdapter$OutViewHolder_ViewBinding(SignAdapter.OutViewHolder target, View source) {
    this.target = target;

    // Each id must exist under source with a compatible view type, or the lookup throws with the
    // field name in the message.
    target.iv_gemination = Utils.findRequiredViewAsType(source, R.id.iv_gemination, "field 'iv_gemination'", TextView.class);
    target.tv_sign_item_title = Utils.findRequiredViewAsType(source, R.id.tv_sign_item_title, "field 'tv_sign_item_title'", TextView.class);
    target.tv_sign_item_state = Utils.findRequiredViewAsType(source, R.id.tv_sign_item_state, "field 'tv_sign_item_state'", TextView.class);
    target.iv_signin = Utils.findRequiredViewAsType(source, R.id.iv_signin, "field 'iv_signin'", ImageView.class);
    target.sign_data = Utils.findRequiredViewAsType(source, R.id.sign_data, "field 'sign_data'", TextView.class);
  }

  @Override
  public void unbind() {
    SignAdapter.OutViewHolder target = this.target;
    // Nulling target first means a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_gemination = null;
    target.tv_sign_item_title = null;
    target.tv_sign_item_state = null;
    target.iv_signin = null;
    target.sign_data = null;
  }
}
