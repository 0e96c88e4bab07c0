/*
 * Shows a centred dialog, 70% of the screen wide, that presents update notes and a version number,
 * then swaps to a download progress panel. onCreate inflates the layout, sizes the window and
 * binds the views, so the public setters only work once it has run. Clicks go to an optional
 * VersionListener, and the dialog never dismisses itself, leaving that to the listener.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvelix.NovelReader.R;

public class VersionManageDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so onCreate can reach the Activity's WindowManager, so it must be an Activity.
     */
    private Context context;

    private TextView tv_text,tv_number,tv_start,tv_close,tv_progress;
    private ImageView iv_close;
    private ProgressBar mProgressBar;
    private LinearLayout ll_start,ll_download;

    private VersionListener mVersionListener;

    public VersionManageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public VersionManageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected VersionManageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.version_manage_dialog);

        // Casts the constructor's context, so a non-Activity context fails here with
        // ClassCastException.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Truncates 70% of the display width, so 1080 px gives 756 px.
        attributes.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.70);
        window.setAttributes(attributes);

        assignViews();
        initEvent();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void assignViews(){
        iv_close = findViewById(R.id.iv_close);
        tv_number = findViewById(R.id.tv_number);
        tv_text = findViewById(R.id.tv_text);
        ll_start = findViewById(R.id.ll_start);
        tv_start = findViewById(R.id.tv_start);
        tv_close = findViewById(R.id.tv_close);
        ll_download = findViewById(R.id.ll_download);
        tv_progress = findViewById(R.id.tv_progress);
        mProgressBar = findViewById(R.id.progress_bar);

        // Lets the notes text scroll when it is taller than the view.
        tv_text.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initEvent(){
        iv_close.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    private void setStart(){
        if (mVersionListener != null){
            mVersionListener.start();
        }
    }

    private void setBack(){
        if (mVersionListener != null){
            mVersionListener.back();
        }
    }

    /**
     * Prefixes the version with V, so "2.1" shows as "V2.1". Call this only after onCreate,
     * because the views are null before it.
     */
    public void setText(String text,String number){
        tv_text.setText(text);
        tv_number.setText("V"+number);
    }

    /**
     * Hides both close controls, which leaves no control in the dialog that calls back().
     */
    public void setClose(){
        iv_close.setVisibility(View.GONE);
        tv_close.setVisibility(View.GONE);
    }

    /**
     * The label uses integer division, but the bar gets the raw value, so 4550 shows "45%" and
     * sets the bar to 4550.
     */
    public void setProgress(int progress){
        tv_progress.setText(progress / 100 + "%");
        mProgressBar.setProgress(progress);
    }

    public void setVersionListener(VersionListener versionListener){
        this.mVersionListener = versionListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                setBack();
                break;

            // The panels swap before start() fires, and they swap even when no listener is set.
            case R.id.tv_start:
                ll_start.setVisibility(View.GONE);
                ll_download.setVisibility(View.VISIBLE);
                setStart();
                break;

            // Fires the same callback as the close icon.
            case R.id.tv_close:
                setBack();
                break;
        }
    }

    public interface VersionListener {
        void start();

        void back();
    }
}
