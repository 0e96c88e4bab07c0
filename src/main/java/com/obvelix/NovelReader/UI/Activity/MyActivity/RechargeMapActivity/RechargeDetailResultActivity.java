/*
 * Shows the recharge result screen and closes it about three seconds after it opens, unless the
 * user leaves first through the back area or the back key. A countdown runnable is posted on
 * handler once per second and decrements time. Both exit paths remove the runnable before
 * finishing, so it does not fire again afterwards.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

public class RechargeDetailResultActivity extends Activity {

    private LinearLayout ll_recharge_result_back;//返回
    private LinearLayout recharge_result_show;
    /**
     * Seconds left: 3 becomes 2 at one second, 1 at two seconds and 0 at three seconds, when the
     * screen closes.
     */
    private int time = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recharge_result);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        //返回
        ll_recharge_result_back = (LinearLayout) findViewById(R.id.ll_recharge_result_back);
        recharge_result_show = (LinearLayout) findViewById(R.id.recharge_result_show);

        handler.postDelayed(runnable, 1000);
        //点击消失
        ll_recharge_result_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                handler.removeCallbacks(runnable);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after cancelling the countdown, so the screen finishes only once.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handler.removeCallbacks(runnable);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler = new Handler();

    //执行定时操作的方法
    Runnable runnable = new Runnable() {
        public void run() {
            time = time - 1;
            if(time == 0){
                handler.removeCallbacks(runnable);
                finish();
                return;
            }
            // 每1秒执行一次
            handler.postDelayed(this, 1000);
        }
    };

}
