/*
 * Shows a modal hint dialog 80% as wide as the screen that a touch outside cannot close, and
 * tapping either the hint text or the confirm text dismisses it. Views are bound through
 * ButterKnife after the layout is set. The static activityList is shared by every instance, so
 * exit() can finish each listed activity before ending the process.
 */
package com.obvelix.NovelReader.UI.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvelix.NovelReader.R;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description:离开对话框
 */

public class HintDialog extends Dialog {
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.confirm)
    TextView confirm;
    private Context context;
    private boolean Cancelable;
    /**
     * Static, so one list serves the whole process; exit() finishes only the activities placed in
     * this list.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();//存放activity的list集合
    public HintDialog(Context context, boolean Cancelable) {
        super(context, R.style.PrivacyDialog);
        this.context = context;
        this.Cancelable = Cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hint_dialog);
        // Must follow setContentView, because binding looks the views up in the dialog's decor
        // view.
        ButterKnife.bind(this);

        this.setCanceledOnTouchOutside(false);
        init();
    }


    private void init() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide; the cast drops
        // any fraction.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.hint, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hint:
                dismiss();
                break;
            case R.id.confirm:
                dismiss();
                break;
        }
    }
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Runs after finish() has been called on each listed activity and ends the process with
        // status 0.
        System.exit(0);
    }

}
