/*
 * Shows a prompt asking whether to link the account passed in by UID, Token and type. Back and
 * cancel both set result 100 and close. The two buttons open the phone-binding screen or
 * CorrelationActivity with request code 100. When either returns, result 100 is recorded for this
 * screen's own caller, but the screen stays open.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

public class LinkTipActivity extends Activity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tvCancel, btnBinding, btnCorrelation;
    private Intent mIntent;
    /**
     * Copied from the launching Intent; the binding screen receives only UID, while the
     * correlation screen receives all three.
     */
    private String type, UID, Token;

    /**
     * Set to the latest created instance in onCreate and never cleared in this class, so code
     * elsewhere can reach the open screen through it.
     */
    public static LinkTipActivity instance;


    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.link_tip);
        super.onCreate(savedInstanceState);
        //透明状态栏
        Window window = this.getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);
        instance = this;
        //控件初始化
        initView();
        //数据初始化
        initData();
        //事件处理
        initEvent();
    }

    //控件初始化
    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        btnBinding = (TextView) findViewById(R.id.btn_binding);
        btnCorrelation = (TextView) findViewById(R.id.btn_correlation);
    }

    //数据初始化
    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();
        // getStringExtra gives null for a missing key; adding "" turns it into the text "null"
        // before it is forwarded.
        UID = mIntent.getStringExtra("UID") + "";
        Token = mIntent.getStringExtra("Token") + "";
        type = mIntent.getStringExtra("type") + "";
    }


    //事件处理
    private void initEvent() {
        llBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        btnBinding.setOnClickListener(this);
        btnCorrelation.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.ll_back:
                // Back and cancel return the same result code, so the caller cannot tell them
                // apart.
                setResult(100);
                finish();
                break;
            //暂不关联
            case R.id.tv_cancel:
                setResult(100);
                finish();
                break;
            //手机注册绑定
            case R.id.btn_binding:
                mIntent = new Intent(this, BindingPhoneLinkActivity.class);
                mIntent.putExtra("UID", UID);
                startActivityForResult(mIntent, 100);
                break;
            //账号关联
            case R.id.btn_correlation:
                mIntent = new Intent(this, CorrelationActivity.class);
                mIntent.putExtra("UID", UID);
                mIntent.putExtra("Token", Token);
                mIntent.putExtra("type", type);
                startActivityForResult(mIntent, 100);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from either child screen counts, since only the request code is checked;
        // nothing here calls finish.
        if (requestCode == 100) {
            setResult(100);
        }
    }

}
