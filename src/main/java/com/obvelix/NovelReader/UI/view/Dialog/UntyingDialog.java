/*
 * Shows a centered confirm-or-cancel dialog with a title the caller supplies, built from the
 * dialog_untying layout with a transparent status bar, and reports the choice to a SendListener.
 * The constructor inflates the layout and keeps the title. onCreate installs the view, sizes the
 * window and has ButterKnife fill the three annotated fields through UntyingDialog_ViewBinding,
 * then sets the title and click listeners. fillet_queen calls Send and fillet_cancel calls Back,
 * and dismissing is left to the listener.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelix.NovelReader.R;

import java.lang.reflect.Field;

public class UntyingDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.fillet_queen)
    TextView fillet_queen;
    @BindView(R.id.fillet_cancel)
    TextView fillet_cancel;
    @BindView(R.id.tv_untying_title)
    TextView tv_untying_title;

    private View customView;
    private Context context;
    /**
     * Held until onCreate, because tv_untying_title is not bound before then.
     */
    private String title;

    private SendListener mSendListener;

    public UntyingDialog(Context context,String title) {
        super(context);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_untying, null);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);

        Window window = getWindow();
        // The context must be an Activity, or this cast throws ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display display = wm.getDefaultDisplay();
        // The window is 70 percent of the display width, truncated, so a 1080-pixel display gives
        // 756.
        lp.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(lp);

        // Must run after setContentView and before the fields below are used, since the lookup
        // searches the window.
        ButterKnife.bind(this);

        Window window1 = getWindow();
        if (window1 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            //设置状态栏全透明
            window1.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window1.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // Sets a hidden decor view field by reflection from Nougat on; if that fails,
                    // the exception is ignored and the dialog opens anyway.
                    Field e = Class.forName("com.android.internal.policy.DecorView").getDeclaredField("mSemiTransparentStatusBarColor");
                    e.setAccessible(true);
                    e.setInt(this.getWindow().getDecorView(), Color.TRANSPARENT);
                } catch (Exception ignored) {
                }
            }
        }
        tv_untying_title.setText(title);
        fillet_queen.setOnClickListener(this);
        fillet_cancel.setOnClickListener(this);
    }

    public View getCustomView() {
        return customView;
    }

    @Override
    public void onClick(View view) {


        // Both buttons are handled here; any other id is ignored.
        switch (view.getId()) {
            case R.id.fillet_queen:
                setSend();
                break;
            case R.id.fillet_cancel:
                setBack();
                break;
            default:
                break;
        }
    }

    public void setSendListener(SendListener mSendListener) {
        this.mSendListener = mSendListener;
    }

    private void setSend(){
        if (mSendListener!=null){
            mSendListener.Send();
        }
    }

    private void setBack(){
        if (mSendListener!=null){
            mSendListener.Back();
        }
    }

    public interface SendListener{
        void Send();
        void Back();
    }
}
