// Stand-in for AndroidPicker (cn.qqtheme.framework), not served by the registry: a dialog at the bottom of the
// screen with wheels in the middle and cancel / confirm above them.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WheelPicker {

    protected final Activity activity;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels. */
    protected abstract View makeCenterView();

    /** Reports the wheels' values to the listener. */
    protected abstract void onSubmit();

    public void showAtBottom() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        TextView cancel = makeButton("取消", Color.GRAY);
        cancel.setOnClickListener(v -> dialog.dismiss());
        View space = new View(activity);
        TextView submit = makeButton("确定", 0xFF1E88E5);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        top.addView(cancel);
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView makeButton(String text, int color) {
        TextView button = new TextView(activity);
        int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        return button;
    }

    /** Hears the picked value when the user confirms. */
    public interface OnWheelListener<T> {
        void onSubmit(T item);
    }
}
