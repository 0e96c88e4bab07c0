/*
 * Shows a dialog-styled screen for one red packet sent from a book page, and lets the user claim
 * it or view its details. initData copies the user, book, packet and sender fields from the
 * launching intent, then loads the sender's avatar and fills in the texts. Tapping the open image
 * posts a claim form with OkHttp. The asynchronous callback parses the JSON reply into RedDrawInfo
 * and hands all UI work to mHandler on the main thread. A successful claim, or the details link,
 * reuses the launching intent to open RedDetailActivity and then closes this screen.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.RedDrawInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RedDialogActivity extends Activity implements View.OnClickListener {

    private TextView tvClose;
    private CircleImageView civIcon;
    private TextView tvName;
    private TextView tvBookName;
    private TextView tvRemark;
    private ImageView ivOpen;
    private LinearLayout llLookDetail;

    /**
     * Holds the launching intent once initData runs. It is later retargeted at RedDetailActivity,
     * so every extra that arrived here is forwarded along with the ones put back.
     */
    private Intent mIntent;
    private Gson gson;

    /**
     * Copied from the intent extras with + "" appended, so a missing extra becomes the text "null"
     * rather than a Java null; these same values are sent in the claim form.
     */
    private String uID;
    private String token;
    private String uName;
    private String bID;
    private String BOOKNAME;
    private String SENDUNAME;
    private String SENDUID;
    private String HBID;
    /**
     * Assigned on OkHttp's callback thread after parsing, then read inside a Runnable that runs on
     * the main thread.
     */
    private RedDrawInfo mRedDrawInfo;
    private DatabaseHelper dbHelper;
    /**
     * Created during onCreate on the main thread, so it is bound to the main Looper and the
     * Runnables posted to it may touch views.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_packet_dialog);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);//设置状态栏字体样式
        UIUtils.MIUISetStatusBarLightMode(getWindow(), false);//设置状态栏字体样式
        // initView has to run first because initData writes into the views it looks up.
        initView();
        initData();
        initListener();
    }


    private void initData() {
        mIntent = new Intent();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        gson = new Gson();
        mHandler = new Handler();

        mIntent = getIntent();
        uID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        uName = mIntent.getStringExtra("uName") + "";
        bID = mIntent.getStringExtra("bID") + "";
        BOOKNAME = mIntent.getStringExtra("BOOKNAME") + "";
        HBID = mIntent.getStringExtra("HBID") + "";
        SENDUID = mIntent.getStringExtra("SENDUID") + "";
        SENDUNAME = mIntent.getStringExtra("SENDUNAME") + "";
        String REMARK = mIntent.getStringExtra("REMARK") + "";

        // parseInt throws NumberFormatException if SENDUID is not a plain integer, including the
        // "null" text produced for a missing extra, and that would abort onCreate.
        int sendID = Integer.parseInt(SENDUID);
        // The avatar path groups senders by integer division: a sender ID of 123456 gives folder
        // 12 and file 123456_100.gif.
        Glide.with(this)
                .load("http://pic.reader-host.example/pic/portrait/" + (sendID / 10000) + "/" + sendID + "_100.gif")
                .into(civIcon);
        tvName.setText(SENDUNAME);
        tvBookName.setText("来自《" + BOOKNAME + "》");
        tvRemark.setText("“" + REMARK + "”");
    }

    private void initListener() {
        tvClose.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        llLookDetail.setOnClickListener(this);
    }

    private void initView() {
        tvClose = findViewById(R.id.tv_close);
        civIcon = findViewById(R.id.civ_icon);
        tvName = findViewById(R.id.tv_name);
        tvBookName = findViewById(R.id.tv_book_name);
        tvRemark = findViewById(R.id.tv_remark);
        ivOpen = findViewById(R.id.iv_open);
        llLookDetail = findViewById(R.id.ll_look_detail);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                // overridePendingTransition only takes effect when called right after finish or
                // startActivity, which is why it follows finish here.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_open:
                post();
                break;
            case R.id.ll_look_detail: //查看红包详情
                // setClass retargets the launching intent instead of building a new one, so its
                // other extras also reach RedDetailActivity. finish then closes the dialog, so
                // Back from the details does not return to it.
                mIntent.setClass(this, RedDetailActivity.class);
                mIntent.putExtra("uID", uID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("HBID", HBID);
                startActivity(mIntent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so that it uses the same fade transition as the close button; the
        // activity is already finishing when false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 以表单方式提交领取红包请求
     */
    private void post() {
        String postUrl = "https://a.reader-host.example/phone/hongbao";
        // doWhat and aType are fixed values. Every other field comes from the launching intent, so
        // any missing extra is sent as the text "null".
        FormBody formBody = new FormBody.Builder()
                .add("uID", uID)
                .add("token", token)
                .add("uName", uName)
                .add("doWhat", "getBookHB")
                .add("aType", "20")
                .add("bID", bID)
                .add("bName", BOOKNAME)
                .add("hbID", HBID)
                .add("sID", SENDUID)
                .add("sName", SENDUNAME)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread;
        // post returns without waiting for it.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The callback thread has no Looper of its own, so the toast is shown on the main
                // thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json;
                if (response.body() != null) {
                    json = response.body().string();
                } else {
                    json = null;
                }
                // A null or empty body goes to the else branch and shows the busy toast. The HTTP
                // status code is not checked, so any non-empty body is parsed.
                if (!StringUtils.isEmpty(json)) {
                    mRedDrawInfo = gson.fromJson(json, RedDrawInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRedDrawInfo != null) {
                                // A non-null LOGIN takes priority over RESULT. Only "FALSE" acts
                                // on it: the stored login flag is cleared and this user's row is
                                // deleted from the person table. Any other LOGIN value does
                                // nothing.
                                if (mRedDrawInfo.getLOGIN() != null) {
                                    if (mRedDrawInfo.getLOGIN().equals("FALSE")) {
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                                        db.delete("person", "UID = ?", new String[]{uID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                    }
                                } else {
                                    // With no LOGIN, RESULT picks the branch. "TRUE" shows the
                                    // message and opens the packet details, while "LINK" and every
                                    // other value only show MSG and keep the dialog open.
                                    switch (mRedDrawInfo.getRESULT()) {
                                        case "TRUE":
                                            UIUtils.showToast(mRedDrawInfo.getMSG());
                                            //领取成功，查看红包详情
                                            mIntent.setClass(RedDialogActivity.this, RedDetailActivity.class);
                                            mIntent.putExtra("uID", uID);
                                            mIntent.putExtra("token", token);
                                            mIntent.putExtra("HBID", HBID);
                                            startActivity(mIntent);
                                            finish();
                                            break;
                                        case "LINK":
                                            UIUtils.showToast(mRedDrawInfo.getMSG());
                                            break;
                                        default:
                                            UIUtils.showToast(mRedDrawInfo.getMSG());
                                            break;
                                    }

                                }
                            } else {
                                // Gson produced no object from the body, so the generic busy
                                // message is shown.
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        }
                    });

                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                }
            }
        });
    }
}
