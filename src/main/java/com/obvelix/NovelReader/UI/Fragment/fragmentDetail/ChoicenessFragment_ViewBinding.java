/*
 * Binds three views from an inflated layout into fields of a ChoicenessFragment and clears them
 * later. The constructor looks up each view by id and type, and unbind nulls the same fields.
 */
package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.tablayout.SlidingScaleTabLayout;

public class ChoicenessFragment_ViewBinding implements Unbinder {
  private ChoicenessFragment target;

  @UiThread
  public ChoicenessFragment_ViewBinding(ChoicenessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when the id is missing or the view
    // has another type; the quoted field name is used in that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingScaleTabLayout.class);
    target.iVsousu = Utils.findRequiredViewAsType(source, R.id.iv_sousu, "field 'iVsousu'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChoicenessFragment target = this.target;
    // Because this.target is cleared before the fields, a second unbind call throws here, so each
    // binding supports exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.iVsousu = null;
    target.mViewPager = null;
  }
}
