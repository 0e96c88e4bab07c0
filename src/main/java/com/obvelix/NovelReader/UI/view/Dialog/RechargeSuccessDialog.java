/*
 * Shows a centered recharge confirmation with a five-second countdown, then tells a listener when
 * the countdown runs out. onCreate sizes the window and looks up the three text views. upData
 * fills in the texts and starts a Handler that re-posts one Runnable each second; each tick lowers
 * the shared time field. At zero the runnable stops re-posting and calls refreshRechargeUI, and
 * onStop removes any pending tick so none fires after the dialog stops.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvelix.NovelReader.R;

public class RechargeSuccessDialog extends Dialog {

    /**
     * Seconds left on the countdown; upData resets it to 5 and each run of runnable lowers it by
     * one.
     */
    private int time = 5;
    private TextView tv_content;
    private TextView tv_money_price;

    private TextView tv_time;


    /**
     * Must be an Activity, because onCreate casts it to reach the window manager; any other
     * Context throws ClassCastException there.
     */
    private Context context;
    private RechargeListener listener;

    public RechargeSuccessDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RechargeSuccessDialog(Context context, int themeResId, RechargeListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    protected RechargeSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow ();
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.recharge_success_dialog);

        WindowManager wm = ((Activity)context).getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display display = wm.getDefaultDisplay();
        // Width is three quarters of the display width, truncated to int, so a 1080-pixel-wide
        // display gives 810.
        lp.width = (int)(display.getWidth() * 0.75);
        window.setAttributes(lp);

        assignViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    /**
     * Call this only after the dialog has been created, since the text views stay null until
     * onCreate runs. The sender and receiver are wrapped in blue font tags and the gold amount in
     * red, and both strings are parsed as HTML.
     */
    public void upData(String send,String receive,String gift,String gold){
        tv_content.setText(Html.fromHtml("<font color=\'#467efb\'>"+send+"</font>"+"送给"+"<font color=\'#467efb\'>"+receive+"</font>"+gift+"！"));
        tv_money_price.setText(Html.fromHtml("共花费<font color=\'#d00000\'>"+gold+"</font>铜板"));
        time = 5;
        tv_time.setText("（"+time+"s后自动消失）");
        handler.postDelayed(runnable, 1000);
    }

    private void assignViews() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_money_price = (TextView) findViewById(R.id.tv_money_price);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        public void run() {
            time--;

            // Starting from 5, the ticks after upData show 4, 3, 2 and 1; the fifth tick, five
            // seconds in, reaches 0 and calls the listener instead of re-posting.
            if(time==0){
                handler.removeCallbacks(runnable);
                if (listener != null) {
                    listener.refreshRechargeUI();
                }
            }else {
                tv_time.setText("（"+time+"s后自动消失）");
                handler.postDelayed(this, 1000);
            }
        }

    };


    public interface RechargeListener{
        void refreshRechargeUI();
    }
}
