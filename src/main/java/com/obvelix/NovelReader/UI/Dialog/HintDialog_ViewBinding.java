/*
 * Connects a HintDialog to its layout by finding the hint and confirm TextViews, storing them in
 * the dialog's fields and routing clicks on both to the dialog's onClick. unbind() reverses this
 * by clearing the fields and listeners, and it may run only once per binding.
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

public class HintDialog_ViewBinding implements Unbinder {
  private HintDialog target;

  private View view7f0901d4;

  private View view7f090136;

  @UiThread
  public HintDialog_ViewBinding(HintDialog target) {
    // A dialog has no root view of its own, so the window's decor view is the search root; the
    // window must already hold the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintDialog_ViewBinding(final HintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.hint, "field 'hint' and method 'onClick'");
    target.hint = Utils.castView(view, R.id.hint, "field 'hint'", TextView.class);
    // Kept so that unbind() can remove this listener later.
    view7f0901d4 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view7f090136 = view;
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
    HintDialog target = this.target;
    // A second unbind() finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.confirm = null;

    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
  }
}
