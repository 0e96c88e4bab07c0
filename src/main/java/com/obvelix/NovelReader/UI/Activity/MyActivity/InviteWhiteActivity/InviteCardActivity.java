/*
 * Shows the code passed in the "uID" extra on an invite card, with a back row that finishes the
 * screen.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 邀请卡：显示本人的邀请码（即用户ID），好友在"填写邀请人"中填写
 */
public class InviteCardActivity extends Activity {

    private LinearLayout ll_invite_card_back;
    private TextView tv_invite_card_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_card);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);

        ll_invite_card_back = (LinearLayout) findViewById(R.id.ll_invite_card_back);
        tv_invite_card_code = (TextView) findViewById(R.id.tv_invite_card_code);
        // If the extra is missing, the code view stays empty, because TextView shows null as empty
        // text.
        tv_invite_card_code.setText(getIntent().getStringExtra("uID"));
        ll_invite_card_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
