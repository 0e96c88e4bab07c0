/*
 * Home screen for red envelopes: a list of envelopes under a header with ranking shortcuts and a
 * scrolling marquee of recent openings. On every resume it reloads the user identity from the
 * local person table and a login preference, then posts a form request with OkHttp. The parsed
 * reply is stored and applied on the main thread through mHandler, which refills the list and, on
 * the first reply that has openers, starts the marquee. Click handlers check the shared UID and
 * Member values, sending logged-out or guest users toward login and others to detail, dialog,
 * book, ranking or personal screens, mostly by reusing one shared Intent.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedDetailActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedDialogActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.RedEnvelopesAdapter;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;
import com.obvelix.NovelReader.http.DataInfo.RedEnvelopesInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Title: RedEnvelopesHomeActivity
 * @Description: 红包主页
 */
public class RedEnvelopesHomeActivity extends Activity implements View.OnClickListener {
    private LinearLayout llRedEnvelopesBack;
    private TextView tvBtnMy;
    private ListView lvRedEnvelopes;
    private RedEnvelopesAdapter mRedEnvelopesAdapter;
    private Intent mIntent;
    private DatabaseHelper dbHelper;
    private Handler mHandler;
    /**
     * Identity filled by getUID on every resume; UID "0" marks a logged-out user and Member "-1" a
     * guest, and the login checks in the click handlers test these values.
     */
    private String UID, token, uName, Member;
    private Gson gson;
    /**
     * Backing list handed to the adapter in initData; replies refill it in place, so the adapter
     * keeps pointing at this same list object.
     */
    private ArrayList<RedEnvelopesInfo.HBLISTBean> mHBLISTBeans;
    private ImageView ivWorks, ivPersonage, ivCharacter;
    /**
     * Latest parsed reply, replaced only by a successful parse; it is written on the OkHttp thread
     * and read on the main thread by the posted update and the list click handlers.
     */
    private RedEnvelopesInfo mRedEnvelopesInfo;
    /**
     * The data setMarquee last used to build the marquee lines.
     */
    private RedEnvelopesInfo mMarqueeInfo;
    private MarqueeView marqueeView;
    /**
     * Unit label appended to marquee lines; it starts as the case-20 label and is changed from the
     * first opener's ATYPE in each reply.
     */
    private String number = "铜板";
    /**
     * Set when the marquee first starts, so later replies never rebuild it during the life of this
     * activity instance.
     */
    private boolean isStart = false;
    private LinearLayout ll_advert;
    private Aly aly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_envelopes_home);
        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), false);

        assignViews();

        initData();

        initListener();
    }

    /**
     * 获取View
     */
    private void assignViews() {
        llRedEnvelopesBack = (LinearLayout) findViewById(R.id.ll_red_envelopes_back);
        tvBtnMy = (TextView) findViewById(R.id.tv_btn_my);
        lvRedEnvelopes = (ListView) findViewById(R.id.lv_red_envelopes);
        // The header is added here before initData calls setAdapter, and ListView shows it above
        // the adapter rows; the header's image views and marquee are looked up inside it, not in
        // the activity layout.
        View headView = UIUtils.inflate(R.layout.red_envelopes_head);
        lvRedEnvelopes.addHeaderView(headView);
        ivWorks = (ImageView) headView.findViewById(R.id.iv_works);
        ivPersonage = (ImageView) headView.findViewById(R.id.iv_personage);
        ivCharacter = (ImageView) headView.findViewById(R.id.iv_character);
        ll_advert = (LinearLayout) headView.findViewById(R.id.ll_advert);
        marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
    }

    /**
     * 添加点击事件
     */
    private void initListener() {
        llRedEnvelopesBack.setOnClickListener(this);
        tvBtnMy.setOnClickListener(this);
        ivWorks.setOnClickListener(this);
        ivPersonage.setOnClickListener(this);
        ivCharacter.setOnClickListener(this);

        // Marquee taps open envelope details only for a logged-in non-guest; position indexes
        // mMarqueeInfo, the snapshot the lines were built from, and an out-of-range position is
        // ignored.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (UID.equals("0")) {
                    UIUtils.showToast("登录后才可查看！");
                } else {
                    if (Member.equals("-1")) {
                        UIUtils.showToast("游客用户请先完善信息再查看！");
                    } else {
                        if (mMarqueeInfo != null && position >= 0 && position < mMarqueeInfo.getHBUSER().size()) {
                            mIntent.setClass(RedEnvelopesHomeActivity.this, RedDetailActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("HBID", mMarqueeInfo.getHBUSER().get(position).getHBID());
                            startActivity(mIntent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mIntent is shared by most handlers: setClass reuses it, so extras put by an earlier
        // launch stay on it until a handler replaces it with a new Intent.
        mIntent = new Intent();
        // Created on the main thread, so this Handler is bound to the main looper and the network
        // callbacks can post UI work through it.
        mHandler = new Handler();
        gson = new Gson();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mHBLISTBeans = new ArrayList<>();
        // mListener and mBookClickListener are field initialisers that are already set before
        // onCreate runs, so the adapter receives non-null callbacks.
        mRedEnvelopesAdapter = new RedEnvelopesAdapter(RedEnvelopesHomeActivity.this, mHBLISTBeans, mListener,mBookClickListener);
        lvRedEnvelopes.setAdapter(mRedEnvelopesAdapter);
        aly = new Aly(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Identity is refreshed before the request, so returning from a login screen updates the
        // checks; the list is also fetched again on every resume.
        getUID();
        post();
    }

    /**
     * 发送获取红包列表请求
     */
    private void post() {
        //1、构造Request
        //1.1、构造Request的body
        FormBody.Builder builder = new FormBody.Builder();
        // Form fields sent in the POST body; the reply is expected as JSON matching
        // RedEnvelopesInfo.
        builder.add("doWhat", "newHBList");
        builder.add("aType", "20");

        //1.2、构造Request
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.post(builder.build()).url("https://api.example/fan/i").build();

        // 2、将Request封装为Call
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);

        // 3、执行Call，得到response
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run on a worker thread that has no Looper, so the toast is
                // posted to the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once before the status check. An empty body, a non-2xx code, or
                // JSON that Gson rejects (its parse errors are RuntimeExceptions) leaves parsed
                // null and ends in the error toast.
                String json = response.body().string();
                RedEnvelopesInfo parsed = null;
                if (response.isSuccessful() && !StringUtils.isEmpty(json)) {
                    try {
                        parsed = gson.fromJson(json, RedEnvelopesInfo.class);
                    } catch (RuntimeException e) {
                        parsed = null;
                    }
                }
                if (parsed != null) {
                    // Only a successful parse replaces the stored reply, so after a failed request
                    // the list keeps showing the previous data.
                    mRedEnvelopesInfo = parsed;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRedEnvelopesInfo != null) {
                                if (mRedEnvelopesInfo.getHBUSER().size() > 0) {
                                    ll_advert.setVisibility(View.VISIBLE);
                                    // The unit label comes from the first opener's ATYPE alone;
                                    // for example, "30" selects case 30, and a value with no
                                    // matching case leaves the previous label in place.
                                    switch (Integer.parseInt(mRedEnvelopesInfo.getHBUSER().get(0).getATYPE())) {
                                        case 10:
                                            // 10：文钱；
                                            number = "文钱";
                                            break;
                                        case 20:
                                            // 20：铜板；
                                            number = "铜板";
                                            break;
                                        case 30:
                                            // 30：福利券；
                                            number = "福利券";
                                            break;
                                        case 40:
                                            // 40：福利币
                                            number = "福利币";
                                            break;
                                        case 50:
                                            // 50：现金；
                                            number = "现金";
                                            break;
                                    }

                                    // Called after number is set so the lines carry the matching
                                    // unit; it builds nothing after its first run.
                                    setMarquee();
                                } else {
                                    ll_advert.setVisibility(View.GONE);
                                }
                                // Cleared and refilled instead of reassigned, because the adapter
                                // holds this list object.
                                mHBLISTBeans.clear();
                                mHBLISTBeans.addAll(mRedEnvelopesInfo.getHBLIST());
                                mRedEnvelopesAdapter.notifyDataSetChanged();
                            } else {
                                UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置滚动红包信息
     */
    private void setMarquee() {
        if (!isStart) {
            isStart = true;
            // Kept as the snapshot behind the displayed lines, because later replies replace
            // mRedEnvelopesInfo without rebuilding the marquee.
            mMarqueeInfo = mRedEnvelopesInfo;
            marqueeView.setColor(0xffd00000);
            List<String> info = new ArrayList<>();
            for (int i = 0; i < mRedEnvelopesInfo.getHBUSER().size(); i++) {
                // Each line joins opener, the fixed text, sender, amount and unit; for example,
                // opener A, sender B, amount 5 and the case-20 unit give A打开了B的红包，获得5铜板.
                info.add(mRedEnvelopesInfo.getHBUSER().get(i).getUNAME() + "打开了" +
                        mRedEnvelopesInfo.getHBUSER().get(i).getSNAME() + "的红包，获得"
                        + mRedEnvelopesInfo.getHBUSER().get(i).getAMOUNT() + number);
            }
            marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        }
    }

    /**
     * 查询数据库获取UID
     */
    private void getUID() {
        // Every row of person is scanned and each overwrites the four fields, so with several rows
        // the last row's values are kept; the cursor and database are closed after the scan.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();
        // When the login preference flag is false, the stored values are dropped and all four
        // fields become "0", the logged-out marker tested by the click handlers.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

    /**
     * 红包点击事件
     */
    private RedEnvelopesAdapter.MyClickListener mListener = new RedEnvelopesAdapter.MyClickListener() {
        // Logged-out and guest users both go to login: through aly.logtoken when the saved login
        // method is "aly", otherwise to the full-screen login activity with a bottom slide-in
        // animation.
        @Override
        public void myOnClick(int position, View v) {
            // 首先判断是否登录
            if (UID.equals("0")) {
                if (preferences.getLoginmethod(RedEnvelopesHomeActivity.this).equals("aly")) {
                    aly.logtoken("BookRead");
                } else {
                    mIntent = new Intent(RedEnvelopesHomeActivity.this, ThirdLoginFullScreeActivity.class);
                    mIntent.putExtra("XML", "BookRead");
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
            } else {
                // 游客判断
                if (Member.equals("-1")) {
                    if (preferences.getLoginmethod(RedEnvelopesHomeActivity.this).equals("aly")) {
                        aly.logtoken("BookRead");
                    } else {
                        mIntent = new Intent(RedEnvelopesHomeActivity.this, ThirdLoginFullScreeActivity.class);
                        mIntent.putExtra("XML", "BookRead");
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else {
                    // position indexes HBLIST of the latest reply; only an envelope whose HBSTATE
                    // is "1" opens RedDialogActivity with book, sender and remark extras, and any
                    // other state does nothing.
                    if (mRedEnvelopesInfo != null) {
                        if (mRedEnvelopesInfo.getHBLIST().get(position).getHBSTATE().equals("1")) {
                            mIntent.setClass(RedEnvelopesHomeActivity.this, RedDialogActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("uName", uName);
                            mIntent.putExtra("bID", mRedEnvelopesInfo.getHBLIST().get(position).getBID());
                            mIntent.putExtra("BOOKNAME", mRedEnvelopesInfo.getHBLIST().get(position).getBNAME());
                            mIntent.putExtra("HBID", mRedEnvelopesInfo.getHBLIST().get(position).getHBID());
                            mIntent.putExtra("SENDUID", mRedEnvelopesInfo.getHBLIST().get(position).getSID());
                            mIntent.putExtra("SENDUNAME", mRedEnvelopesInfo.getHBLIST().get(position).getSNAME());
                            mIntent.putExtra("REMARK", mRedEnvelopesInfo.getHBLIST().get(position).getREMARK());
                            startActivity(mIntent);
                        }
                    } else {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                }
            }
        }
    };
    /**
     * 书籍点击事件
     */
    private RedEnvelopesAdapter.BookClickListener mBookClickListener = new RedEnvelopesAdapter.BookClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            // Opens the book behind the tapped envelope with lmId "0" and request code 1, using a
            // fresh Intent so no earlier extras are carried over; unlike mListener it has no login
            // check.
            mIntent = new Intent(RedEnvelopesHomeActivity.this, BookActivity.class);
            mIntent.putExtra("bookId",mRedEnvelopesInfo.getHBLIST().get(position).getBID());
            mIntent.putExtra("lmId","0");
            startActivityForResult(mIntent,1);
        }
    };
    @Override
    public void onClick(View v) {
        // Back closes the screen. The personal-records button needs a logged-in non-guest. The
        // three ranking images open RedRankListActivity with type "1", "2" or "3".
        switch (v.getId()) {
            case R.id.ll_red_envelopes_back:
                finish();
                break;
            case R.id.tv_btn_my:
                // 对当前点击用户做出判断，若UID为0则提示登录，若为-1则提示游客没有红包功能，都没有则跳向用户我的具体红包
                if (UID.equals("0")) {
                    UIUtils.showToast("登录后才可查看我的红包！");
                } else {
                    if (Member.equals("-1")) {
                        UIUtils.showToast("游客没有红包功能，登录后才可查看我的红包！");
                    } else {
                        mIntent.setClass(RedEnvelopesHomeActivity.this, MyRedActivity.class);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.iv_works:// 作品榜
                // type is put on the shared mIntent, so it stays there for any later launch that
                // reuses mIntent through setClass.
                mIntent.setClass(RedEnvelopesHomeActivity.this, RedRankListActivity.class);
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                break;
            case R.id.iv_personage:// 人物榜
                mIntent.setClass(RedEnvelopesHomeActivity.this, RedRankListActivity.class);
                mIntent.putExtra("type", "2");
                startActivity(mIntent);
                break;
            case R.id.iv_character:// 角色榜
                mIntent.setClass(RedEnvelopesHomeActivity.this, RedRankListActivity.class);
                mIntent.putExtra("type", "3");
                startActivity(mIntent);
                break;
        }
    }
}
