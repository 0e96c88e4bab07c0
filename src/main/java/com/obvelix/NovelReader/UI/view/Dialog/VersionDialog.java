/*
 * Shows a centered dialog from the version_dialog layout with three tap targets and forwards each
 * tap to a VersionListener. onCreate sets the content, makes the window 80 percent of the display
 * width, finds the views and registers this dialog as their click handler. onClick maps the view
 * id to appClass, sprayer or back. With no listener set a tap does nothing, and no tap dismisses
 * the dialog by itself.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;

public class VersionDialog extends Dialog implements View.OnClickListener{

    private LinearLayout llVersion;
    private TextView tvSprayer;
    private TextView tvCancel;

    private VersionListener mVersionListener;

    /**
     * Must be an Activity, since onCreate casts it to get the window manager.
     */
    private Context context;

    public VersionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public VersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected VersionDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow ();
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.version_dialog);

        WindowManager wm = ((Activity)context).getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display display = wm.getDefaultDisplay();
        // A 1080-pixel display gives an 864-pixel window.
        lp.width = (int)(display.getWidth() * 0.8);
        window.setAttributes(lp);

        assignViews();
        initEvent();
    }

    private void assignViews(){
        llVersion = (LinearLayout) findViewById(R.id.ll_version);
        tvSprayer = (TextView) findViewById(R.id.tv_sprayer);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void initEvent(){
        // All three views share this dialog as their listener, so onClick must handle each of
        // their ids.
        llVersion.setOnClickListener(this);
        tvSprayer.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void setAPPClass(){
        if (mVersionListener!=null){
            mVersionListener.appClass();
        }
    }

    private void setSprayer(){
        if (mVersionListener!=null){
            mVersionListener.sprayer();
        }
    }

    private void setBack(){
        if (mVersionListener!=null){
            mVersionListener.back();
        }
    }

    /**
     * Can be set before or after show, since the listener is read only when a tap arrives.
     */
    public void setVersionListener(VersionListener mVersionListener) {
        this.mVersionListener = mVersionListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The ll_version row as a whole triggers appClass.
            case R.id.ll_version:
                setAPPClass();
                break;
            case R.id.tv_sprayer:
                setSprayer();
                break;
            case R.id.tv_cancel:
                setBack();
                break;
            default:
                break;
        }
    }

    public interface VersionListener{
        void appClass();
        void sprayer();
        void back();
    }
}
