/*
 * Edits a book's keyword text in one field, shows how many of 16 characters remain, and returns
 * the result to the calling screen. The isBool extra picks the mode. With "0" the screen edits an
 * existing book: saving sends an editBookKeys request through the handler, and a TRUE reply
 * returns the keywords with result code 3. Any other value is the new-book flow: save and back
 * return the text locally with result code 2 and make no network call. The on-screen back button
 * and the hardware back key follow the same branching.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.ChangeBookDetailInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class CreateKeyActivity extends Activity implements View.OnClickListener {
    private LinearLayout llCreateKeyBack;
    private TextView createKeyKeep;
    private EditText etCreateKey;
    private TextView tvCreateKeyNumber;

    private Intent mIntent;

    /**
     * Session values copied from the launching intent and sent as body parameters with the edit
     * request.
     */
    private String UID, uName, token;
    private String bID;
    /**
     * Starts as the incoming keywords. It is overwritten with the field text just before the edit
     * request is sent, so the request and the returned extra carry the same value.
     */
    private String bKeys;//关键词
    private String isbool;
    private ChangeBookDetailInfo mChangeBookDetailInfo;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_key);
        super.onCreate(savedInstanceState);
        //首先设置沉浸式状态栏
        UIUtils.getWindow(getWindow());

//魅族Flyme判断
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);

        //小米MIUI判断
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending an empty string turns a missing extra into the text "null" rather than a null
        // reference, so calls such as isbool.equals("0") do not throw. A missing isBool therefore
        // selects the local, non-network mode.
        UID = mIntent.getStringExtra("uID") + "";
        uName = mIntent.getStringExtra("uName") + "";
        token = mIntent.getStringExtra("token") + "";
        bID = mIntent.getStringExtra("bID") + "";
        isbool = mIntent.getStringExtra("isBool") + "";//isbool为0时保存即联网修改，否则直接返回结果不联网
        bKeys = mIntent.getStringExtra("bKeys") + "";
        // Prefills the field and puts the cursor at the end. initEvent has already attached the
        // watcher, so setText also refreshes the counter.
        if (StringUtils.isEmpty(bKeys) == false) {
            etCreateKey.setText(bKeys);
            etCreateKey.setSelection(bKeys.length());
        }
    }

    private void findById() {
        llCreateKeyBack = (LinearLayout) findViewById(R.id.ll_create_key_back);
        createKeyKeep = (TextView) findViewById(R.id.create_key_keep);
        etCreateKey = (EditText) findViewById(R.id.et_create_key);
        tvCreateKeyNumber = (TextView) findViewById(R.id.tv_create_key_number);
    }

    private void initEvent() {
        llCreateKeyBack.setOnClickListener(this);
        createKeyKeep.setOnClickListener(this);

        etCreateKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the remaining characters out of a 16-character budget. For example, "abc"
            // gives 16 - 3 = 13 and the label reads 还剩13字, while an empty field shows the full 16.
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(etCreateKey.getText().toString()) == true) {
                    tvCreateKeyNumber.setText("还剩16字");
                } else {
                    tvCreateKeyNumber.setText("还剩" + (16 - etCreateKey.getText().toString().length()) + "字");
                }
            }
        });
    }

    /**
     * When a press begins, hides the soft keyboard if UIUtils.isShouldHideInput approves for the
     * focused view, then dispatches normally. Other actions go straight to the window and fall
     * back to onTouchEvent when no view consumes them.
     */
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_create_key_back:
                // Edit mode always returns the current text with result code 3, even if it is
                // unchanged or empty, so the caller can refresh its display.
                if (isbool.equals("0")) {//正常的返回
                    mIntent.putExtra("bKeys", "" + etCreateKey.getText().toString());
                    setResult(3, mIntent);
                    finish();
                } else {//属于新建和输入关键词的返回
                    // In the new-book flow an empty field closes without calling setResult. The
                    // caller then gets a canceled result and keeps its earlier keywords.
                    if (StringUtils.isEmpty(etCreateKey.getText().toString()) == true) {
                        finish();
                    } else {
                        mIntent.putExtra("bKeys", "" + etCreateKey.getText().toString());
                        setResult(2, mIntent);
                        finish();
                    }
                }
                break;
            //保存或取消
            case R.id.create_key_keep:
                // Edit mode requires non-empty text and hands the upload to the handler. The
                // screen stays open until the server confirms.
                if (isbool.equals("0")) {//正常的修改提交
                    if (StringUtils.isEmpty(etCreateKey.getText().toString()) == true) {
                        UIUtils.showToast("字数为空，不能修改");
                    } else {
                        bKeys = "" + etCreateKey.getText().toString();
                        handler.sendEmptyMessage(291);
                    }
                } else {//属于新建和输入关键词的保存
                    if (StringUtils.isEmpty(etCreateKey.getText().toString()) == true) {
                        UIUtils.showToast("字数为空，不能保存");
                    } else {
                        mIntent.putExtra("bKeys", "" + etCreateKey.getText().toString());
                        setResult(2, mIntent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back-button branch in onClick so the hardware key returns the same
            // result codes. Returning true stops the default back handling from finishing a second
            // time.
            if (isbool.equals("0")) {//正常的返回
                mIntent.putExtra("bKeys", "" + etCreateKey.getText().toString());
                setResult(3, mIntent);
                finish();
            } else {//属于新建和输入关键词的返回
                if (StringUtils.isEmpty(etCreateKey.getText().toString()) == true) {
                    finish();
                } else {
                    mIntent.putExtra("bKeys", "" + etCreateKey.getText().toString());
                    setResult(2, mIntent);
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Message 291 sends the keyword edit. A new RequestParams, HttpUtils and Gson are made for
     * every message, so parameters from an earlier attempt are not carried over.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "editBookKeys");
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("bKeys", bKeys);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mChangeBookDetailInfo = gson.fromJson(responseInfo.result, ChangeBookDetailInfo.class);
                            if (mChangeBookDetailInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // Only a RESULT of exactly "TRUE" closes the screen with result
                                // code 3. Any other value shows a failure toast and leaves the
                                // field as it is for a retry.
                                if (mChangeBookDetailInfo.getRESULT().equals("TRUE")) {
                                    mIntent.putExtra("bKeys", "" + bKeys);
                                    setResult(3, mIntent);
                                    finish();
                                } else {
                                    UIUtils.showToast("修改提交失败，请稍后重试！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };
}
