/*
 * Edits a single volume name and returns it to the caller, either right away for a new volume or
 * after the server confirms a rename. onCreate reads the ids, current name and the isBool mode
 * from the launching intent; mode "0" sets up an empty or prefilled entry for a new volume, and
 * any other value prefills the current name for renaming. A text watcher keeps a
 * remaining-character counter up to date. Save in new-volume mode returns the name through
 * setResult; in rename mode it stores the name in vName and posts message 291, whose
 * editVolumeName request finishes the page only after the server responds with RESULT "TRUE".
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * 类描述 : 分卷名称修改页面
 */
public class SubsectionNameActivity extends Activity implements View.OnClickListener {
    private Intent mIntent;
    private String UID, token, uName;
    /**
     * vName starts empty and later holds either the name passed in or the name typed for a rename.
     */
    private String BID, vName = "", vID;

    private LinearLayout llCreateKeyBack;
    private TextView tv_create_key;
    private TextView createKeyKeep;
    private EditText etCreateKey;
    private TextView tvCreateKeyNumber;
    /**
     * Upper bound the counter subtracts from; the counter shows the bound minus the current text
     * length.
     */
    private int number = 16;
    /**
     * "0" means create a new volume; every other value, including the "null" text left by a
     * missing extra, means rename.
     */
    private String isBool;

    private Gson gson;
    private ChangeBookDetailInfo mChangeBookDetailInfo;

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

        mIntent = new Intent();
        mIntent = getIntent();
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        BID = "" + mIntent.getStringExtra("BID");
        vName = "" + mIntent.getStringExtra("vName");
        vID = "" + mIntent.getStringExtra("vID");
        isBool = "" + mIntent.getStringExtra("isBool");
        if (isBool.equals("0")) {
            tv_create_key.setText("新建分卷");
            etCreateKey.setHint("请输入分卷名称");
            // In new-volume mode a name passed back in is shown again with the cursor placed at
            // its end.
            if (!StringUtils.isEmpty(vName)) {
                etCreateKey.setText(vName);
                etCreateKey.setSelection(vName.length());
            }
        } else {
            tv_create_key.setText(vName);
            etCreateKey.setText(vName);
            etCreateKey.setSelection(vName.length());
        }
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
        createKeyKeep.setOnClickListener(this);//保存
        etCreateKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(etCreateKey.getText().toString())) {
                    tvCreateKeyNumber.setText("还剩" + number + "字");
                } else {
                    // For example, a 5-character name shows 16 - 5 = 11 characters left; the empty
                    // branch shows the full 16.
                    tvCreateKeyNumber.setText("还剩" + (number - (etCreateKey.getText().toString().length())) + "字");
                }
            }
        });
    }

    /**
     * 触摸屏幕时，监听手指的触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down event the keyboard is hidden when UIUtils.isShouldHideInput decides so,
        // and the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //当前获得焦点的控件
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when no view consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_key_back:
                //返回
                finish();
                break;
            case R.id.create_key_keep:
                if (isBool.equals("0")) {
                    if (StringUtils.isEmpty(etCreateKey.getText().toString())) {
                        UIUtils.showToast("卷名为空，不能保存");
                    } else {
                        // mIntent is still the launching intent, so the result carries its
                        // original extras with vName overwritten by the new name.
                        mIntent.putExtra("vName", "" + etCreateKey.getText().toString());
                        // Result code 1 is used for both the new-volume path and a successful
                        // rename.
                        setResult(1, mIntent);
                        finish();
                    }
                } else {
                    if (StringUtils.isEmpty(etCreateKey.getText().toString())) {
                        UIUtils.showToast("卷名为空，不能保存");
                    } else {
                        // Stored before posting because the handler sends vName, and the success
                        // callback puts the same value into the result.
                        vName = "" + etCreateKey.getText().toString();
                        handler.sendEmptyMessage(291);
                    }
                }
                break;
        }
    }

    /**
     * Message 291 sends the rename request; the page stays open and shows a toast on a null parse
     * result, a result other than "TRUE", or a network failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils httpUtils = new HttpUtils();
            gson = new Gson();

            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "editVolumeName");
                    params.addBodyParameter("bID", BID);
                    params.addBodyParameter("vName", vName);
                    params.addBodyParameter("vID", vID);
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mChangeBookDetailInfo = gson.fromJson(responseInfo.result, ChangeBookDetailInfo.class);

                            if (mChangeBookDetailInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // Compared as the exact string "TRUE"; any other value counts as a
                                // failed rename.
                                if (mChangeBookDetailInfo.getRESULT().equals("TRUE")) {
                                    mIntent.putExtra("vName", "" + vName);
                                    setResult(1, mIntent);
                                    finish();
                                } else {
                                    UIUtils.showToast("修改分卷名称失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };
}
