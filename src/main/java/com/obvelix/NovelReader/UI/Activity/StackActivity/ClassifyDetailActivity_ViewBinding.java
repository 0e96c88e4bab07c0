/*
 * Connects four views of ClassifyDetailActivity to its fields by id: a back row, a progress bar
 * and two title containers. No click listeners are set. unbind nulls those fields and can run
 * once; a second call throws. The one-argument constructor uses the window's decor view as the
 * root.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class ClassifyDetailActivity_ViewBinding implements Unbinder {
  private ClassifyDetailActivity target;

  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so all four views must
    // exist in the layout.
    target.llClassifyBack = Utils.findRequiredViewAsType(source, R.id.ll_classify_back, "field 'llClassifyBack'", LinearLayout.class);
    target.classifyMProgressBar = Utils.findRequiredViewAsType(source, R.id.classify_mProgressBar, "field 'classifyMProgressBar'", ProgressBar.class);
    target.llClassifyBigTitle = Utils.findRequiredViewAsType(source, R.id.ll_classify_big_Title, "field 'llClassifyBigTitle'", LinearLayout.class);
    target.rlClassifyBigTitle = Utils.findRequiredViewAsType(source, R.id.rl_classify_big_Title, "field 'rlClassifyBigTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClassifyBack = null;
    target.classifyMProgressBar = null;
    target.llClassifyBigTitle = null;
    target.rlClassifyBigTitle = null;
  }
}
