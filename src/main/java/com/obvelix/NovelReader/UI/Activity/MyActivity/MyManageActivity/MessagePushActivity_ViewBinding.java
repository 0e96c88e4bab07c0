/*
 * Binds MessagePushActivity's RecyclerView and back row, and routes clicks on the back row to
 * onViewClicked. The listener is a DebouncingOnClickListener, which drops a click that arrives
 * while an earlier one is still being handled.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class MessagePushActivity_ViewBinding implements Unbinder {
  private MessagePushActivity target;

  private View llMessagePushBackView;

  public MessagePushActivity_ViewBinding(MessagePushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPush = Utils.findRequiredViewAsType(source, R.id.rv_push, "field 'mRvPush'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_message_push_back, "field 'll_message_push_back' and method 'onViewClicked'");
    target.ll_message_push_back = Utils.castView(view, R.id.ll_message_push_back, "field 'll_message_push_back'", LinearLayout.class);
    // The view is kept so unbind can remove its click listener later.
    llMessagePushBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessagePushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPush = null;
    target.ll_message_push_back = null;

    // Removing the listener drops the view's reference to the activity that the anonymous listener
    // captured.
    llMessagePushBackView.setOnClickListener(null);
    llMessagePushBackView = null;
  }
}
