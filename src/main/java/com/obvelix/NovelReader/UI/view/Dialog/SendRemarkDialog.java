/*
 * Shows a full-width input bar at the bottom of the screen for typing a remark and passes the
 * typed text, or a back event, to a SendListener. onCreate inflates the layout, finds the
 * BackEditText and the send image, wires their events and then widens the window to the display. A
 * send fires from either the image click or an editor action on the field, and back fires from the
 * field's BackListener. If no listener is set, both events are dropped.
 */
package com.obvelix.NovelReader.UI.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.BackEditText;

public class SendRemarkDialog extends Dialog implements View.OnClickListener{

    private ImageView tv_remark_send;
    private BackEditText et_remark;

    private SendListener mSendListener;

    /**
     * Uses R.style.setting_dialog as the theme when none is given.
     */
    public SendRemarkDialog(Context context) {
        super(context, R.style.setting_dialog);
    }

    public SendRemarkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SendRemarkDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.send_remark_dialog);
        assignViews();
        initEvent();

        // The display comes from the dialog's own window manager, so unlike the centered dialogs
        // here this needs no Activity cast.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    private void assignViews(){
        et_remark = (BackEditText) findViewById(R.id.et_remark);
        tv_remark_send = (ImageView) findViewById(R.id.tv_remark_send);
    }

    private void initEvent(){
        tv_remark_send.setOnClickListener(this);
        et_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Once the field gains focus, the soft keyboard is asked to stay visible for
                    // this window.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                }
            }
        });
        et_remark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action, whatever its id, sends the current text; returning false
                // leaves the default handling of the action in place.
                setSend();
                return false;
            }
        });
        et_remark.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                // Reached through BackEditText's own back callback, which forwards to the
                // listener's Back.
                setBack();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void setSend(){
        if (mSendListener!=null){
            // Sends the field's text as it stands, with no trimming, so an empty field sends an
            // empty string.
            mSendListener.Send(et_remark.getText().toString()+"");
        }
    }

    private void setBack(){
        if (mSendListener!=null){
            mSendListener.Back();
        }
    }

    public void setSendListener(SendListener mSendListener) {
        this.mSendListener = mSendListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_remark_send:
                setSend();
                break;
            default:
                break;
        }
    }

    public interface SendListener{
        void Send(String content);
        void Back();
    }
}
