/*
 * Shows a full-width dialog anchored to the bottom of the screen with camera, wall and cancel
 * options. onCreate inflates the layout and binds the views and click handlers, then stretches the
 * window to the display width. Each choice goes to an optional WallListener as setWall(0),
 * setWall(1) or back(), and the dialog never dismisses itself.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvelix.NovelReader.R;

public class WallDialog extends Dialog implements View.OnClickListener {

    private TextView tvCamera,tvWall,tvCancel;

    private WallListener mWallListener;

    /**
     * Applies the setting_dialog style, while the other constructors use whatever theme the caller
     * passes.
     */
    public WallDialog(Context context) {
        super(context, R.style.setting_dialog);
    }

    public WallDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WallDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.wall_dialog);
        assignViews();
        initEvent();
        // Sizing runs after setContentView, and the width becomes the full display width in
        // pixels.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        getWindow().setAttributes(attributes);
    }

    private void assignViews(){
        tvCamera = findViewById(R.id.tv_camera);
        tvWall = findViewById(R.id.tv_wall);
        tvCancel = findViewById(R.id.tv_cancel);
    }

    private void initEvent(){
        tvCamera.setOnClickListener(this);
        tvWall.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void setWall(int state){
        if (mWallListener != null){
            mWallListener.setWall(state);
        }
    }

    private void setBack(){
        if (mWallListener != null){
            mWallListener.back();
        }
    }

    public void setWallListener(WallListener wallListener){
        this.mWallListener = wallListener;
    }

    @Override
    public void onClick(View v) {
        // Maps each option to a numeric state: camera is 0 and wall is 1.
        switch (v.getId()){
            case R.id.tv_camera:
                setWall(0);
                break;

            case R.id.tv_wall:
                setWall(1);
                break;

            case R.id.tv_cancel:
                setBack();
                break;
        }
    }

    /**
     * Receives the chosen state or the cancellation, and implementers decide whether to dismiss.
     */
    public interface WallListener {
        void setWall(int state);

        void back();
    }

}
