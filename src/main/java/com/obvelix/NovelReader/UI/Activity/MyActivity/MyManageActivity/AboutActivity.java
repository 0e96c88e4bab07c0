/*
 * Shows the app's version with a "V" prefix and opens the user contract or privacy page in
 * H5StackActivity. ButterKnife binds the four views after the layout is set. Each link click
 * builds a new intent carrying the page address in the "url" extra.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.utils.UIUtils;

public class AboutActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.ll_account_about_back)
    LinearLayout ll_account_about_back;
    @BindView(R.id.tv_about_ditionname)
    TextView tv_about_ditionname;
    @BindView(R.id.tv_perpoprovision)
    TextView tv_perpoprovision;
    @BindView(R.id.tv_provision)
    TextView tv_provision;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        initEvent();
    }

    public void initEvent() {
        // The version name comes from UIUtils, for example a version name of 2.1 displays as
        // "V2.1".
        tv_about_ditionname.setText("V" + UIUtils.getVerName(this));
        ll_account_about_back.setOnClickListener(this);
        tv_perpoprovision.setOnClickListener(this);
        tv_provision.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The back row closes the screen, and the two text links each start a separate page
        // screen.
        switch (v.getId()) {
            case R.id.ll_account_about_back:
                this.finish();
                break;

            case R.id.tv_perpoprovision:
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-app.example/h5_html/usercontract.html");
                startActivity(mIntent);
                break;

            case R.id.tv_provision:
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-app.example/h5_html/userprivacy.html");
                startActivity(mIntent);
                break;
        }
    }
}
