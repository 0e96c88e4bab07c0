/*
 * Shows an author home screen with a back control and a login control. onCreate styles the window,
 * creates an Aly helper, finds both views and registers the activity as their click listener.
 * Login follows the stored login method: "aly" calls the helper's logtoken, and any other value
 * opens ThirdLoginFullScreeActivity.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.UIUtils;

public class AuthorHomeActivity extends Activity implements View.OnClickListener{
    private LinearLayout ll_author_home_back;
    private TextView tv_author_home_login;

    private Intent mIntent;

    private Aly aly;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.author_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        // Built here so it already exists when the login click calls logtoken.
        aly = new Aly(AuthorHomeActivity.this);
        findView();
        // Must follow findView, or setOnClickListener would be called on null fields.
        initEvent();
        mIntent = new Intent();
    }

    private void findView() {
        ll_author_home_back = (LinearLayout) findViewById(R.id.ll_author_home_back);
        tv_author_home_login = (TextView) findViewById(R.id.tv_author_home_login);
    }

    private void initEvent() {
        ll_author_home_back.setOnClickListener(this);
        tv_author_home_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_author_home_back:
                finish();
                break;
            case R.id.tv_author_home_login:
                // equals is called on the stored value, so a null login method would throw here.
                if (preferences.getLoginmethod(AuthorHomeActivity.this).equals("aly")) {
                    aly.logtoken();
                } else {
                    mIntent = new Intent(AuthorHomeActivity.this, ThirdLoginFullScreeActivity.class);
                    startActivity(mIntent);
                    // Applies to the activity just started.
                    overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
                // Runs after either branch, so this screen closes once login begins.
                finish();
                break;
        }
    }
}
