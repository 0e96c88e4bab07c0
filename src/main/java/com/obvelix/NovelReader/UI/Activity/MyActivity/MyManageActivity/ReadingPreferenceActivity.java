/*
 * Lets the user choose one of three reading preference buttons and saves that choice. onCreate
 * binds the views, then upData loads UID and Token from the person table, or uses "0" for both
 * when the login flag is off. upData then sends message 1110 so the handler can request the user's
 * existing tag list. showView marks the button that matches the prefer value stored in the channel
 * table. Clicks keep the prefer code and the prefernum index in step ("10"↔0, "20"↔1, "50"↔2).
 * Complete sends the server tags plus a preference tag to JpushUtil, writes prefer back to
 * channel, stores the index in preferences and closes the screen.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.JpushList.JpushUtil;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

//阅读偏好
public class ReadingPreferenceActivity extends Activity implements View.OnClickListener{


    /**
     * ButterKnife fills these bound views in onCreate, so nothing may touch them before
     * ButterKnife.bind has run.
     */
    @BindView(R.id.ll_reading_preferemce_back)
    LinearLayout ll_reading_preferemce_back;

    @BindView(R.id.tv_reading_preferemce_man)
    TextView tv_reading_preferemce_man;

    @BindView(R.id.tv_reading_preferemce_woman)
    TextView tv_reading_preferemce_woman;

    @BindView(R.id.tv_reading_preferemce_tanbi)
    TextView tv_reading_preferemce_tanbi;

    @BindView(R.id.tv_reading_preferemce_complete)
    TextView tv_reading_preferemce_complete;

    private Gson gson;

    private String Token;

    private String UID;

    private JpushTagInfo mJpushTagInfo;

    /**
     * Stays empty until the tag list request succeeds, so Complete clicked before then sends only
     * the two fixed tags.
     */
    private String tags = "";

    /**
     * Default code, paired with prefernum 0, used when channel has no usable row and no button is
     * clicked.
     */
    private String prefer = "10";

    private PreferHelper mPreferHelper;

    private DatabaseHelper dbHelper;

    /**
     * Index of the chosen button; Complete reads it to pick the PREFER tag and passes it to
     * preferences.setChoiceness.
     */
    private int prefernum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android only accepts window features requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reading_preference);
        super.onCreate(savedInstanceState);
        // Must follow setContentView so the ids resolve, and precede upData, whose showView call
        // changes these views.
        ButterKnife.bind(this);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        upData();
        initEvent();
    }

    private void upData() {
        dbHelper = new DatabaseHelper(UIUtils.getContext());

        // When the login flag is off, "0" is sent for both values instead of reading the person
        // table.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            Token = "0";
        } else {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            // If person holds several rows, the last row read supplies UID and Token.
            while (cursor.moveToNext()) {
                UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                Token = "" + cursor.getString(cursor.getColumnIndex("Token"));
            }
            cursor.close();
            db.close();
        }
        // The handler is created during construction on the main thread, so message 1110 runs
        // there and starts the tag request.
        handler.sendEmptyMessage(1110);
        showView();
    }


    private void showView() {
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        // Writable access is opened here even though the query only reads.
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from channel", null);
        // Each row overwrites prefer, so the last row decides. For example, rows "20" then "50"
        // leave prefer "50" and prefernum 2. An unlisted code stays in prefer but leaves the
        // buttons and prefernum unchanged.
        while (cursor.moveToNext()) {
            prefer = "" + cursor.getString(cursor.getColumnIndex("prefer"));
            switch (prefer) {
                case "10":
                    tv_reading_preferemce_man.setBackgroundResource(R.drawable.btn_preference_true);
                    tv_reading_preferemce_woman.setBackgroundResource(R.drawable.btn_preference_false);
                    tv_reading_preferemce_tanbi.setBackgroundResource(R.drawable.btn_preference_false);
                    tv_reading_preferemce_man.setTextColor(Color.parseColor("#467EFB"));
                    tv_reading_preferemce_woman.setTextColor(Color.parseColor("#232526"));
                    tv_reading_preferemce_tanbi.setTextColor(Color.parseColor("#232526"));
                    prefernum = 0;
                    break;
                case "20":
                    tv_reading_preferemce_man.setBackgroundResource(R.drawable.btn_preference_false);
                    tv_reading_preferemce_woman.setBackgroundResource(R.drawable.btn_preference_true);
                    tv_reading_preferemce_tanbi.setBackgroundResource(R.drawable.btn_preference_false);
                    tv_reading_preferemce_man.setTextColor(Color.parseColor("#232526"));
                    tv_reading_preferemce_woman.setTextColor(Color.parseColor("#467EFB"));
                    tv_reading_preferemce_tanbi.setTextColor(Color.parseColor("#232526"));
                    prefernum = 1;
                    break;
                case "50":
                    tv_reading_preferemce_man.setBackgroundResource(R.drawable.btn_preference_false);
                    tv_reading_preferemce_woman.setBackgroundResource(R.drawable.btn_preference_false);
                    tv_reading_preferemce_tanbi.setBackgroundResource(R.drawable.btn_preference_true);
                    tv_reading_preferemce_man.setTextColor(Color.parseColor("#232526"));
                    tv_reading_preferemce_woman.setTextColor(Color.parseColor("#232526"));
                    tv_reading_preferemce_tanbi.setTextColor(Color.parseColor("#467EFB"));
                    prefernum = 2;
                    break;
            }
        }
        cursor.close();
        db.close();

    }

    /**
     * Only message 1110 is handled; any other what value builds params and a client and then does
     * nothing.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils utils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {

                case 1110:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", Token);
                    params.addBodyParameter("doWhat", "getUserTagList");
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.reader-service.example/phone/account",
                            params, new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> response) {
                                    // A LOGIN field in the reply means a session check. Tags are
                                    // read only when LOGIN is absent.
                                    mJpushTagInfo = gson.fromJson(response.result, JpushTagInfo.class);
                                    if (mJpushTagInfo != null) {
                                        if (mJpushTagInfo.getLOGIN() != null) {
                                            // On "FALSE" the login flag is cleared and this user's
                                            // person row is deleted, so the next screen starts
                                            // logged out. The activity then closes.
                                            if (mJpushTagInfo.getLOGIN().equals("FALSE")) {
                                                preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                db.delete("person", "UID = ?", new String[]{UID});
                                                db.close();
                                                UIUtils.showToast("登录失效，需要重新登录");
                                                finish();
                                            }
                                        } else {
                                            tags = mJpushTagInfo.getUSERTAGS();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {

                                }
                            });
                    break;


            }
        }
    };


    /**
     * All five views route to the one onClick below.
     */
    private void initEvent() {
        ll_reading_preferemce_back.setOnClickListener(this);
        tv_reading_preferemce_man.setOnClickListener(this);
        tv_reading_preferemce_woman.setOnClickListener(this);
        tv_reading_preferemce_tanbi.setOnClickListener(this);
        tv_reading_preferemce_complete.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reading_preferemce_back:
                finish();
                break;
            // Each option branch highlights its own button, greys the other two, and sets prefer
            // and prefernum as a matching pair.
            case R.id.tv_reading_preferemce_man:
                tv_reading_preferemce_man.setBackgroundResource(R.drawable.btn_preference_true);
                tv_reading_preferemce_woman.setBackgroundResource(R.drawable.btn_preference_false);
                tv_reading_preferemce_tanbi.setBackgroundResource(R.drawable.btn_preference_false);
                tv_reading_preferemce_man.setTextColor(Color.parseColor("#467EFB"));
                tv_reading_preferemce_woman.setTextColor(Color.parseColor("#232526"));
                tv_reading_preferemce_tanbi.setTextColor(Color.parseColor("#232526"));
                prefer = "10";
                prefernum = 0;
                break;
            case R.id.tv_reading_preferemce_woman:
                tv_reading_preferemce_man.setBackgroundResource(R.drawable.btn_preference_false);
                tv_reading_preferemce_woman.setBackgroundResource(R.drawable.btn_preference_true);
                tv_reading_preferemce_tanbi.setBackgroundResource(R.drawable.btn_preference_false);
                tv_reading_preferemce_man.setTextColor(Color.parseColor("#232526"));
                tv_reading_preferemce_woman.setTextColor(Color.parseColor("#467EFB"));
                tv_reading_preferemce_tanbi.setTextColor(Color.parseColor("#232526"));
                prefer = "20";
                prefernum = 1;
                break;
            case R.id.tv_reading_preferemce_tanbi:
                tv_reading_preferemce_man.setBackgroundResource(R.drawable.btn_preference_false);
                tv_reading_preferemce_woman.setBackgroundResource(R.drawable.btn_preference_false);
                tv_reading_preferemce_tanbi.setBackgroundResource(R.drawable.btn_preference_true);
                tv_reading_preferemce_man.setTextColor(Color.parseColor("#232526"));
                tv_reading_preferemce_woman.setTextColor(Color.parseColor("#232526"));
                tv_reading_preferemce_tanbi.setTextColor(Color.parseColor("#467EFB"));
                prefer = "50";
                prefernum = 2;
                break;
            case R.id.tv_reading_preferemce_complete:
                // Server tags come first. For example, tags "a,b" with prefernum 1 give
                // "a,b,FROMDROID,PREFER20"; with empty tags the result is just
                // "FROMDROID,PREFER20".
                if (StringUtils.isEmpty(tags)) {
                    if (prefernum == 0) {
                        JpushUtil.setTags(1,"FROMDROID,PREFER10");
                    } else if (prefernum == 1) {
                        JpushUtil.setTags(1,"FROMDROID,PREFER20");
                    } else if (prefernum == 2) {
                        JpushUtil.setTags(1,"FROMDROID,PREFER50");
                    }
                } else {
                    if (prefernum == 0) {
                        JpushUtil.setTags(1,tags + ",FROMDROID,PREFER10");
                    } else if (prefernum == 1) {
                        JpushUtil.setTags(1,tags + ",FROMDROID,PREFER20");
                    } else if (prefernum == 2) {
                        JpushUtil.setTags(1,tags + ",FROMDROID,PREFER50");
                    }
                }

                SQLiteDatabase db = mPreferHelper.getWritableDatabase();
                // No WHERE clause is given, so every channel row gets the new code; an empty table
                // stores nothing.
                db.execSQL("update channel set prefer=?", new Object[]{prefer});
                db.close();
                // The index is also kept in preferences, so code that reads preferences sees the
                // choice without opening the database.
                preferences.setChoiceness(this,prefernum);
                finish();
                break;
        }
    }

}
