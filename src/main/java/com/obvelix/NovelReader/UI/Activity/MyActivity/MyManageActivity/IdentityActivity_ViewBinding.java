/*
 * Connects IdentityActivity's @BindView fields to views in its layout and clears them again;
 * ButterKnife.bind(this) in the activity creates an instance. Each field is looked up by its
 * resource id and cast to the field's declared type.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.CounterDownButton;

public class IdentityActivity_ViewBinding implements Unbinder {
  private IdentityActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set when this runs.
   */
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fails with an exception if a required id is absent from source or has another type.
   * identity_pwd_iv stays a plain View, so no cast is applied to it.
   */
  public IdentityActivity_ViewBinding(IdentityActivity target, View source) {
    this.target = target;

    target.ll_identity_title_back = Utils.findRequiredViewAsType(source, R.id.ll_identity_title_back, "field 'll_identity_title_back'", LinearLayout.class);
    target.identity_pwd_counterdownbutton = Utils.findRequiredViewAsType(source, R.id.identity_pwd_counterdownbutton, "field 'identity_pwd_counterdownbutton'", CounterDownButton.class);
    target.tv_identity_phone = Utils.findRequiredViewAsType(source, R.id.tv_identity_phone, "field 'tv_identity_phone'", TextView.class);
    target.ed_identity_pwd = Utils.findRequiredViewAsType(source, R.id.ed_identity_pwd, "field 'ed_identity_pwd'", EditText.class);
    target.identity_pwd_iv = Utils.findRequiredView(source, R.id.identity_pwd_iv, "field 'identity_pwd_iv'");
    target.btn_check_new_identity = Utils.findRequiredViewAsType(source, R.id.btn_check_new_identity, "field 'btn_check_new_identity'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    // A second unbind fails fast; nulling target first ensures the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_identity_title_back = null;
    target.identity_pwd_counterdownbutton = null;
    target.tv_identity_phone = null;
    target.ed_identity_pwd = null;
    target.identity_pwd_iv = null;
    target.btn_check_new_identity = null;
  }
}
