/*
 * Lets the user pick one of five start-time options and returns the choice, with two of the
 * options blocked by the current hour. change() paints the selected option red and the rest grey.
 * It then greys out option two from hour 10 and option three from hour 21, using the hour read
 * from UIUtils.getTIME(). onClick repaints through change() and returns the option number with
 * result code 2. Options two and three are refused once their hour has passed, and the screen
 * stays open.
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

public class RedPacketTimeActivity extends Activity implements View.OnClickListener {

    private LinearLayout redPacketTimeBack;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private TextView tvFix;
    private Intent mIntent;
    /**
     * Holds the clock text stored by change(). onClick reads it right after calling change(), so
     * the hour checked on each tap is fresh.
     */
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_packet_time);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//设置状态栏字体样式
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);//设置状态栏字体样式
        initView();
        initData();
        initListener();
    }


    private void initView() {
        redPacketTimeBack = findViewById(R.id.red_packet_time_back);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvThree = findViewById(R.id.tv_three);
        tvFour = findViewById(R.id.tv_four);
        tvFix = findViewById(R.id.tv_fix);
    }

    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();
        String startTime = mIntent.getStringExtra("startTime") + "";
        // A missing extra becomes "null" and parseInt throws. A value outside 1–5 still sets time
        // but changes no colours.
        change(Integer.parseInt(startTime));
    }

    private void initListener() {
        redPacketTimeBack.setOnClickListener(this);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        tvFix.setOnClickListener(this);
    }

    private void change(int startTime) {
        // substring(11, 13) takes characters 11 and 12, which are the hour in a yyyy-MM-dd
        // HH:mm:ss layout. A shorter string throws StringIndexOutOfBoundsException.
        time = UIUtils.getTIME();
        switch (startTime) {
            case 1:
                tvOne.setTextColor(Color.parseColor("#D33333"));
                // Hour 10 or later greys option two, and hour 21 or later greys option three. The
                // same two checks repeat in every case.
                if (Integer.parseInt(time.substring(11, 13)) > 9) {
                    tvTwo.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvTwo.setTextColor(Color.parseColor("#535353"));
                }
                if (Integer.parseInt(time.substring(11, 13)) > 20) {
                    tvThree.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvThree.setTextColor(Color.parseColor("#535353"));
                }
                tvFour.setTextColor(Color.parseColor("#535353"));
                tvFix.setTextColor(Color.parseColor("#535353"));
                break;
            case 2:
                tvOne.setTextColor(Color.parseColor("#535353"));
                // Grey wins over the selection: at hour 15, option two shows #B0B0B0 even when it
                // is the chosen one.
                if (Integer.parseInt(time.substring(11, 13)) > 9) {
                    tvTwo.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvTwo.setTextColor(Color.parseColor("#D33333"));
                }
                if (Integer.parseInt(time.substring(11, 13)) > 20) {
                    tvThree.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvThree.setTextColor(Color.parseColor("#535353"));
                }
                tvFour.setTextColor(Color.parseColor("#535353"));
                tvFix.setTextColor(Color.parseColor("#535353"));
                break;
            case 3:
                tvOne.setTextColor(Color.parseColor("#535353"));
                if (Integer.parseInt(time.substring(11, 13)) > 9) {
                    tvTwo.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvTwo.setTextColor(Color.parseColor("#535353"));
                }
                if (Integer.parseInt(time.substring(11, 13)) > 20) {
                    tvThree.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvThree.setTextColor(Color.parseColor("#D33333"));
                }
                tvFour.setTextColor(Color.parseColor("#535353"));
                tvFix.setTextColor(Color.parseColor("#535353"));
                break;
            case 4:
                tvOne.setTextColor(Color.parseColor("#535353"));
                if (Integer.parseInt(time.substring(11, 13)) > 9) {
                    tvTwo.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvTwo.setTextColor(Color.parseColor("#535353"));
                }
                if (Integer.parseInt(time.substring(11, 13)) > 20) {
                    tvThree.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvThree.setTextColor(Color.parseColor("#535353"));
                }
                tvFour.setTextColor(Color.parseColor("#D33333"));
                tvFix.setTextColor(Color.parseColor("#535353"));
                break;
            case 5:
                tvOne.setTextColor(Color.parseColor("#535353"));
                if (Integer.parseInt(time.substring(11, 13)) > 9) {
                    tvTwo.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvTwo.setTextColor(Color.parseColor("#535353"));
                }
                if (Integer.parseInt(time.substring(11, 13)) > 20) {
                    tvThree.setTextColor(Color.parseColor("#B0B0B0"));
                } else {
                    tvThree.setTextColor(Color.parseColor("#535353"));
                }
                tvFour.setTextColor(Color.parseColor("#535353"));
                tvFix.setTextColor(Color.parseColor("#D33333"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_packet_time_back:
                finish();
                break;
            case R.id.tv_one:
                change(1);
                mIntent.putExtra("startTime", "1");
                // Result code 2 identifies this picker's reply. The option is sent as text in the
                // startTime extra on the launching intent.
                setResult(2, mIntent);
                finish();
                break;
            case R.id.tv_two:
                change(2);
                // The < 10 test matches the > 9 greying test, so an option drawn grey is never
                // returned. At hour 15, a tap on option two only repaints.
                if (Integer.parseInt(time.substring(11, 13)) < 10) {
                    mIntent.putExtra("startTime", "2");
                    setResult(2, mIntent);
                    finish();
                }
                break;
            case R.id.tv_three:
                change(3);
                // Option three follows the same rule with cutoff 21: at hour 20 it is accepted,
                // and at hour 21 the tap is ignored.
                if (Integer.parseInt(time.substring(11, 13)) < 21) {
                    mIntent.putExtra("startTime", "3");
                    setResult(2, mIntent);
                    finish();
                }
                break;
            case R.id.tv_four:
                change(4);
                mIntent.putExtra("startTime", "4");
                setResult(2, mIntent);
                finish();
                break;
            case R.id.tv_fix:
                change(5);
                mIntent.putExtra("startTime", "5");
                setResult(2, mIntent);
                finish();
                break;
        }

    }
}
