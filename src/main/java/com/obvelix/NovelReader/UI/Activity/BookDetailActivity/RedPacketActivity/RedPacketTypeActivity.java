/*
 * Lets the user pick one of four red packet types shown as images, and returns the choice with
 * result code 1. The launching intent is reused as the result, so the caller's extras come back
 * with rType added. The back area closes the screen without a result.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

public class RedPacketTypeActivity extends Activity implements View.OnClickListener {

    private LinearLayout redPacketTypeBack;
    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private ImageView iv_four;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_packet_type);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//设置状态栏字体样式
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);//设置状态栏字体样式
        initView();
        initData();
        initListener();
    }


    private void initView() {
        redPacketTypeBack = findViewById(R.id.red_packet_type_back);
        ivOne = findViewById(R.id.iv_one);
        ivTwo = findViewById(R.id.iv_two);
        ivThree = findViewById(R.id.iv_three);
        iv_four = findViewById(R.id.iv_four);
    }

    private void initData() {
        mIntent = new Intent();
        // No data is read here. The launching intent is kept only so onClick can put rType on it
        // and hand it back.
        mIntent = getIntent();

    }

    private void initListener() {

        redPacketTypeBack.setOnClickListener(this);
        ivOne.setOnClickListener(this);
        ivTwo.setOnClickListener(this);
        ivThree.setOnClickListener(this);
        iv_four.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_packet_type_back:
                // Finishing without setResult returns RESULT_CANCELED and no rType.
                finish();
                break;
            case R.id.iv_one:
                // rType values do not follow the image order. The first image sends "1", the
                // second "3", the third "2" and the fourth "0", all as text.
                mIntent.putExtra("rType", "1");
                setResult(1, mIntent);
                finish();
                break;
            case R.id.iv_two:
                mIntent.putExtra("rType", "3");
                setResult(1, mIntent);
                finish();
                break;
            case R.id.iv_three:
                mIntent.putExtra("rType", "2");
                setResult(1, mIntent);
                finish();
                break;
            case R.id.iv_four:
                mIntent.putExtra("rType", "0");
                setResult(1, mIntent);
                finish();
                break;
        }

    }
}
