/*
 * Shows the reader settings screen. It loads the signed-in user from the local person table, sets
 * three toggles from saved reading preferences, shows the book cache size, and asks the server for
 * the latest version and the user's tags. upData drives each refresh from both onCreate and
 * onResume, and queues two Handler messages whose cases each send one POST and update the screen
 * from the parsed JSON. Toggle listeners write settings straight back to storage, while onClick
 * routes row taps to other screens, a login flow, cache deletion or the update check. UID, Token,
 * UName and Member are shared by the refresh, the tag request and the click handler.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.AccountActivity;
import com.obvelix.NovelReader.UI.UpVersion.CustomUpdateParser;
import com.obvelix.NovelReader.UI.UpVersion.CustomUpdatePrompter;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.http.DataInfo.VersionResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.DataCleanManager;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import com.xuexiang.xupdate.XUpdate;

import java.io.File;

public class ReadSetActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_read_set_back;
    private RelativeLayout rl_clean_cache;
    private RelativeLayout rl_push;
    private RelativeLayout rl_cancellation;
    private RelativeLayout ll_readset_reading;
    private RelativeLayout rl_account_management;
    private RelativeLayout rl_update;
    private TextView tv_update_value, tv_cache_value;
    private RelativeLayout rl_about;
    private Config config;
    private DatabaseHelper dbHelper;
    /**
     * A UID of "0" marks a signed-out user; Member starts as "0" and "-1" is treated like signed
     * out in onClick.
     */
    private String UID, Member = "0", UName, Token;
    private Intent mIntent;
    private ToggleButton night_os, ios_simple, ios_orientation;
    private PreferHelper mPreferHelper;
    private JpushTagInfo mJpushTagInfo;
    private Gson gson;
    private VersionResultInfo versionResultInfo;
    private Aly aly;
    private String tags = "";
    /**
     * Set in onCreate, so other code can reach the most recently created settings screen through
     * this static field.
     */
    public static ReadSetActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, or Android throws when
        // setContentView has already run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.read_set);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;
        aly = new Aly(this);
        findID();
        // upData runs before initEvent, but its queued Handler messages are handled only after
        // onCreate returns, so initEvent first disables the update row and edition can enable it
        // later.
        upData();
        initEvent();
    }

    /**
     * 版本号比较
     */
    private void edition() {
        // Only the first VERSION entry is checked. Example: a server code "12" against installed
        // 11 enables the row with the new name in red; "11" or lower disables it and shows the
        // current name in grey. A non-numeric code makes parseInt throw NumberFormatException.
        if (Integer.parseInt(versionResultInfo.getVERSION().get(0).getNEW_VERSION_CODE()) > UIUtils.getVersionCode(UIUtils.getContext())) {
            rl_update.setEnabled(true);
            tv_update_value.setText("发现新版本" + versionResultInfo.getVERSION().get(0).getNEW_VERSION_NAME());
            tv_update_value.setTextColor(Color.parseColor("#FE1C1C"));
        } else {
            rl_update.setEnabled(false);
            tv_update_value.setText("当前版本" + UIUtils.getVerName(this));
            tv_update_value.setTextColor(Color.parseColor("#888888"));
        }
    }

    private void upData() {
        config = new Config(UIUtils.getContext());
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        // Without the stored login flag, every user field gets the "0" sentinel and the
        // cancellation row is hidden.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            Member = "0";
            UName = "0";
            Token = "0";
            rl_cancellation.setVisibility(View.GONE);
        } else {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            // Every row is read and the last one wins; if the table is empty, the fields keep the
            // values from the previous run. Prefixing "" turns a null column into the text "null".
            while (cursor.moveToNext()) {
                UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                Token = "" + cursor.getString(cursor.getColumnIndex("Token"));
                UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
                Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
            }
            rl_cancellation.setVisibility(View.VISIBLE);
            cursor.close();
            db.close();
        }
        // Both requests are queued on the main looper rather than sent here; each call of upData
        // queues a fresh pair.
        handler.sendEmptyMessage(UPDATE_EDITION);
        handler.sendEmptyMessage(USER_TAGS_VALUE);
        showView();
    }

    /**
     * These values equal the literal case labels 291 and 1110 used in handleMessage.
     */
    private static final int UPDATE_EDITION = 291;
    private static final int USER_TAGS_VALUE = 1110;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A new params object, client and Gson are built for every message, so the two
            // requests share no request state.
            RequestParams params = new RequestParams();
            HttpUtils utils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                /********************* 版本号 ****************************************/
                case 291:
                    params.addBodyParameter("doWhat", "getVersion");
                    params.addBodyParameter("PACKINGCHANNEL", "ANDROID");
                    utils.send(HttpRequest.HttpMethod.POST, "https://a.novelapp.example/version/s", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // An empty body is skipped, leaving the update row as it was.
                            if (!StringUtils.isEmpty(responseInfo.result)) {
                                versionResultInfo = gson.fromJson(responseInfo.result, VersionResultInfo.class);
                                if (versionResultInfo != null) {
                                    edition();
                                }
                            }
                        }

                        // Failures are ignored, so the update row stays disabled and its label
                        // keeps the layout's text.
                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    });
                    break;
                case 1110:
                    // When signed out, the "0" sentinels are sent as the ID and token.
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", Token);
                    params.addBodyParameter("doWhat", "getUserTagList");
                    utils.send(HttpRequest.HttpMethod.POST, "https://a.novelapp.example/phone/account", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mJpushTagInfo = gson.fromJson(responseInfo.result, JpushTagInfo.class);
                            if (mJpushTagInfo != null) {
                                if (mJpushTagInfo.getLOGIN() != null) {
                                    // A LOGIN value of "FALSE" clears the login flag, deletes this
                                    // user's row and closes the screen, so the next upData takes
                                    // the signed-out branch. Any other non-null value is ignored.
                                    if (mJpushTagInfo.getLOGIN().equals("FALSE")) {
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        //第一个参数 为表名 第二个为删除行的约束
                                        db.delete("person", "UID = ?", new String[]{UID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        finish();
                                    }
                                } else {
                                    // Tags are stored only when the response carries no LOGIN
                                    // field.
                                    tags = mJpushTagInfo.getUSERTAGS();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };


    private void findID() {
        ll_read_set_back = (LinearLayout) findViewById(R.id.ll_read_set_back);
        night_os = (ToggleButton) findViewById(R.id.night_os);
        ios_simple = (ToggleButton) findViewById(R.id.ios_simple);
        ios_orientation = (ToggleButton) findViewById(R.id.ios_orientation);
        rl_push = (RelativeLayout) findViewById(R.id.rl_push);
        rl_cancellation = (RelativeLayout) findViewById(R.id.rl_cancellation);
        rl_clean_cache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
        tv_cache_value = (TextView) findViewById(R.id.tv_cache_value);
        ll_readset_reading = (RelativeLayout) findViewById(R.id.ll_readset_reading);
        rl_account_management = (RelativeLayout) findViewById(R.id.rl_account_management);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        tv_update_value = (TextView) findViewById(R.id.tv_update_value);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
    }

    private void showView() {

        // Only this one folder on external storage is measured, the same one that the clean-cache
        // row deletes.
        File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks");
        // If measuring throws, the stack trace is printed and the label keeps its previous text.
        try {
            tv_cache_value.setText(DataCleanManager.getCacheSize(mFile));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPreferHelper = new PreferHelper(UIUtils.getContext());
        // The stored flag defaults to false, so the toggle starts off until it has been set once.
        if (!preferences.getTextRead(UIUtils.getContext(), "read_set_value", false)) {
            ios_simple.setToggleOff();
        } else {
            ios_simple.setToggleOn();
        }

        if (config.getDayOrNight()) {
            night_os.setToggleOn();
        } else {
            night_os.setToggleOff();
        }

        if (config.getOrientation()) {
            ios_orientation.setToggleOn();
        } else {
            ios_orientation.setToggleOff();
        }
    }

    private void initEvent() {
        // The row stays disabled until edition finds a newer version code.
        rl_update.setEnabled(false);
        ll_read_set_back.setOnClickListener(this);
        rl_clean_cache.setOnClickListener(this);
        rl_push.setOnClickListener(this);
        rl_cancellation.setOnClickListener(this);
        ll_readset_reading.setOnClickListener(this);
        rl_account_management.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_about.setOnClickListener(this);

        // Each toggle writes its new state at once, so there is no save step when leaving the
        // screen.
        ios_simple.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    preferences.setTextRead(ReadSetActivity.this, "read_set_value", true);
                } else {
                    preferences.setTextRead(ReadSetActivity.this, "read_set_value", false);
                }
            }
        });

        night_os.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    config.setDayOrNight(true);
                } else {
                    config.setDayOrNight(false);
                }
            }
        });

        ios_orientation.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    config.setOrientation(true);
                } else {
                    config.setOrientation(false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_read_set_back:
                finish();
                break;
            case R.id.rl_account_management://帐号管理
                // Example: a signed-out user with the login method "aly" goes through
                // aly.logtoken(), while any other method opens the full-screen login with a
                // slide-in animation.
                if (UID.equals("0")) {//如果用户未登录直接点击该条转到登录界面
                    if (preferences.getLoginmethod(this).equals("aly")) {
                        aly.logtoken();
                    } else {
                        mIntent = new Intent(this, ThirdLoginFullScreeActivity.class);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else {//如果用户已登录
                    // A member value of "-1" gets the same login routing as a signed-out user. Any
                    // other value opens account management.
                    if (Member.equals("-1")) {
                        if (preferences.getLoginmethod(this).equals("aly")) {
                            aly.logtoken();
                        } else {
                            mIntent = new Intent(this, ThirdLoginFullScreeActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                        }
                    } else {
                        mIntent = new Intent(this, AccountManagementActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.rl_clean_cache:
                DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks", true);
                // The label is set directly rather than measured again after the delete.
                tv_cache_value.setText("0.0M");
                break;
            case R.id.rl_push:
                mIntent = new Intent(this, MessagePushActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_cancellation:
                mIntent = new Intent(this, AccountActivity.class);
                mIntent.putExtra("uName", UName);
                // Request code 1 identifies the result of the account screen, which receives the
                // stored user name.
                startActivityForResult(mIntent, 1);
                break;
            case R.id.ll_readset_reading:
                mIntent = new Intent(this, ReadingPreferenceActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_update:
                // XUpdate fetches the version endpoint itself, separately from the Handler's
                // request. The custom parser reads the response and the custom prompter shows the
                // dialog.
                XUpdate.newBuild(this)
                        .updateUrl("https://a.novelapp.example/version/s")
                        .updateParser(new CustomUpdateParser())
                        .updatePrompter(new CustomUpdatePrompter(this))
                        .update();
                break;
            case R.id.rl_about:
                mIntent = new Intent(this, AboutActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate as well, so the first display loads the user
        // and sends both requests twice. Later resumes pick up login changes made in the screens
        // opened from here.
        upData();
    }
}
