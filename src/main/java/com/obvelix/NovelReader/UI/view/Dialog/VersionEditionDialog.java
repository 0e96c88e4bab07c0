/*
 * Shows a centered update prompt that switches in place from a start panel to a download panel
 * with a progress bar. onCreate sizes the window to 70 percent of the display width and finds the
 * views. Tapping tv_start hides ll_start, shows ll_download and calls the listener's start, while
 * iv_close and tv_close both call back. The caller then drives the download panel through
 * setProgress and can remove both close controls with setClose. These public methods touch views
 * found in onCreate, so they work only after the dialog has been shown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvelix.NovelReader.R;

public class VersionEditionDialog extends Dialog implements View.OnClickListener{

    private ImageView iv_close;
    private LinearLayout ll_start;
    private TextView tv_start;

    private TextView tv_close;
    private LinearLayout ll_download;

    private TextView tv_progress;
    private ProgressBar mProgressBar;

    private VersionListener mVersionListener;

    /**
     * Must be an Activity, because onCreate casts it.
     */
    private Context context;

    public VersionEditionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public VersionEditionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected VersionEditionDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow ();
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.version_edition_dialog);

        WindowManager wm = ((Activity)context).getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display display = wm.getDefaultDisplay();
        // A 1080-pixel display gives a 756-pixel window.
        lp.width = (int)(display.getWidth() * 0.7);
        window.setAttributes(lp);

        assignViews();
        initEvent();
    }

    private void assignViews(){
        iv_close = (ImageView)findViewById(R.id.iv_close);
        // ll_start gets no click listener of its own; only tv_start triggers the start.
        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_close = (TextView) findViewById(R.id.tv_close);

        ll_download = (LinearLayout) findViewById(R.id.ll_download);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    private void initEvent(){
        iv_close.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    private void setStart(){
        if (mVersionListener!=null){
            mVersionListener.start();
        }
    }

    private void setBack(){
        if (mVersionListener!=null){
            mVersionListener.back();
        }
    }

    /**
     * Hides both close controls, so neither one can call back any more.
     */
    public void setClose(){
        iv_close.setVisibility(View.GONE);
        tv_close.setVisibility(View.GONE);
    }

    /**
     * Passes the value straight to the bar, so its scale must match the bar's max set in the
     * layout.
     */
    public void setProgress(int progress){
        tv_progress.setText(progress/100+"%");
        mProgressBar.setProgress(progress);
    }

    public void setVersionListener(VersionListener mVersionListener) {
        this.mVersionListener = mVersionListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                setBack();
                break;
            case R.id.tv_start:
                // The panels swap before start is called, so the download panel is already visible
                // when the listener begins.
                ll_start.setVisibility(View.GONE);
                ll_download.setVisibility(View.VISIBLE);
                setStart();
                break;
            case R.id.tv_close:
                setBack();
                break;
            default:
                break;
        }
    }

    public interface VersionListener{
        void start();
        void back();
    }
}
