/*
 * Lets the user pick one of three day options and sends the choice back to the caller. The current
 * keepDay arrives as a string extra, and change() paints that option red and the other two grey.
 * Tapping an option writes its number into the launching intent and returns it with result code 3.
 * The back area closes the screen without setting a result.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

public class RedPacketDayActivity extends Activity implements View.OnClickListener {

    private LinearLayout redPacketTimeBack;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    /**
     * Holds the launching intent. It is reused as the result, so any extras the caller passed are
     * returned as well.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_packet_day);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//设置状态栏字体样式
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);//设置状态栏字体样式
        initView();
        initData();
        initListener();
    }


    private void initView() {
        redPacketTimeBack = findViewById(R.id.red_packet_day_back);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvThree = findViewById(R.id.tv_three);
    }

    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();
        String keepDay = mIntent.getStringExtra("keepDay") + "";
        // A missing extra becomes "null", which makes parseInt throw. A number outside 1–3 leaves
        // all three texts in their layout colours.
        change(Integer.parseInt(keepDay));
    }

    private void initListener() {
        redPacketTimeBack.setOnClickListener(this);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
    }

    private void change(int keepDay) {
        switch (keepDay) {
            case 1:
                tvOne.setTextColor(Color.parseColor("#D33333"));
                tvTwo.setTextColor(Color.parseColor("#535353"));
                tvThree.setTextColor(Color.parseColor("#535353"));
                break;
            case 2:
                tvOne.setTextColor(Color.parseColor("#535353"));
                tvTwo.setTextColor(Color.parseColor("#D33333"));
                tvThree.setTextColor(Color.parseColor("#535353"));
                break;
            case 3:
                tvOne.setTextColor(Color.parseColor("#535353"));
                tvTwo.setTextColor(Color.parseColor("#535353"));
                tvThree.setTextColor(Color.parseColor("#D33333"));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_packet_day_back:
                // Finishing without setResult leaves the result at RESULT_CANCELED, so no keepDay
                // is returned.
                finish();
                break;
            case R.id.tv_one:
                // Result code 3 marks this picker's reply; the time picker uses 2 and the type
                // picker uses 1. The value is sent as the text "1", "2" or "3", not as an int.
                mIntent.putExtra("keepDay", "1");
                setResult(3, mIntent);
                finish();
                break;
            case R.id.tv_two:
                mIntent.putExtra("keepDay", "2");
                setResult(3, mIntent);
                finish();
                break;
            case R.id.tv_three:
                mIntent.putExtra("keepDay", "3");
                setResult(3, mIntent);
                finish();
                break;
        }

    }
}
