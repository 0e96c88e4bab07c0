/*
 * Shows a fixed eight-row list of account bindings (a phone number, three third-party accounts and
 * a password entry) and sends taps on those rows to the screens that edit them. On each resume it
 * reads the user's ID and token from the local person table. When the network is up, it then posts
 * a getUserInfo form and parses the reply into mPersonalHomeInfo. The adapter reads that object to
 * show bound or unbound status, and the click handler reads it to choose a destination. Tapping
 * the password row posts a getUserPwd form, and the RESULT code in the reply picks one of three
 * password screens.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd.OldPwdActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd.PhonePwdActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd.ResetPwdActivity;
import com.obvelix.NovelReader.http.DataInfo.PersonalHomeInfo;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * State is shared between the UI thread and OkHttp worker threads. The network callbacks write
 * mPersonalHomeInfo or mResultInfo, then post a Runnable through mHandler that reads the field on
 * the main thread.
 */
public class PersonalBindingActivity extends Activity {
    private LinearLayout ll_personal_back;
    private TextView tv_title;
    private ListView lv_personal;
    /**
     * Reassigned for every navigation, so it only holds the last Intent built. initData seeds it
     * with an empty Intent.
     */
    private Intent mIntent;
    /**
     * UID and token are refreshed by getUID on each onResume and become "0" when the login flag is
     * false. They are sent as form fields and passed as "uID"/"token" extras.
     */
    private String UID;
    private String token;
    private Gson gson;
    /**
     * Null until a getUserInfo reply parses, and reset to null when parsing fails. Both getView
     * and the click handler check it before reading any field.
     */
    private PersonalHomeInfo mPersonalHomeInfo;
    private Handler mHandler;
    private MyListViewAdapter mAdapter;
    /**
     * Labels indexed by list position, and the array length sets getCount to 8. Entries 0, 2 and 6
     * are drawn with their own layouts, which never display this text. Positions 1, 3, 4, 5 and 7
     * match the cases in the click and getView switches.
     */
    private String[] textString = {"标题栏", "绑定手机", "标题栏", "微信账号", "QQ账号", "微博账号", "标题栏", "修改密码"};
    private DatabaseHelper dbHelper;
    /**
     * Parsed reply of the getUserPwd request. It is written on a worker thread and read in the
     * Runnable posted to the main thread.
     */
    private ResultInfo mResultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_account_home);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);

        // This order is required: initView looks up the views that initData configures and
        // initEvent attaches listeners to. User data is not loaded here but in onResume.
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        ll_personal_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_personal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the index into textString. Separator positions 0, 2 and 6
                // match no case, so taps on them do nothing.
                switch (position) {
                    //绑定手机号
                    case 1:
                        // Taps are ignored until the info arrives or if EDITPNO is missing. A
                        // value of "0" opens NonPartyActivity with type "3", and any other value
                        // opens ResetPhoneActivity.
                        if (mPersonalHomeInfo != null && mPersonalHomeInfo.getEDITPNO() != null) {
                            if (mPersonalHomeInfo.getEDITPNO().equals("0")) {
                                mIntent = new Intent(PersonalBindingActivity.this, NonPartyActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", token);
                                mIntent.putExtra("type", "3");
                                startActivity(mIntent);
                            } else {
                                mIntent = new Intent(PersonalBindingActivity.this, ResetPhoneActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", token);
                                startActivity(mIntent);
                            }
                        }
                        break;
                    //绑定微信号
                    case 3:
                        if (mPersonalHomeInfo != null) {
                            // Calling equals on the literal avoids a NullPointerException when the
                            // field is absent. Any value other than "0" leaves the tap without
                            // effect. The three account rows pass type "0", "1" and "2"
                            // respectively.
                            if ("0".equals(mPersonalHomeInfo.getEDITWX())) {
                                mIntent = new Intent(PersonalBindingActivity.this, NonPartyActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", token);
                                mIntent.putExtra("type", "0");
                                startActivity(mIntent);
                            }
                        }
                        break;
                    //绑定QQ
                    case 4:
                        if (mPersonalHomeInfo != null) {
                            if ("0".equals(mPersonalHomeInfo.getEDITQQ())) {
                                mIntent = new Intent(PersonalBindingActivity.this, NonPartyActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", token);
                                mIntent.putExtra("type", "1");
                                startActivity(mIntent);
                            }
                        }
                        break;
                    //绑定微博
                    case 5:
                        if (mPersonalHomeInfo != null) {
                            if ("0".equals(mPersonalHomeInfo.getEDITWB())) {
                                mIntent = new Intent(PersonalBindingActivity.this, NonPartyActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", token);
                                mIntent.putExtra("type", "2");
                                startActivity(mIntent);
                            }
                        }
                        break;
                    //修改密码
                    case 7:
                        // Offline taps only show a toast. Otherwise send() runs, and its result is
                        // handled asynchronously in the callback.
                        if (UIUtils.isNetworkAvailable(PersonalBindingActivity.this)) {
                            send();
                        } else {
                            UIUtils.showToast("网络异常，请检查网络！");
                        }
                        break;
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // One Gson instance is reused by both network callbacks.
        gson = new Gson();
        // A no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread. Runnables posted from the OkHttp threads therefore run where views may be
        // touched.
        mHandler = new Handler();
        mAdapter = new MyListViewAdapter();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        tv_title.setText("绑定第三方账号");
        // The adapter is attached before any data arrives, so the first layout shows labels only,
        // and status texts stay as inflated until mPersonalHomeInfo is set.
        lv_personal.setAdapter(mAdapter);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ll_personal_back = (LinearLayout) findViewById(R.id.ll_my_account_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_personal = (ListView) findViewById(R.id.lv_my_account);
    }

    /**
     * Posts getUserInfo with aType "20" and the current UID and token. getUID must run first,
     * which onResume guarantees by calling it just before this method.
     */
    private void post() {
        RequestBody formBody = new FormBody.Builder()
                .add("doWhat", "getUserInfo")
                .add("uID", UID)
                .add("token", token)
                .add("aType", "20")
                .build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.reader-host.example/phone/account")
                .post(formBody)
                .build();
        // enqueue returns at once, and the callbacks run later on an OkHttp worker thread, not the
        // main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                String json = response.body().string();
                LogUtils.i(json);
                //处理服务器返回数据
                try {
                    // A reply that does not fit PersonalHomeInfo throws JsonParseException. That
                    // clears the field, so the posted Runnable shows the busy toast instead of
                    // re-rendering with the earlier data.
                    mPersonalHomeInfo = gson.fromJson(json, PersonalHomeInfo.class);
                } catch (JsonParseException e) {
                    mPersonalHomeInfo = null;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPersonalHomeInfo != null) {
                            // notifyDataSetChanged makes the ListView call getView again, so each
                            // binding row reflects the new EDIT fields.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    /**
     * 重置密码
     */
    private void send() {
        // Posts getUserPwd with the current UID and token. The RESULT in the reply decides which
        // password screen applies.
        RequestBody formBody = new FormBody.Builder()
                .add("doWhat", "getUserPwd")
                .add("uID", UID)
                .add("token", token)
                .build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.reader-host.example/phone/account")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts need a Looper on the calling thread, and this callback runs on an OkHttp
                // worker thread, so the toast is posted to the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonResult = null;
                // When the body is null, jsonResult stays null and parsing is skipped before the
                // Runnable runs.
                if (response.body() != null) {
                    jsonResult = response.body().string();
                }
                LogUtils.i("jsonResult:" + jsonResult);
                if (jsonResult != null) {
                    try {
                        mResultInfo = gson.fromJson(jsonResult, ResultInfo.class);
                    } catch (JsonParseException e) {
                        mResultInfo = null;
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mResultInfo != null) {
                            // Each recognised code opens a password screen carrying uID and token.
                            // Any other code shows the server_busy string resource.
                            switch (mResultInfo.getRESULT()) {
                                //EDITPWD   验证原始密码
                                case "EDITPWD":
                                    mIntent = new Intent(PersonalBindingActivity.this, OldPwdActivity.class);
                                    mIntent.putExtra("uID", UID);
                                    mIntent.putExtra("token", token);
                                    startActivity(mIntent);
                                    break;
                                //ADDPNO    转跳到手机号码绑定
                                case "ADDPNO":
                                    mIntent = new Intent(PersonalBindingActivity.this, PhonePwdActivity.class);
                                    mIntent.putExtra("uID", UID);
                                    mIntent.putExtra("token", token);
                                    startActivity(mIntent);
                                    break;
                                //RESETPWD  通过验证码重置密码
                                case "RESETPWD":
                                    mIntent = new Intent(PersonalBindingActivity.this, ResetPwdActivity.class);
                                    mIntent.putExtra("uID", UID);
                                    mIntent.putExtra("token", token);
                                    // Concatenating with "" turns each value into a String extra.
                                    // A null field arrives as the text "null".
                                    mIntent.putExtra("PNO", mResultInfo.getPNO() + "");
                                    mIntent.putExtra("DCODE", mResultInfo.getDCODE() + "");
                                    mIntent.putExtra("CCODE", mResultInfo.getCOUNTRY() + "");
                                    startActivity(mIntent);
                                    break;
                                //其它    提示服务器正忙
                                default:
                                    UIUtils.showToast(PersonalBindingActivity.this.getResources().getString(R.string.server_busy));
                                    break;
                            }
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on first start and whenever the screen comes back to the foreground, for example after
     * a binding screen finishes. Statuses are reloaded then. When offline, no request is sent and
     * the list keeps its earlier data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUID();
        //请求网络数据
        if (UIUtils.isNetworkAvailable(this)) {
            post();
        }
    }

    /**
     * 获取UID
     */
    private void getUID() {
        // Every row of person is visited, and each overwrites UID and token, so the last row wins.
        // For example, with two rows the second row's values remain. With an empty table, the
        // fields keep their previous values. A null column becomes the text "null" through the ""
        // concatenation.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //查询数据
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            token = "" + cursor.getString(cursor.getColumnIndex("Token"));
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        // The login flag defaults to false when absent. In that case both credentials are forced
        // to "0", whatever the table held.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
        }
    }

    /**
     * Adapter over textString that uses three row layouts: a head row, separator rows and
     * label/status rows. Status comes from the activity's mPersonalHomeInfo.
     */
    private class MyListViewAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_head = 2;

        @Override
        public int getCount() {
            return textString.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 maps to the head, 2 and 6 map to separators, and every other position
            // maps to a normal row. For example, position 4 returns TYPE_NORMAL.
            if (position == 0)
                return TYPE_head;
            else if (position == 2 || position == 6)
                return TYPE_TITLE;
            else
                return TYPE_NORMAL;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every getItemViewType result to lie between 0 and this count minus
            // one. Here the three constants 0, 1 and 2 fit exactly. The ListView also recycles a
            // convertView only into rows of the same type, which keeps the casts of getTag below
            // consistent.
            return 3;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Normal rows inflate publish_chapter_item once and cache their two TextViews in a
            // ViewHolder stored as the tag. Recycled views reuse the holder instead of calling
            // findViewById again.
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder mViewHolder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.publish_chapter_item);
                    mViewHolder = new ViewHolder();
                    mViewHolder.publish_chapter_Title = (TextView) convertView.findViewById(R.id.publish_chapter_Title);
                    mViewHolder.publish_chapter_context = (TextView) convertView.findViewById(R.id.publish_chapter_context);
                    convertView.setTag(mViewHolder);
                } else {
                    mViewHolder = (ViewHolder) convertView.getTag();
                }
                mViewHolder.publish_chapter_Title.setText(textString[position]);
                // Status text is set only after the info has arrived. Position 7 has no case, so
                // only its label is written.
                if (mPersonalHomeInfo != null) {
                    switch (position) {
                        //绑定手机号
                        case 1:
                            // "1" shows the bound label in dark grey (#696969). Any other value,
                            // including null, shows the unbound label in light grey (#cccccc). The
                            // three cases below follow the same rule for their own fields.
                            if ("1".equals(mPersonalHomeInfo.getEDITPNO())) {
                                mViewHolder.publish_chapter_context.setText("已绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#696969"));
                            } else {
                                mViewHolder.publish_chapter_context.setText("未绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#cccccc"));
                            }
                            break;
                        //绑定微信号
                        case 3:
                            if ("1".equals(mPersonalHomeInfo.getEDITWX())) {
                                mViewHolder.publish_chapter_context.setText("已绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#696969"));
                            } else {
                                mViewHolder.publish_chapter_context.setText("未绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#cccccc"));
                            }
                            break;
                        //绑定QQ
                        case 4:
                            if ("1".equals(mPersonalHomeInfo.getEDITQQ())) {
                                mViewHolder.publish_chapter_context.setText("已绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#696969"));
                            } else {
                                mViewHolder.publish_chapter_context.setText("未绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#cccccc"));
                            }
                            break;
                        //绑定微博
                        case 5:
                            if ("1".equals(mPersonalHomeInfo.getEDITWB())) {
                                mViewHolder.publish_chapter_context.setText("已绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#696969"));
                            } else {
                                mViewHolder.publish_chapter_context.setText("未绑定");
                                mViewHolder.publish_chapter_context.setTextColor(Color.parseColor("#cccccc"));
                            }
                            break;
                    }
                }
            } else if (getItemViewType(position) == TYPE_TITLE) {
                ViewHolder titleHolder;
                if (convertView == null) {
                    // Separator rows inflate personal_line. Their holder has no fields set, and
                    // the tag only marks the view as already prepared.
                    convertView = UIUtils.inflate(R.layout.personal_line);
                    titleHolder = new ViewHolder();
                    convertView.setTag(titleHolder);
                } else {
                    titleHolder = (ViewHolder) convertView.getTag();
                }
            } else {
                ViewHolder head_ViewHolder;
                if (convertView == null) {
                    // The head row at position 0 inflates personal_line_head and, like the
                    // separators, shows no text from textString.
                    convertView = UIUtils.inflate(R.layout.personal_line_head);
                    head_ViewHolder = new ViewHolder();
                    convertView.setTag(head_ViewHolder);
                } else {
                    head_ViewHolder = (ViewHolder) convertView.getTag();
                }
            }
            return convertView;
        }

        /**
         * Holds the label and status views of a normal row. Separator and head rows leave both
         * fields null.
         */
        private class ViewHolder {
            private TextView publish_chapter_Title;
            private TextView publish_chapter_context;
        }
    }
}
