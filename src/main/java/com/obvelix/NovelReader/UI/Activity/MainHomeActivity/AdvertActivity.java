/*
 * Runs a splash countdown on a main-thread Handler. The runnable decrements time and reposts
 * itself every second, and when time reaches zero it opens the guide or main screen depending on a
 * stored preference. The skip text uses the same routing, and the image tap diverts to the web
 * advert. Each path removes the pending runnable before leaving, so the countdown cannot open a
 * second screen after this one finishes.
 */
package com.obvelix.NovelReader.UI.Activity.MainHomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * Splash advert. After a five-second countdown, a skip tap or an image tap it leaves for
 * GuideActivity on first run, otherwise MainActivity.
 */
public class AdvertActivity extends Activity {

    /**
     * Seconds left. The first tick comes one second after onCreate, so starting from 5 the fifth
     * run, about five seconds in, sees zero and navigates.
     */
    private int time=5;
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            time--;
            if(time==0){
                // The flag stays false until GuideActivity saves a preference, so the first launch
                // goes to GuideActivity.
                if (!preferences.getBoolean(UIUtils.getContext(), "is_user_guide_showed", false)) {
                    handler.removeCallbacks(runnable);
                    Intent intent=new Intent(AdvertActivity.this,GuideActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    handler.removeCallbacks(runnable);
                    Intent intent=new Intent(AdvertActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }else{
                handler.postDelayed(this,1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adver_activity);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        TextView btnTime=(TextView)findViewById(R.id.btn_time);
        ImageView ivBtn=(ImageView) findViewById(R.id.iv_btn);
        // Started before the listeners are attached; the clicks below cancel it with
        // removeCallbacks on this same runnable instance.
        handler.postDelayed(runnable,1000);
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getBoolean(UIUtils.getContext(), "is_user_guide_showed", false)) {
                    handler.removeCallbacks(runnable);
                    Intent intent=new Intent(AdvertActivity.this,GuideActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    handler.removeCallbacks(runnable);
                    Intent intent=new Intent(AdvertActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The image tap goes to the web advert without checking the guide flag; H5AdvertActivity
        // does that routing when its page is left.
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                Intent intent=new Intent(AdvertActivity.this,H5AdvertActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Back only cancels the countdown and then lets the default handling close the activity, so no
     * screen is opened after leaving.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                handler.removeCallbacks(runnable);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
