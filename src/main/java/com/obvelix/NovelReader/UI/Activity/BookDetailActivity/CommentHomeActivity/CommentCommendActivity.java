/*
 * Shows a reward screen for one item identified by dpID. Signed-out users see a login button;
 * signed-in users see six reward tiers, their coin balance and a recharge panel. Login state comes
 * from the local person table plus a login preference, and getUID reads it on every resume and on
 * a "resume" activity result. The handler runs both network calls: message 1027 fetches the
 * balance into mCommentCommendInfo, and 1028 posts the selected reward and then re-sends 1027 to
 * refresh. Tier clicks compare the cached balance with the tier amount to either open the recharge
 * panel or submit, and recharge() clears isRecharge so the next resume refetches.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.http.DataInfo.CommentCommendInfo;
import com.obvelix.NovelReader.http.DataInfo.PraiseResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One click listener serves every clickable view, and onClick dispatches on the view id.
 */
public class CommentCommendActivity extends Activity implements View.OnClickListener {
    private TextView tv_rack_commend_login;
    /**
     * Shown together with hiding tv_rack_commend_login when signed in; exceptional() reverses
     * both.
     */
    private LinearLayout ll_rack_home_exceptional;

    private LinearLayout rack_commend_title;

    // 推荐钱数
    private TextView rack_tv_commend_money;
    // 推荐块 --- 业务逻辑
    private RelativeLayout rl_rack_100;
    private RelativeLayout rl_rack_1000;
    private RelativeLayout rl_rack_3000;
    private RelativeLayout rl_rack_5000;
    private RelativeLayout rl_rack_10000;
    private RelativeLayout rl_rack_30000;
    // 推荐钱数
    private TextView tv_rack_100;
    private TextView tv_rack_1000;
    private TextView tv_rack_3000;
    private TextView tv_rack_5000;
    private TextView tv_rack_10000;
    private TextView tv_rack_30000;
    // 推荐钱数
    private TextView tv_rack_txt_100;
    private TextView tv_rack_txt_1000;
    private TextView tv_rack_txt_3000;
    private TextView tv_rack_txt_5000;
    private TextView tv_rack_txt_10000;
    private TextView tv_rack_txt_30000;
    // 充值
    private LinearLayout ll_rack_commend_recharge;
    private RelativeLayout rack_commend_recharge_one;
    private RelativeLayout rack_commend_recharge_two;
    private RelativeLayout rack_commend_recharge_three;
    // 充值
    private TextView rack_commend_recharge_more;

    // 阿里登录
    private Aly aly;
    // Handler
    private HttpUtils mHttpUtils;
    /**
     * These request objects are rebuilt at the start of every handleMessage, so parameters never
     * carry over between a 1027 and a 1028 call.
     */
    private RequestParams params;
    private Gson gson;
    // 获取本地数据
    private DatabaseHelper mDatabaseHelper;
    // 意图、跳转
    private Intent mIntent;
    // 模型 --- 当前 --- 用户信息 / 服务器 --- 打赏信息
    private CommentCommendInfo mCommentCommendInfo;
    /**
     * Holds the last submit response. Only its message is used, shown as a toast before the
     * balance is refetched.
     */
    private PraiseResultInfo mPraiseResultInfo;
    // 为 false 时表示去过充值页面，返回后需刷新
    private boolean isRecharge = true;

    /**
     * Filled from intent extras in onCreate. UID, token and Member are then overwritten by each
     * getUID call, while dpID and uName keep their intent values.
     */
    private String dpID;
    private String UID;
    private String token;
    private String Member;
    private String uName;
    // 设置钱属性
    private String reward = "100";

