/*
 * Binds the view fields of ThirdLoginActivity to views in its layout by resource id, and clears
 * them again through ButterKnife's Unbinder contract. The constructor fills every field. unbind
 * nulls each field and can run only once per binding.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  private ThirdLoginActivity target;

  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // or the view has a different type, so the layout must contain all ten views.
    target.ll_third_login_back = Utils.findRequiredViewAsType(source, R.id.ll_third_login_back, "field 'll_third_login_back'", LinearLayout.class);
    target.third_close = Utils.findRequiredViewAsType(source, R.id.third_close, "field 'third_close'", ImageView.class);
    target.iv_member = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'iv_member'", CircleImageView.class);
    target.third_name = Utils.findRequiredViewAsType(source, R.id.third_name, "field 'third_name'", TextView.class);
    target.btn_third_login = Utils.findRequiredViewAsType(source, R.id.btn_third_login, "field 'btn_third_login'", TextView.class);
    target.xieyi_selector = Utils.findRequiredViewAsType(source, R.id.xieyi_selector, "field 'xieyi_selector'", ImageView.class);
    target.xieyi_normal = Utils.findRequiredViewAsType(source, R.id.xieyi_normal, "field 'xieyi_normal'", ImageView.class);
    target.tv_perpoprovision = Utils.findRequiredViewAsType(source, R.id.tv_perpoprovision, "field 'tv_perpoprovision'", TextView.class);
    target.tv_provision = Utils.findRequiredViewAsType(source, R.id.tv_provision, "field 'tv_provision'", TextView.class);
    target.TextView_third_SignUp = Utils.findRequiredViewAsType(source, R.id.TextView_third_SignUp, "field 'TextView_third_SignUp'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdLoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.ll_third_login_back = null;
    target.third_close = null;
    target.iv_member = null;
    target.third_name = null;
    target.btn_third_login = null;
    target.xieyi_selector = null;
    target.xieyi_normal = null;
    target.tv_perpoprovision = null;
    target.tv_provision = null;
    target.TextView_third_SignUp = null;
  }
}
