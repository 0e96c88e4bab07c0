/*
 * Shows the account cancellation notice and requires the user to tick an agreement before going on
 * to IdentityActivity. Two image views act as one checkbox: clicking either one hides it and shows
 * the other, and xieyi_selector being visible means agreed. The phone, user ID and token from the
 * launching intent are forwarded unchanged, together with the type "jiebang".
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.utils.UIUtils;

public class AccountCancellationActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.ll_account_cancellation_back)
    LinearLayout ll_account_cancellation_back;
    @BindView(R.id.xieyi_selector)
    ImageView xieyi_selector;
    @BindView(R.id.xieyi_normal)
    ImageView xieyi_normal;
    @BindView(R.id.tv_perpoprovision)
    TextView tv_perpoprovision;
    @BindView(R.id.tv_cancellation_check)
    TextView tv_cancellation_check;
    /**
     * 账号
     */
    private String account = "";
    private Intent mIntent;
    private String UID, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_cancellation);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        mIntent = getIntent();
        // A missing "phone" or "uID" extra becomes the text "null"; token has no suffix and stays
        // null when absent.
        account = mIntent.getStringExtra("phone")+"";
        UID = mIntent.getStringExtra("uID")+"";
        token = mIntent.getStringExtra("token");
        initEvent();
    }
    private void initEvent() {
        ll_account_cancellation_back.setOnClickListener(this);
        tv_perpoprovision.setOnClickListener(this);
        xieyi_normal.setOnClickListener(this);
        xieyi_selector.setOnClickListener(this);
        tv_cancellation_check.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account_cancellation_back:
                finish();
                break;
            case R.id.tv_perpoprovision:
                mIntent = new Intent(this,H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-app.example/h5_html/usercontract.html");
                startActivity(mIntent);
                break;
            // The two images swap visibility on each click, so exactly one of them is visible
            // after any click.
            case R.id.xieyi_selector:
                xieyi_selector.setVisibility(View.GONE);
                xieyi_normal.setVisibility(View.VISIBLE);
                break;
            case R.id.xieyi_normal:
                xieyi_selector.setVisibility(View.VISIBLE);
                xieyi_normal.setVisibility(View.GONE);
                break;
            case R.id.tv_cancellation_check:
                // Checks agreement by visibility alone; a hidden xieyi_selector blocks the next
                // step with a toast.
                if (xieyi_selector.getVisibility() == View.GONE) {
                    UIUtils.showToast("请先同意用户协议！");
                } else {
                    mIntent = new Intent(this, IdentityActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("phone", account);
                    mIntent.putExtra("type", "jiebang");
                    startActivity(mIntent);
                    // Finishing after the start means going back from the identity screen skips
                    // this one.
                    finish();
                }
                break;
        }
    }
}
