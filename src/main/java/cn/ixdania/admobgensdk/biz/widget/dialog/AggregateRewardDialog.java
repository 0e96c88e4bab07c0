/*
 * Full-screen, cancelable dialog with a transparent window background. It shows the view supplied
 * by the reward view and dismisses itself when that view detaches from its window.
 */
package cn.ixdania.admobgensdk.biz.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import cn.ixdania.admobgensdk.entity.IAggregateRewardView;

/**
 * 全屏展示聚合激励视图的对话框
 */
public class AggregateRewardDialog extends Dialog {

    public AggregateRewardDialog(Activity activity, IAggregateRewardView rewardView) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is removed from any earlier parent, because setContentView cannot add a child
        // that already has one.
        View view = rewardView.getAggregateRewardView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // getWindow can return null, so it is checked before the background is set.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(true);
        // 视图关闭时会把自己移出，随之关闭对话框
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself on the first detach, so it handles only one detach
                // event. The isShowing check skips dismiss when the dialog is already closed.
                v.removeOnAttachStateChangeListener(this);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
