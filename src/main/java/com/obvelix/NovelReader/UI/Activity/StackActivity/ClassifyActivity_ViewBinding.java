/*
 * Connects ClassifyActivity's views to its fields: it looks up the back row, the left list and the
 * right list by id in a root view. Clicks on the back row go through a debouncing listener to
 * onClicked. unbind clears the fields and the listener, and a second call throws. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewLlBookDetailBack;

  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_book_detail_back, "field 'linearLayout' and method 'onClicked'");
    target.linearLayout = Utils.castView(view, R.id.ll_book_detail_back, "field 'linearLayout'", LinearLayout.class);
    viewLlBookDetailBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.leftRecyclerView, "field 'leftRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassifyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.leftRecyclerView = null;
    target.recyclerView = null;

    viewLlBookDetailBack.setOnClickListener(null);
    viewLlBookDetailBack = null;
  }
}
