/*
 * Binds CancelCancellationActivity's view fields. The constructor looks up each required view by
 * id under a root view and assigns it to the activity's field. When only the activity is given,
 * the root is the window's decor view. unbind() nulls those fields and the stored target, and it
 * may be called only once.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.CounterDownButton;

public class CancelCancellationActivity_ViewBinding implements Unbinder {
  private CancelCancellationActivity target;

  public CancelCancellationActivity_ViewBinding(CancelCancellationActivity target) {
    // Uses the decor view as the search root, so every bound id must be in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CancelCancellationActivity_ViewBinding(CancelCancellationActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing. The typed variant
    // also casts the view to the field's class.
    target.btn_cancellation_country = Utils.findRequiredViewAsType(source, R.id.btn_cancellation_country, "field 'btn_cancellation_country'", TextView.class);
    target.ed_cancellation_account = Utils.findRequiredViewAsType(source, R.id.ed_cancellation_account, "field 'ed_cancellation_account'", EditText.class);
    // Plain lookup with no cast, since the field is declared as View.
    target.cancellation_account_iv = Utils.findRequiredView(source, R.id.cancellation_account_iv, "field 'cancellation_account_iv'");
    target.ed_cancellation_pwd = Utils.findRequiredViewAsType(source, R.id.ed_cancellation_pwd, "field 'ed_cancellation_pwd'", EditText.class);
    target.cancellation_pwd_iv = Utils.findRequiredView(source, R.id.cancellation_pwd_iv, "field 'cancellation_pwd_iv'");
    target.btn_check_new_cancellation = Utils.findRequiredViewAsType(source, R.id.btn_check_new_cancellation, "field 'btn_check_new_cancellation'", TextView.class);
    target.cancellation_pwd_counterdownbutton = Utils.findRequiredViewAsType(source, R.id.cancellation_pwd_counterdownbutton, "field 'cancellation_pwd_counterdownbutton'", CounterDownButton.class);
    target.ll_cancellation_title_back = Utils.findRequiredViewAsType(source, R.id.ll_cancellation_title_back, "field 'll_cancellation_title_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CancelCancellationActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cancellation_country = null;
    target.ed_cancellation_account = null;
    target.cancellation_account_iv = null;
    target.ed_cancellation_pwd = null;
    target.cancellation_pwd_iv = null;
    target.btn_check_new_cancellation = null;
    target.cancellation_pwd_counterdownbutton = null;
    target.ll_cancellation_title_back = null;
  }
}
