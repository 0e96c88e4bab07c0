/*
 * Collects a picture-author name and hands it back to the activity that launched this screen.
 * onCreate sets up a titleless window, then runs findById, initEvent and initData in that order,
 * since the last two use the views bound by the first. Saving puts the typed text into the
 * launching intent under "picAuthor" with result code 3. The back row and back key just finish. A
 * touch outside the focused field hides the soft keyboard.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 动漫编辑图作者
 */

public class CreateCartoonistsPicActivity extends Activity implements View.OnClickListener {

    private Intent mIntent;
    private LinearLayout llCreateKeyBack;
    private TextView tv_create_key;
    private TextView createKeyKeep;
    private EditText etCreateKey;
    private TextView tvCreateKeyNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.create_key);

        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);

        findById();
        initEvent();
        initData();
    }

    private void initData() {
        mIntent = new Intent();
        // The blank Intent is replaced at once by the launching intent, so the returned result
        // keeps the caller's extras and adds picAuthor.
        mIntent = getIntent();


        tv_create_key.setText("图作者");
        tvCreateKeyNumber.setText("图作者名是笔名时无需填写");
        etCreateKey.setHint("请输入图作者名");

    }

    private void findById() {
        llCreateKeyBack = (LinearLayout) this.findViewById(R.id.ll_create_key_back);
        tv_create_key = (TextView) this.findViewById(R.id.tv_create_key);
        createKeyKeep = (TextView) this.findViewById(R.id.create_key_keep);
        etCreateKey = (EditText) this.findViewById(R.id.et_create_key);
        tvCreateKeyNumber = (TextView) this.findViewById(R.id.tv_create_key_number);
    }


    private void initEvent() {

        llCreateKeyBack.setOnClickListener(this);
        createKeyKeep.setOnClickListener(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and the touch is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_create_key_back://标识 返回
                finish();
                break;
            case R.id.create_key_keep://标识 保存
                // An empty field shows a toast and leaves the screen open with nothing returned.
                if(StringUtils.isEmpty(etCreateKey.getText().toString())){
                    UIUtils.showToast("字数为空，不能保存");
                }else{
                    mIntent.putExtra("picAuthor",""+etCreateKey.getText().toString());
                    setResult(3,mIntent);
                    finish();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishing without setResult gives the caller the default canceled result, as the
            // back row does.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
