/*
 * Wraps the dialog_sign layout in a dialog whose status bar is drawn fully transparent. Because
 * the constructors inflate the layout, callers can reach its views through getCustomView before
 * show. onCreate then installs that same view and adjusts the window.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvelix.NovelReader.R;

import java.lang.reflect.Field;

public class SignDialog extends Dialog {

    private View customView;

    public SignDialog(Context context) {
        super(context);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
    }

    public SignDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Both constructors inflate the layout, so getCustomView works with either one.
        // Inflating with a null parent drops the root's layout_
        // attributes.
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the pre-inflated view, so any views looked up on customView earlier are the
        // ones shown.
        setContentView(customView);

        Window window = getWindow();
        // The status bar flags and setStatusBarColor exist only from Lollipop on; on older
        // versions the window is left as it is.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            //设置状态栏全透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // From Nougat on, the decor view's hidden semi-transparent status bar color is
                    // also cleared by reflection. If the class or field is absent, the exception
                    // is ignored and the dialog still shows.
                    Field e = Class.forName("com.android.internal.policy.DecorView").getDeclaredField("mSemiTransparentStatusBarColor");
                    e.setAccessible(true);
                    e.setInt(this.getWindow().getDecorView(), Color.TRANSPARENT);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public View getCustomView() {
        return customView;
    }
}
