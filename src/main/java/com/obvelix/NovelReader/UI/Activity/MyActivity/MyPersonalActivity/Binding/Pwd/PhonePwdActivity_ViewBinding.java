/*
 * Binds six views of PhonePwdActivity's layout to its fields and clears them again through
 * ButterKnife's Unbinder. A constructor looks up each id under a root view and stores the result
 * in the activity. unbind nulls those same fields and can succeed only once per binding.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class PhonePwdActivity_ViewBinding implements Unbinder {
  private PhonePwdActivity target;

  public PhonePwdActivity_ViewBinding(PhonePwdActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhonePwdActivity_ViewBinding(PhonePwdActivity target, View source) {
    this.target = target;

    target.et_Pwd = Utils.findRequiredViewAsType(source, R.id.et_Pwd, "field 'et_Pwd'", EditText.class);
    // Stored as a plain View with no cast, unlike the other fields; a missing id still makes
    // ButterKnife throw with the quoted field name.
    target.phonehome_password_iv = Utils.findRequiredView(source, R.id.phonehome_password_iv, "field 'phonehome_password_iv'");
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.phone_password_false = Utils.findRequiredViewAsType(source, R.id.phone_password_false, "field 'phone_password_false'", ImageView.class);
    target.phone_password_true = Utils.findRequiredViewAsType(source, R.id.phone_password_true, "field 'phone_password_true'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhonePwdActivity target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Pwd = null;
    target.phonehome_password_iv = null;
    target.btn_login = null;
    target.ll_back = null;
    target.phone_password_false = null;
    target.phone_password_true = null;
  }
}
