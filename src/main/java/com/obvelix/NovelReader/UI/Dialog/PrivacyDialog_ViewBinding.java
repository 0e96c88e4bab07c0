/*
 * Binds a PrivacyDialog to its layout. The title, content and terms TextViews are looked up as
 * required views of type TextView, and the disagree and consent views also get debounced click
 * listeners that call the dialog's onClick. unbind() nulls all five fields, removes both listeners
 * and throws if it is called again.
 */
package com.obvelix.NovelReader.UI.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  private View view7f09067e;

  private View view7f09065d;

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    // The decor view is the lookup root, so the dialog's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together, and it throws an exception
    // naming the field when the id is absent or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvFuwu = Utils.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tvFuwu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
    target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    // Held only so that unbind() can detach its listener.
    view7f09067e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consent, "field 'tvConsent' and method 'onClick'");
    target.tvConsent = Utils.castView(view, R.id.tv_consent, "field 'tvConsent'", TextView.class);
    view7f09065d = view;
    // Both listeners pass the clicked view through, and the dialog's onClick switches on that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvFuwu = null;
    target.tvDisagree = null;
    target.tvConsent = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the dialog.
    view7f09067e.setOnClickListener(null);
    view7f09067e = null;
    view7f09065d.setOnClickListener(null);
    view7f09065d = null;
  }
}
