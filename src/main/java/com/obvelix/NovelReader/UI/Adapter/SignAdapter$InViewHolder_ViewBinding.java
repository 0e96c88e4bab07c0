/*
 * Fills each view field of SignAdapter.InViewHolder by looking up its id inside the row's root
 * view, and clears those references again on unbind.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class SignAdapter$InViewHolder_ViewBinding implements Unbinder {
  private SignAdapter.InViewHolder target;

  public SignAdapter$InViewHolder_ViewBinding(SignAdapter.InViewHolder target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source; otherwise it throws, naming
    // the field in the message.
    target.iv_gemination = Utils.findRequiredViewAsType(source, R.id.iv_gemination, "field 'iv_gemination'", TextView.class);
    target.tv_sign_item_title = Utils.findRequiredViewAsType(source, R.id.tv_sign_item_title, "field 'tv_sign_item_title'", TextView.class);
    target.tv_sign_item_state = Utils.findRequiredViewAsType(source, R.id.tv_sign_item_state, "field 'tv_sign_item_state'", TextView.class);
    target.iv_signin = Utils.findRequiredViewAsType(source, R.id.iv_signin, "field 'iv_signin'", ImageView.class);
    target.sign_data = Utils.findRequiredViewAsType(source, R.id.sign_data, "field 'sign_data'", TextView.class);
    target.ll_sign_newin = Utils.findRequiredViewAsType(source, R.id.ll_sign_newin, "field 'll_sign_newin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignAdapter.InViewHolder target = this.target;
    // Clearing target before nulling the fields makes unbind one-shot: a second call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references leaves the holder with no pointers to the row's views.
    target.iv_gemination = null;
    target.tv_sign_item_title = null;
    target.tv_sign_item_state = null;
    target.iv_signin = null;
    target.sign_data = null;
    target.ll_sign_newin = null;
  }
}
