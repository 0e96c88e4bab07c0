/*
 * Lets a user write a work order and post it to the sheet service. The order has a required
 * description, an optional phone and mail, and a normal or urgent flag. onCreate reads uID, token
 * and uName from the launching Intent and checks the normal choice by default. The submit click
 * reads the text fields, rejects an empty description and posts message 291 to the handler, which
 * builds the POST body and sends it. A reply whose RESULT is "TRUE" closes the screen; any other
 * reply, a null parse result or a network failure only shows a toast.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MySprayerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.AuthorApplyInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * @description: 新建工单
 **/
public class NewSprayerActivity extends Activity implements View.OnClickListener {

    //返回
    private LinearLayout newSprayerBack;
    //提交
    private TextView new_sprayer_keep;
    //一般
    private RadioButton newSprayerNormal;
    //紧急
    private RadioButton newSprayerUrgent;
    //工单内容
    private EditText etNewSprayer;
    //电话
    private EditText evNewSprayerPhone;
    //邮箱
    private EditText evNewSprayerMail;

    private String uID;          //用户ID
    private String token;         //token
    private String uName;         //用户名
    private String uTel;          //电话
    private String uMail;         //邮箱
    /**
     * Set only by the radio group listener: "0" when the normal button is checked, "100" for any
     * other choice; it is sent as is in the request body.
     */
    private String isUrgent;      //是否紧急
    private String sDesc;        //问题描述

    private HttpUtils mHttpUtils;
    private RequestParams params;
    private Intent mIntent;
    private Gson gson;

    private AuthorApplyInfo mAuthorApplyInfo;          //提交结果
    private RadioGroup rgNewSprayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects a window
        // feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_sprayer);
        super.onCreate(savedInstanceState);
        //透明状态栏
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        // The listener is registered before the normal button is checked below, so that check
        // already runs it and isUrgent starts as "0" rather than null.
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference, so the body parameters never carry null.
        uID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        newSprayerNormal.setChecked(true);
    }

    private void initEvent() {
        newSprayerBack.setOnClickListener(this);
        new_sprayer_keep.setOnClickListener(this);
        rgNewSprayer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Compares the checked id with the normal button; any other id, the urgent button
                // included, counts as urgent.
                if (newSprayerNormal.getId() == i) {
                    isUrgent = "0";
                } else {
                    isUrgent = "100";
                }
            }
        });
    }

    private void findById() {
        newSprayerBack = (LinearLayout) findViewById(R.id.new_sprayer_back);
        new_sprayer_keep = (TextView) findViewById(R.id.new_sprayer_keep);
        rgNewSprayer = (RadioGroup) findViewById(R.id.rg_new_sprayer);
        newSprayerNormal = (RadioButton) findViewById(R.id.new_sprayer_normal);
        newSprayerUrgent = (RadioButton) findViewById(R.id.new_sprayer_urgent);
        etNewSprayer = (EditText) findViewById(R.id.et_new_sprayer);
        evNewSprayerPhone = (EditText) findViewById(R.id.ev_new_sprayer_phone);
        evNewSprayerMail = (EditText) findViewById(R.id.ev_new_sprayer_mail);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_sprayer_back:
                finish();
                break;
            case R.id.new_sprayer_keep:
                // Phone and mail may be empty; only the description is required before sending.
                sDesc = "" + etNewSprayer.getText().toString();
                uTel = "" + evNewSprayerPhone.getText().toString();
                uMail = "" + evNewSprayerMail.getText().toString();
                if (StringUtils.isEmpty(sDesc)) {
                    UIUtils.showToast("描述内容不得为空");
                } else {
                    // The request is built and sent from the handler rather than here; 291 is the
                    // only code the handler acts on.
                    handler.sendEmptyMessage(291);
                }
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh parameters, client and parser are made for each message, so no body values
            // carry over between submits.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "addSheet");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("uTel", uTel);
                    params.addBodyParameter("uMail", uMail);
                    params.addBodyParameter("isUrgent", isUrgent);
                    params.addBodyParameter("sDesc", sDesc);
                    // aVersion and mType describe the app build and the device; PACKINGCHANNEL
                    // comes from the global constants.
                    params.addBodyParameter("aVersion", UIUtils.getVersionCode(NewSprayerActivity.this) + "");
                    params.addBodyParameter("mType", UIUtils.getPhoneName());
                    params.addBodyParameter("PACKINGCHANNEL", GlobalContends.PACKINGCHANNEL);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sheet-service.example/phone/sheet", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // fromJson gives null for an empty body, which is reported as server
                            // busy; otherwise RESULT decides between closing the screen and a
                            // failure toast that keeps the form open.
                            mAuthorApplyInfo = gson.fromJson(responseInfo.result, AuthorApplyInfo.class);
                            if (mAuthorApplyInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                if (mAuthorApplyInfo.getRESULT().equals("TRUE")) {
                                    UIUtils.showToast("发送成功！");
                                    finish();
                                } else {
                                    UIUtils.showToast("发送失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network or HTTP errors show the same server-busy message as an empty
                            // reply and leave the form filled in for another try.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };
}
