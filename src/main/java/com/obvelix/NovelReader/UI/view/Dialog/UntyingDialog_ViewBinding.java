/*
 * Fills and clears the three TextView fields of an UntyingDialog by id, for ButterKnife.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class UntyingDialog_ViewBinding implements Unbinder {
  private UntyingDialog target;

  public UntyingDialog_ViewBinding(UntyingDialog target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public UntyingDialog_ViewBinding(UntyingDialog target, View source) {
    this.target = target;

    // Each lookup fails if its view is missing or is not a TextView; the quoted name goes into
    // that error.
    target.fillet_queen = Utils.findRequiredViewAsType(source, R.id.fillet_queen, "field 'fillet_queen'", TextView.class);
    target.fillet_cancel = Utils.findRequiredViewAsType(source, R.id.fillet_cancel, "field 'fillet_cancel'", TextView.class);
    target.tv_untying_title = Utils.findRequiredViewAsType(source, R.id.tv_untying_title, "field 'tv_untying_title'", TextView.class);
  }

  @Override
  public void unbind() {
    UntyingDialog target = this.target;
    // Unbinding twice throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillet_queen = null;
    target.fillet_cancel = null;
    target.tv_untying_title = null;
  }
}