    // Map RL
    private Map<Integer, RelativeLayout> rlMap;
    // Map TV
    private Map<Integer, TextView> tvMap;
    // Map txt
    private Map<Integer, TextView> txtMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_commend);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        /** 设置状态栏图标为深色 */
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // 连接本地数据库
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        // The blank Intent made just above is replaced by the launching one; mIntent is later
        // reused for the outgoing login and recharge intents.
        mIntent = getIntent();
        // Concatenating with "" turns a missing extra into the text "null", not a null reference,
        // so the equals checks later never see null from here.
        dpID = "" + mIntent.getStringExtra("dpID");
        UID = "" + mIntent.getStringExtra("UID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        Member = "" + mIntent.getStringExtra("Member");
        // 初始化 --- Map 容器
        rlMap = new HashMap<Integer, RelativeLayout>();
        tvMap = new HashMap<Integer, TextView>();
        txtMap = new HashMap<Integer, TextView>();
        // 阿里云
        aly = new Aly(this);

        // findView fills the maps, so it must run after they are created. initEvent then needs the
        // views findView found.
        findView();
        initEvent();
    }

    private void findView() {
        // 未登录 赞赏按钮
        tv_rack_commend_login = (TextView) findViewById(R.id.tv_rack_commend_login);
        // 赞赏界面
        ll_rack_home_exceptional = (LinearLayout) findViewById(R.id.ll_rack_home_exceptional);

        // 标题
        rack_commend_title = (LinearLayout) findViewById(R.id.rack_commend_title);

        // 推荐钱数
        rack_tv_commend_money = (TextView) findViewById(R.id.rack_tv_commend_money);
        // 推荐块
        rl_rack_100 = (RelativeLayout) findViewById(R.id.rl_rack_100);
        rl_rack_1000 = (RelativeLayout) findViewById(R.id.rl_rack_1000);
        rl_rack_3000 = (RelativeLayout) findViewById(R.id.rl_rack_3000);
        rl_rack_5000 = (RelativeLayout) findViewById(R.id.rl_rack_5000);
        rl_rack_10000 = (RelativeLayout) findViewById(R.id.rl_rack_10000);
        rl_rack_30000 = (RelativeLayout) findViewById(R.id.rl_rack_30000);
        // 推荐钱数
        tv_rack_100 = (TextView) findViewById(R.id.tv_rack_100);
        tv_rack_1000 = (TextView) findViewById(R.id.tv_rack_1000);
        tv_rack_3000 = (TextView) findViewById(R.id.tv_rack_3000);
        tv_rack_5000 = (TextView) findViewById(R.id.tv_rack_5000);
        tv_rack_10000 = (TextView) findViewById(R.id.tv_rack_10000);
        tv_rack_30000 = (TextView) findViewById(R.id.tv_rack_30000);
        // 推荐钱数
        tv_rack_txt_100 = (TextView) findViewById(R.id.tv_rack_txt_100);
        tv_rack_txt_1000 = (TextView) findViewById(R.id.tv_rack_txt_1000);
        tv_rack_txt_3000 = (TextView) findViewById(R.id.tv_rack_txt_3000);
        tv_rack_txt_5000 = (TextView) findViewById(R.id.tv_rack_txt_5000);
        tv_rack_txt_10000 = (TextView) findViewById(R.id.tv_rack_txt_10000);
        tv_rack_txt_30000 = (TextView) findViewById(R.id.tv_rack_txt_30000);
        // 充值
        ll_rack_commend_recharge = (LinearLayout) findViewById(R.id.ll_rack_commend_recharge);
        rack_commend_recharge_one = (RelativeLayout) findViewById(R.id.rack_commend_recharge_one);
        rack_commend_recharge_two = (RelativeLayout) findViewById(R.id.rack_commend_recharge_two);
        rack_commend_recharge_three = (RelativeLayout) findViewById(R.id.rack_commend_recharge_three);
        // 充值
        rack_commend_recharge_more = (TextView) findViewById(R.id.rack_commend_recharge_more);

        // 推荐块
        rlMap.put(0, rl_rack_100);
        // Keys run 0 to 5 in ascending tier order, matching the position argument of
        // setExceptionalBackground and the order of the onClick cases.
        rlMap.put(1, rl_rack_1000);
        rlMap.put(2, rl_rack_3000);
        rlMap.put(3, rl_rack_5000);
        rlMap.put(4, rl_rack_10000);
        rlMap.put(5, rl_rack_30000);
        // 推荐钱数
        tvMap.put(0, tv_rack_100);
        tvMap.put(1, tv_rack_1000);
        tvMap.put(2, tv_rack_3000);
        tvMap.put(3, tv_rack_5000);
        tvMap.put(4, tv_rack_10000);
        tvMap.put(5, tv_rack_30000);
        // 推荐钱数
        txtMap.put(0, tv_rack_txt_100);
        txtMap.put(1, tv_rack_txt_1000);
        txtMap.put(2, tv_rack_txt_3000);
        txtMap.put(3, tv_rack_txt_5000);
        txtMap.put(4, tv_rack_txt_10000);
        txtMap.put(5, tv_rack_txt_30000);
    }

    /**
     * The balance label and the recharge container get no listener. Only the login button, the
     * title, the six tiers and the four recharge entries react to taps.
     */
    private void initEvent() {
        // 登陆
        tv_rack_commend_login.setOnClickListener(this);
        // 标题
        rack_commend_title.setOnClickListener(this);
        // 推荐块
        rl_rack_100.setOnClickListener(this);
        rl_rack_1000.setOnClickListener(this);
        rl_rack_3000.setOnClickListener(this);
        rl_rack_5000.setOnClickListener(this);
        rl_rack_10000.setOnClickListener(this);
        rl_rack_30000.setOnClickListener(this);
        // 充值
        rack_commend_recharge_one.setOnClickListener(this);
        rack_commend_recharge_two.setOnClickListener(this);
        rack_commend_recharge_three.setOnClickListener(this);
        // 充值
        rack_commend_recharge_more.setOnClickListener(this);
    }

    // 显示赞赏初始化
    private void exceptional() {
        // 登录按钮
        tv_rack_commend_login.setVisibility(View.VISIBLE);
        // 赞赏界面
        ll_rack_home_exceptional.setVisibility(View.GONE);
    }

    /**
     * Repeats the onResume login check when a result arrives with code 0
     * (Activity.RESULT_CANCELED) and a "result" extra equal to "resume".
     */
    @ Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null) {
            String back = data.getStringExtra("result");
            if ("resume".equals(back)) {
                // 得到UID，判断是否登录
                getUID();
                // UID "0" means signed out, since getUID forces it when the login preference is
                // off, and Member "-1" also keeps the signed-out view. Any other pair shows the
                // reward panel and fetches the balance.
                if (UID.equals("0")) {
                    // 设置初始化
                    exceptional();
                } else if (Member.equals("-1")) {
                    // 根据服务器是否登录 选择展示UI
                    exceptional();
                } else {
                    // 登录按钮
                    tv_rack_commend_login.setVisibility(View.GONE);
                    // 赞赏界面
                    ll_rack_home_exceptional.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(1027);
                }
            }
        }
    }

    @ Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rack_commend_login:
                // The stored login method picks the flow: "aly" goes through the Aly helper, and
                // anything else opens the full-screen login page with a bottom slide-in.
                String loginmethod = preferences.getLoginmethod(CommentCommendActivity.this);
                if (loginmethod.equals("aly")) {
                    aly.logtoken("BookRead");
                } else {
                    mIntent = new Intent(CommentCommendActivity.this, ThirdLoginFullScreeActivity.class);
                    mIntent.putExtra("XML", "BookRead");
                    startActivity(mIntent);
                    // 跳转动画 本界面弹出动画
                    overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
                break;
            // Tapping the title closes the page with the same fade used by the back key.
            case R.id.rack_commend_title:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Each tier case highlights its block and records the amount. Once a balance has been
            // fetched, it either opens the recharge panel or submits at once through message 1028.
            // Example: with a balance of 250, tapping 100 submits a reward of "100", while tapping
            // 1000 shows the recharge panel and sends nothing. Before the first balance response,
            // a tap only selects the tier.
            case R.id.rl_rack_100:
                // 设置UI 手动提交钱数
                setExceptionalBackground(0);
                // 记录现金
                reward = "100";
                // 第一次 --- null
                if (mCommentCommendInfo != null) {
                    // 判断钱够不够
                    if (Integer.parseInt(mCommentCommendInfo.getUTB()) < 100) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        // The recharge panel is not hidden here; it is recomputed when the 1027
                        // refresh that follows a successful submit returns.
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            // Same flow as the 100 tier with a threshold of 1000. The position, reward text and
            // threshold must stay in step for each tier.
            case R.id.rl_rack_1000:
                // 设置UI 手动提交钱数
                setExceptionalBackground(1);
                // 记录现金
                reward = "1000";
                // 第一次 --- null
                if (mCommentCommendInfo != null) {
                    // 判断钱够不够
                    if (Integer.parseInt(mCommentCommendInfo.getUTB()) < 1000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            // Position 2, reward "3000", threshold 3000.
            case R.id.rl_rack_3000:
                // 设置UI 手动提交钱数
                setExceptionalBackground(2);
                // 记录现金
                reward = "3000";
                // 第一次 --- null
                if (mCommentCommendInfo != null) {
                    // 判断钱够不够
                    if (Integer.parseInt(mCommentCommendInfo.getUTB()) < 3000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            // Position 3, reward "5000", threshold 5000.
            case R.id.rl_rack_5000:
                // 设置UI 手动提交钱数
                setExceptionalBackground(3);
                // 记录现金
                reward = "5000";
                // 第一次 --- null
                if (mCommentCommendInfo != null) {
                    // 判断钱够不够
                    if (Integer.parseInt(mCommentCommendInfo.getUTB()) < 5000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            // Position 4, reward "10000", threshold 10000.
            case R.id.rl_rack_10000:
                // 设置UI 手动提交钱数
                setExceptionalBackground(4);
                // 记录现金
                reward = "10000";
                // 第一次 --- null
                if (mCommentCommendInfo != null) {
                    // 判断钱够不够
                    if (Integer.parseInt(mCommentCommendInfo.getUTB()) < 10000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            // Position 5, reward "30000", threshold 30000.
            case R.id.rl_rack_30000:
                // 设置UI 手动提交钱数
                setExceptionalBackground(5);
                // 记录现金
                reward = "30000";
                // 第一次 --- null
                if (mCommentCommendInfo != null) {
                    // 判断钱够不够
                    if (Integer.parseInt(mCommentCommendInfo.getUTB()) < 30000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            // All four recharge entries lead to the same screen, and none passes a chosen amount.
            case R.id.rack_commend_recharge_one:
                recharge();
                break;
            case R.id.rack_commend_recharge_two:
                recharge();
                break;
            case R.id.rack_commend_recharge_three:
                recharge();
                break;
            case R.id.rack_commend_recharge_more:
                recharge();
                break;
        }
    }

    // 充值抽离
    private void recharge() {
        // Marks the trip so the next onResume refetches the balance after the user comes back.
        isRecharge = false;
        mIntent = new Intent(CommentCommendActivity.this, RechargeHomeActivity.class);
        // The key here is "uID", and the values are those read by the last getUID.
        mIntent.putExtra("uID", UID);
        mIntent.putExtra("token", token);
        startActivity(mIntent);
    }

    /**
     * Runs on first show and on every return, for example from login or recharge, so login state
     * and balance are rechecked each time the page comes forward.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 得到UID，判断是否登录
        getUID();
        if (UID.equals("0")) {
            // 设置初始化
            exceptional();
        } else if (Member.equals("-1")) {
            // 根据服务器是否登录 选择展示UI
            exceptional();
        } else {
            // 登录按钮
            tv_rack_commend_login.setVisibility(View.GONE);
            // 赞赏界面
            ll_rack_home_exceptional.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1027);
        }

        // 充值后操作
        if (!isRecharge) {
            // The flag is reset before sending, so one recharge trip causes one extra refresh.
            // This runs regardless of the login branch above, so a signed-in return sends 1027
            // twice.
            isRecharge = true;
            handler.sendEmptyMessage(1027);
        }
    }

    // Handler：1027 查询用户信息，1028 提交赞赏
    Handler handler = new Handler() {
        // The handler is created while the activity is constructed on the main thread, so
        // handleMessage runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            // Other message codes are ignored, although the request objects above are still
            // rebuilt.
            switch (msg.what) {
                // 用户信息
                case 1027:
                    // The query sends credentials, the item id and fixed doWhat and aType values.
                    // It does not send reward, which is only used locally to decide the recharge
                    // panel.
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "dpPraiseInfo");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("dpID", dpID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.example/phone/praise", params,
                            new RequestCallBack<String>() {
                        // A failed request leaves the previous balance text and panel state
                        // unchanged.
                        @ Override
                        public void onFailure(HttpException arg0, String arg1) {
                        }

                        // Example: balance "500" with reward "1000" gives 500 < 1000, so the
                        // recharge panel shows. If a later refresh returns "1200", the same check
                        // hides it.
                        @ Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // json --- mCommentCommendInfo
                            mCommentCommendInfo = gson.fromJson(arg0.result, CommentCommendInfo.class);
                            // 动态用户信息
                            if (mCommentCommendInfo != null) {
                                // 显示UI
                                rack_tv_commend_money.setText(mCommentCommendInfo.getUTB() + "铜板");
                                // 判断钱够不够
                                if (Integer.parseInt(mCommentCommendInfo.getUTB()) < Integer.parseInt(reward)) {
                                    ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                                } else {
                                    ll_rack_commend_recharge.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    break;
                // 赞赏提交
                case 1028:
                    // Submits the amount currently stored in reward together with uName. The
                    // balance check happens in onClick before this message is sent.
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "addDpPraise");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("dpID", dpID);
                    params.addBodyParameter("reward", reward);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.example/phone/praise", params,
                            new RequestCallBack<String>() {
                        @ Override
                        public void onFailure(HttpException arg0, String arg1) {
                        }

                        // Shows the server message as a toast, then chains 1027 so the displayed
                        // balance and recharge panel follow the server's new figures.
                        @ Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // json --- mPraiseResultInfo
                            mPraiseResultInfo = gson.fromJson(arg0.result, PraiseResultInfo.class);
                            // 动态用户信息
                            if (mPraiseResultInfo != null) {
                                // 显示UI
                                Toast.makeText(UIUtils.getContext(), mPraiseResultInfo.getMSG(), Toast.LENGTH_SHORT)
                                        .show();
                                handler.sendEmptyMessage(1027);
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Reads every row of the person table, and the loop keeps the last row's UID, Token and
     * Member. With no rows, the intent values or those of an earlier read stay. The database is
     * opened and closed on each call.
     */
    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();

        // 判断是否退出登录 --- 前台判断
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            // 返回参数
            UID = "0";
            // When the login preference is false, the user counts as signed out whatever the table
            // holds, and "0" is the value the callers test for.
            token = "0";
            Member = "0";
        }
    }

    /**
     * Walks all six tier positions. The one equal to position gets the selected drawable and red
     * text, and the rest get the normal drawable and dark text. A position outside 0 to 5 clears
     * every highlight.
     */
    private void setExceptionalBackground(int position) {
        for (int i = 0; i < rlMap.size(); i++) {
            if (i == position) {
                rlMap.get(i).setBackgroundResource(R.drawable.rack_money_selector);
                // Padding is set again after the background, because setting a background resource
                // can replace the view's padding with the drawable's.
                rlMap.get(i).setPadding(UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F));
                // 文字
                tvMap.get(i).setTextColor(Color.parseColor("#d00000"));
                txtMap.get(i).setTextColor(Color.parseColor("#d00000"));
            } else {
                rlMap.get(i).setBackgroundResource(R.drawable.rack_money_normal);
                rlMap.get(i).setPadding(UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F));
                // 文字
                tvMap.get(i).setTextColor(Color.parseColor("#141414"));
                txtMap.get(i).setTextColor(Color.parseColor("#141414"));
            }
        }
    }

    /**
     * 返回键关闭本页面
     */
    @ Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page with a fade instead of the default transition, and returning false
        // after finish leaves the event unconsumed. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
