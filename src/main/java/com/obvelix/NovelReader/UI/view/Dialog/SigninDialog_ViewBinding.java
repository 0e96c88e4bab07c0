/*
 * Fills and clears the two TextView fields of a SigninDialog by id, for ButterKnife.bind.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class SigninDialog_ViewBinding implements Unbinder {
  private SigninDialog target;

  public SigninDialog_ViewBinding(SigninDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SigninDialog_ViewBinding(SigninDialog target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a TextView; the string names the field in that error.
    target.signin_queen = Utils.findRequiredViewAsType(source, R.id.signin_queen, "field 'signin_queen'", TextView.class);
    target.signin_cancel = Utils.findRequiredViewAsType(source, R.id.signin_cancel, "field 'signin_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SigninDialog target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signin_queen = null;
    target.signin_cancel = null;
  }
}
