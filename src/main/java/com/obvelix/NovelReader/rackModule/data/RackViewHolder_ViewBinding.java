/*
 * Fills RackViewHolder's fields by hand, as ButterKnife binding does, and ButterKnife.bind finds
 * this class by its name. The constructor looks up each required view by id and casts it.
 * findRequiredViewAsType fails on a missing or mistyped view and names the field in its message.
 * unbind clears the fields again.
 */
package com.obvelix.NovelReader.rackModule.data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;

public class RackViewHolder_ViewBinding implements Unbinder {
  private RackViewHolder target;

  public RackViewHolder_ViewBinding(RackViewHolder target, View source) {
    this.target = target;

    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mSignIn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'mSignIn'", TextView.class);
  }

  @Override
  public void unbind() {
    RackViewHolder target = this.target;
    // Clearing target below makes this check fire on any second unbind, so each binding is
    // released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarqueeView = null;
    target.mSignIn = null;
  }
}
