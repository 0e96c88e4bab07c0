/*
 * Shows a centred recharge prompt and forwards taps on its two buttons to a RechargeHintListener
 * that the caller sets. The window width is fixed in onCreate, so it applies the first time the
 * dialog is shown.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvelix.NovelReader.R;

/**
 * Tells the user the balance is too low and offers the recharge screen. Neither button dismisses
 * the dialog; the listener decides that.
 */
public class RechargeHintDialog extends Dialog implements View.OnClickListener {

    /**
     * Stays null until setRechargeListener is called, and taps made before that are ignored.
     */
    private RechargeHintListener mRechargeListener;

    public RechargeHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_hint);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // 75% of the screen width, the same as RechargeSuccessDialog.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.75);
        // The width change on lp only takes effect once the params are set back on the window.
        window.setAttributes(lp);
        findViewById(R.id.tv_recharge_hint_back).setOnClickListener(this);
        findViewById(R.id.tv_recharge_hint_go).setOnClickListener(this);
    }

    public void setRechargeListener(RechargeHintListener rechargeListener) {
        this.mRechargeListener = rechargeListener;
    }

    /**
     * Both buttons share this handler and are told apart by view id. With no listener set, a tap
     * does nothing and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        if (mRechargeListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_recharge_hint_back:
                mRechargeListener.back();
                break;
            case R.id.tv_recharge_hint_go:
                mRechargeListener.recharge();
                break;
        }
    }

    public interface RechargeHintListener {
        void back();

        void recharge();
    }
}
