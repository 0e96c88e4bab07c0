/*
 * Collects a text author name and returns it to the caller with result code 4 under the extra
 * "txtAuthor". A save press with empty input shows a toast and stays on the screen. Touching
 * outside the focused field hides the soft keyboard. The back control and back key close the
 * screen without setting a result.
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
 * 作者名字
 */
public class CreateCartoonistsTxtActivity extends Activity implements View.OnClickListener {
    private LinearLayout llCreateKeyBack;
    private TextView tv_create_key;
    private TextView createKeyKeep;
    private EditText etCreateKey;
    private TextView tvCreateKeyNumber;

    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_key);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        initData();
    }

    private void initData() {
        mIntent = new Intent();
        // The launching intent is reused as the result intent, so any extras it arrived with are
        // sent back together with txtAuthor.
        mIntent = getIntent();
        tv_create_key.setText("文作者");

        tvCreateKeyNumber.setText("文作者名是笔名时无需填写");
        etCreateKey.setHint("请输入文作者名");
    }

    private void findById() {
        llCreateKeyBack = (LinearLayout) findViewById(R.id.ll_create_key_back);
        tv_create_key = (TextView) findViewById(R.id.tv_create_key);
        createKeyKeep = (TextView) findViewById(R.id.create_key_keep);
        etCreateKey = (EditText) findViewById(R.id.et_create_key);
        tvCreateKeyNumber = (TextView) findViewById(R.id.tv_create_key_number);
    }

    private void initEvent() {
        llCreateKeyBack.setOnClickListener(this);
        createKeyKeep.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_key_back:
                finish();
                break;
            case R.id.create_key_keep:
                if (StringUtils.isEmpty(etCreateKey.getText().toString())) {
                    UIUtils.showToast("字数为空，不能保存");
                } else {
                    mIntent.putExtra("txtAuthor", "" + etCreateKey.getText().toString());
                    // Result code 4 is what the caller must match to read txtAuthor.
                    setResult(4, mIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing without setResult leaves the default canceled result, so the caller receives
        // no author name.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
