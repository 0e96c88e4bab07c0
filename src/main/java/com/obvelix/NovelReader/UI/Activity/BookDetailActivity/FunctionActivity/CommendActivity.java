/*
 * Shows a book's support screen with three tabs: tipping with 铜板 (copper coins), recommendation
 * votes, and voting in the original-work contest (原创). The launching Intent supplies the book id,
 * login credentials, user name, member flag, starting tab and contest flag. After a login, the
 * credentials are read again from the local SQLite table "person". Each tab is gated: when UID is
 * "0" or Member is "-1", the content panels are hidden and a login overlay is shown. Otherwise
 * onClick stores the request values (reward, vNum, glzType, glzNum) in fields and posts a message
 * code to the Handler, which sends a POST and fills highlighted text from the Gson-parsed reply.
 * After a tip or a vote, the Handler posts the matching info request again so the counts refresh.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.obvelix.NovelReader.http.DataInfo.GanLanInfo;
import com.obvelix.NovelReader.http.DataInfo.PraiseResultInfo;
import com.obvelix.NovelReader.http.DataInfo.RackPraiseInfo;
import com.obvelix.NovelReader.http.DataInfo.VoteResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：推荐
 */

public class CommendActivity extends Activity implements View.OnClickListener {


    private Gson gson;
    /**
     * Active tab: 1 for tipping, 2 for recommendation, 3 for the original contest.
     * onActivityResult reads it to rerun the login gating for the tab that was open when the login
     * screen was left.
     */
    private int bool = 1;
    /**
     * Set to false by recharge() when the recharge screen is opened. onResume sees the false
     * value, sets it back to true and requests the balance once (1027), so a top-up shows up on
     * return.
     */
    private boolean isRecharge = true;
    /**
     * Sentences built in the Handler callbacks: mStartString holds the tipping rank gap,
     * mCommendString the weekly vote total, and mEndString the vote gap.
     */
    private String mStartString,mEndString,mCommendString;
    /**
     * nStart pairs with RCOUNT in mStartString, start with BNUM in mCommendString, and mStart with
     * BCOUNT in mEndString; each is found with indexOf on the sentence that contains that number.
     */
    private int start,nStart,mStart;//高亮数字的起始位置
    private int end,nEnd,mEnd;//高亮数字的结束位置
    /**
     * One red span object is reused for every highlighted number on this screen; it is created
     * once in onCreate.
     */
    private ForegroundColorSpan mSpan;
    /**
     * mSpannableStringBuilder wraps the tipping sentence, mStringBuilder the weekly vote total,
     * and mBuilder the vote gap; each is rebuilt on every reply.
     */
    private SpannableStringBuilder mSpannableStringBuilder,mStringBuilder,mBuilder;
    /**
     * Starts as the launching Intent and is then reused to build the Intents that open the login
     * and recharge screens.
     */
    private Intent mIntent;
    /**
     * Source of the login rows that getUID() reads after a login or a callback.
     */
    private DatabaseHelper mDatabaseHelper;
    //一顶部
    private LinearLayout rack_commend_title;
    /**
     * Header tabs: each tab has a label whose color marks it as selected (#d00000) or not
     * (#969596), plus an underline view that only the selected tab shows.
     */
    private LinearLayout rack_ll_exceptional;
    private TextView rack_tv_exceptional;
    private TextView rack_line_exceptional;
    private LinearLayout rack_ll_commend;
    private TextView rack_tv_commend;
    private TextView rack_line_commend;
    private LinearLayout ll_original;
    private TextView tv_original;
    private TextView tv_line_original;
    //二打赏界面
    private LinearLayout ll_rack_home_exceptional;
    /**
     * Shows how many 铜板 the book still needs to move up one place in the ranking; filled by the
     * 1027 reply.
     */
    private TextView tv_rack_exceptional_comment;
    /**
     * The six amount tiles for 100, 1000, 3000, 5000, 10000 and 30000 each have a layout, an
     * amount text and a caption. They are indexed 0 to 5 in the maps below in that order.
     */
    private RelativeLayout rl_rack_100;
    private TextView tv_rack_100;
    private TextView tv_rack_txt_100;
    private RelativeLayout rl_rack_1000;
    private TextView tv_rack_1000;
    private TextView tv_rack_txt_1000;
    private RelativeLayout rl_rack_3000;
    private TextView tv_rack_3000;
    private TextView tv_rack_txt_3000;
    private RelativeLayout rl_rack_5000;
    private TextView tv_rack_5000;
    private TextView tv_rack_txt_5000;
    private RelativeLayout rl_rack_10000;
    private TextView tv_rack_10000;
    private TextView tv_rack_txt_10000;
    private RelativeLayout rl_rack_30000;
    private TextView tv_rack_30000;
    private TextView tv_rack_txt_30000;

    /**
     * Login overlay. It is visible whenever the current tab is in its logged-out state, and
     * tapping it starts a login.
     */
    private TextView tv_rack_commend_login;
    //三推荐界面
    private LinearLayout ll_rack_home_commend;
    /**
     * Weekly vote total with BNUM highlighted; tv_rack_home_commend_end below holds the gap with
     * BCOUNT highlighted.
     */
    private TextView tv_rack_home_commend;
    /**
     * Tapping the buttons 1, 2 and 3 votes 1, 3 and 5 tickets; the "all" button votes the UNUM
     * tickets left today.
     */
    private TextView tv_rack_commend_1;
    private TextView tv_rack_commend_2;
    private TextView tv_rack_commend_3;
    private TextView tv_rack_commend_all;
    private TextView tv_rack_home_commend_end;
    /**
     * Balance line showing UTB followed by "铜板"; it sits inside the tipping panel.
     */
    private TextView rack_tv_commend_money;
    /**
     * Shows the tickets left today (UNUM) from the 1029 reply.
     */
    private TextView tv_rack_bill_number;
    /**
     * Recharge prompt. It is shown when the known balance is below the chosen reward, and hidden
     * when the user switches to the vote tab.
     */
    private LinearLayout ll_rack_commend_recharge;
    /**
     * Used only for login, when the stored login method equals "aly".
     */
    private Aly aly;
    //四原创界面
    private LinearLayout ll_home_original;
    /**
     * Shown instead of ll_list_original when isPk is not "1"; in that case no contest request is
     * sent.
     */
    private LinearLayout ll_never_original;
    private LinearLayout ll_list_original;
    private TextView tv_pk_rank;
    private TextView tv_all_pk;
    /**
     * Row N (1 to 5) shows the remaining count GLZA to GLZE. tv_one_touN votes 1 with glzType
     * 100N, and tv_all_touN votes that whole remaining count.
     */
    private TextView tv_number1;
    private TextView tv_one_tou1;
    private TextView tv_all_tou1;
    private TextView tv_number2;
    private TextView tv_one_tou2;
    private TextView tv_all_tou2;
    private TextView tv_number3;
    private TextView tv_one_tou3;
    private TextView tv_all_tou3;
    private TextView tv_number4;
    private TextView tv_one_tou4;
    private TextView tv_all_tou4;
    private TextView tv_number5;
    private TextView tv_one_tou5;
    private TextView tv_all_tou5;
    //充值页面
    private RelativeLayout rack_commend_recharge_one;
    private RelativeLayout rack_commend_recharge_two;
    private RelativeLayout rack_commend_recharge_three;
    private TextView rack_commend_recharge_more;
    //Map
    private Map<Integer, RelativeLayout> rlMap;
    private Map<Integer, TextView> tvMap;
    private Map<Integer, TextView> txtMap;
    private Map<Integer, TextView> commendMap;
    //request
    private String bID = "";
    /**
     * Number of tickets to send with message 1030; set by onClick just before the message is
     * posted.
     */
    private String vNum = "";
    private String uName = "";
    /**
     * Chosen tip amount. It starts at "100" to match tile 0, is sent with 1028, and is compared
     * with the balance in the 1027 reply.
     */
    private String reward = "100";
    /**
     * UID "0" means logged out; getUID sets it to "0" when the login preference is false. The tabs
     * also treat Member "-1" as not allowed.
     */
    private String UID = "";
    private String token = "";
    private String Member = "";
    /**
     * When type is "1" the screen opens on the tipping tab; any other value opens the original
     * contest tab.
     */
    private String type = "";
    /**
     * When isPk is "1" the contest list is shown and its counts are fetched with 1638.
     */
    private String isPk = "";
    //原创PK排行
    private int startPk,endPk;//排名数字的起止位置
    /**
     * For example, a PKVALUE of "1200" gives 4, so characters 0 to 4 of mAllPk are highlighted.
     */
    private int mEndPk;//PK值的长度
    private String mPkRank,mAllPk;//排名,PK值
    private SpannableStringBuilder mRankBuilder,mPkBuilder;
    //原创投票
    private String glzType = "";
    private String glzNum = "";

    /**
     * json
     */
    private PraiseResultInfo mPraiseResultInfo;
    /**
     * The last parsed replies, kept so later taps can use them: UTB for the balance check, UNUM
     * for the vote-all button and GLZA to GLZE for the contest vote-all buttons. Each stays null
     * until its first successful reply, and the dependent taps then do nothing or show a toast.
     */
    private RackPraiseInfo mRackPraiseInfo;
    private VoteResultInfo mVoteResultInfo;
    private GanLanInfo mGanLanInfo;


    /**
     * Sets up the window, reads the Intent extras, creates the maps, and looks up views before
     * wiring listeners, because initEvent needs the views. It then opens the starting tab in its
     * logged-in or logged-out state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView is called, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = CommendActivity.this.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.black_20));
        CommendActivity.this.setContentView(R.layout.rack_commend_dialog);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(CommendActivity.this.getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), false);
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        // The new Intent is replaced at once by the launching Intent on the next line.
        mIntent = new Intent();
        mIntent = getIntent();
        bID = mIntent.getStringExtra("bookId")+"";
        UID = mIntent.getStringExtra("UID")+"";
        token = mIntent.getStringExtra("token")+"";
        uName = mIntent.getStringExtra("uName")+"";
        Member = mIntent.getStringExtra("Member")+"";
        type = mIntent.getStringExtra("type")+"";
        isPk = mIntent.getStringExtra("isPk")+"";
        // The maps are created here because findView fills them; they would be null inside
        // findView if created after it.
        rlMap = new HashMap<Integer, RelativeLayout>();
        tvMap = new HashMap<Integer, TextView>();
        txtMap = new HashMap<Integer, TextView>();
        commendMap = new HashMap<Integer, TextView>();
        aly = new Aly(CommendActivity.this);
        mSpan = new ForegroundColorSpan(Color.parseColor("#d00000"));
        findView();
        initEvent();

        // For example, type "1", UID "42" and Member "0" hide the overlay, post 1027 to fetch the
        // balance and rank, and show the tipping panel; UID "0" instead shows only the tipping
        // header with the overlay.
        if (type.equals("1")) {
            if (UID.equals("0")) {
                exceptional();
            } else {
                if (Member.equals("-1")) {
                    exceptional();
                } else {
                    tv_rack_commend_login.setVisibility(View.GONE);
                    handler.sendEmptyMessage(1027);//本周排行，餘额信息
                    onClickExceptional(true);
                }
            }
        } else {
            // bool is set to 3 so that a later login result reruns the contest gating rather than
            // the tipping gating.
            bool = 3;
            if (UID.equals("0")) {
                notOriginal();
            } else {
                if (Member.equals("-1")) {
                    notOriginal();
                } else {
                    original();
                }
            }
        }
    }

    /**
     * Binds every view to its field and fills the index maps. Entry i of each map must belong to
     * the same tile, because onClick passes the tile's index to setExceptionalBackground and sets
     * reward to that tile's amount.
     */
    private void findView() {
        //遮罩层
        tv_rack_commend_login = (TextView) findViewById(R.id.tv_rack_commend_login);
        //一顶部
        rack_commend_title = (LinearLayout) findViewById(R.id.rack_commend_title);
        rack_ll_exceptional = (LinearLayout) findViewById(R.id.rack_ll_exceptional);
        rack_tv_exceptional = (TextView) findViewById(R.id.rack_tv_exceptional);
        rack_line_exceptional = (TextView) findViewById(R.id.rack_line_exceptional);
        rack_ll_commend = (LinearLayout) findViewById(R.id.rack_ll_commend);
        rack_tv_commend = (TextView) findViewById(R.id.rack_tv_commend);
        rack_line_commend = (TextView) findViewById(R.id.rack_line_commend);
        ll_original = (LinearLayout) findViewById(R.id.ll_original);
        tv_original = (TextView) findViewById(R.id.tv_original);
        tv_line_original = (TextView) findViewById(R.id.tv_line_original);
        //四原创界面
        ll_home_original = (LinearLayout) findViewById(R.id.ll_home_original);
        ll_never_original = (LinearLayout) findViewById(R.id.ll_never_original);
        ll_list_original = (LinearLayout) findViewById(R.id.ll_list_original);
        tv_pk_rank = (TextView) findViewById(R.id.tv_pk_rank);
        tv_all_pk = (TextView) findViewById(R.id.tv_all_pk);
        tv_number1 = (TextView) findViewById(R.id.tv_number1);
        tv_one_tou1 = (TextView) findViewById(R.id.tv_one_tou1);
        tv_all_tou1 = (TextView) findViewById(R.id.tv_all_tou1);
        tv_number2 = (TextView) findViewById(R.id.tv_number2);
        tv_one_tou2 = (TextView) findViewById(R.id.tv_one_tou2);
        tv_all_tou2 = (TextView) findViewById(R.id.tv_all_tou2);
        tv_number3 = (TextView) findViewById(R.id.tv_number3);
        tv_one_tou3 = (TextView) findViewById(R.id.tv_one_tou3);
        tv_all_tou3 = (TextView) findViewById(R.id.tv_all_tou3);
        tv_number4 = (TextView) findViewById(R.id.tv_number4);
        tv_one_tou4 = (TextView) findViewById(R.id.tv_one_tou4);
        tv_all_tou4 = (TextView) findViewById(R.id.tv_all_tou4);
        tv_number5 = (TextView) findViewById(R.id.tv_number5);
        tv_one_tou5 = (TextView) findViewById(R.id.tv_one_tou5);
        tv_all_tou5 = (TextView) findViewById(R.id.tv_all_tou5);
        //二打赏界面
        ll_rack_home_exceptional = (LinearLayout) findViewById(R.id.ll_rack_home_exceptional);
        tv_rack_exceptional_comment = (TextView) findViewById(R.id.tv_rack_exceptional_comment);
        rl_rack_100 = (RelativeLayout) findViewById(R.id.rl_rack_100);
        tv_rack_100 = (TextView) findViewById(R.id.tv_rack_100);
        tv_rack_txt_100 = (TextView) findViewById(R.id.tv_rack_txt_100);
        rl_rack_1000 = (RelativeLayout) findViewById(R.id.rl_rack_1000);
        tv_rack_1000 = (TextView) findViewById(R.id.tv_rack_1000);
        tv_rack_txt_1000 = (TextView) findViewById(R.id.tv_rack_txt_1000);
        rl_rack_3000 = (RelativeLayout) findViewById(R.id.rl_rack_3000);
        tv_rack_3000 = (TextView) findViewById(R.id.tv_rack_3000);
        tv_rack_txt_3000 = (TextView) findViewById(R.id.tv_rack_txt_3000);
        rl_rack_5000 = (RelativeLayout) findViewById(R.id.rl_rack_5000);
        tv_rack_5000 = (TextView) findViewById(R.id.tv_rack_5000);
        tv_rack_txt_5000 = (TextView) findViewById(R.id.tv_rack_txt_5000);
        rl_rack_10000 = (RelativeLayout) findViewById(R.id.rl_rack_10000);
        tv_rack_10000 = (TextView) findViewById(R.id.tv_rack_10000);
        tv_rack_txt_10000 = (TextView) findViewById(R.id.tv_rack_txt_10000);
        rl_rack_30000 = (RelativeLayout) findViewById(R.id.rl_rack_30000);
        tv_rack_30000 = (TextView) findViewById(R.id.tv_rack_30000);
        tv_rack_txt_30000 = (TextView) findViewById(R.id.tv_rack_txt_30000);
        rack_tv_commend_money = (TextView) findViewById(R.id.rack_tv_commend_money);
        //三推荐界面
        ll_rack_home_commend = (LinearLayout) findViewById(R.id.ll_rack_home_commend);
        tv_rack_home_commend = (TextView) findViewById(R.id.tv_rack_home_commend);
        tv_rack_home_commend_end = (TextView) findViewById(R.id.tv_rack_home_commend_end);
        tv_rack_bill_number = (TextView) findViewById(R.id.tv_rack_bill_number);
        tv_rack_commend_1 = (TextView) findViewById(R.id.tv_rack_commend_1);
        tv_rack_commend_2 = (TextView) findViewById(R.id.tv_rack_commend_2);
        tv_rack_commend_3 = (TextView) findViewById(R.id.tv_rack_commend_3);
        tv_rack_commend_all = (TextView) findViewById(R.id.tv_rack_commend_all);
        ll_rack_commend_recharge = (LinearLayout) findViewById(R.id.ll_rack_commend_recharge);
        //充值页面
        rack_commend_recharge_one = (RelativeLayout) findViewById(R.id.rack_commend_recharge_one);
        rack_commend_recharge_two = (RelativeLayout) findViewById(R.id.rack_commend_recharge_two);
        rack_commend_recharge_three = (RelativeLayout) findViewById(R.id.rack_commend_recharge_three);
        rack_commend_recharge_more = (TextView) findViewById(R.id.rack_commend_recharge_more);
        //Map
        rlMap.put(0, rl_rack_100);
        rlMap.put(1, rl_rack_1000);
        rlMap.put(2, rl_rack_3000);
        rlMap.put(3, rl_rack_5000);
        rlMap.put(4, rl_rack_10000);
        rlMap.put(5, rl_rack_30000);
        tvMap.put(0, tv_rack_100);
        tvMap.put(1, tv_rack_1000);
        tvMap.put(2, tv_rack_3000);
        tvMap.put(3, tv_rack_5000);
        tvMap.put(4, tv_rack_10000);
        tvMap.put(5, tv_rack_30000);
        txtMap.put(0, tv_rack_txt_100);
        txtMap.put(1, tv_rack_txt_1000);
        txtMap.put(2, tv_rack_txt_3000);
        txtMap.put(3, tv_rack_txt_5000);
        txtMap.put(4, tv_rack_txt_10000);
        txtMap.put(5, tv_rack_txt_30000);
        commendMap.put(0, tv_rack_commend_1);commendMap.put(0, tv_rack_commend_2);commendMap.put(0, tv_rack_commend_3);commendMap.put(0, tv_rack_commend_all);
    }

    /**
     * Sends every clickable view to the single onClick in this class, which dispatches by view id.
     * It must run after findView, since the listeners are set on those fields.
     */
    private void initEvent() {
        tv_rack_commend_login.setOnClickListener(this);
        rack_commend_title.setOnClickListener(this);
        rack_ll_exceptional.setOnClickListener(this);
        rack_ll_commend.setOnClickListener(this);
        rl_rack_100.setOnClickListener(this);
        rl_rack_1000.setOnClickListener(this);
        rl_rack_3000.setOnClickListener(this);
        rl_rack_5000.setOnClickListener(this);
        rl_rack_10000.setOnClickListener(this);
        rl_rack_30000.setOnClickListener(this);
        tv_rack_commend_1.setOnClickListener(this);
        tv_rack_commend_2.setOnClickListener(this);
        tv_rack_commend_3.setOnClickListener(this);
        tv_rack_commend_all.setOnClickListener(this);
        rack_commend_recharge_one.setOnClickListener(this);
        rack_commend_recharge_two.setOnClickListener(this);
        rack_commend_recharge_three.setOnClickListener(this);
        rack_commend_recharge_more.setOnClickListener(this);
        ll_original.setOnClickListener(this);
        //原创投票
        tv_one_tou1.setOnClickListener(this);
        tv_all_tou1.setOnClickListener(this);
        tv_one_tou2.setOnClickListener(this);
        tv_all_tou2.setOnClickListener(this);
        tv_one_tou3.setOnClickListener(this);
        tv_all_tou3.setOnClickListener(this);
        tv_one_tou4.setOnClickListener(this);
        tv_all_tou4.setOnClickListener(this);
        tv_one_tou5.setOnClickListener(this);
        tv_all_tou5.setOnClickListener(this);
    }

    /**
     * Logged-out state of the tipping tab: it marks the tipping header as selected, hides both
     * content panels and shows the login overlay.
     */
    private void exceptional() {
        rack_tv_exceptional.setTextColor(Color.parseColor("#d00000"));
        rack_tv_commend.setTextColor(Color.parseColor("#969596"));
        tv_original.setTextColor(Color.parseColor("#969596"));
        rack_line_exceptional.setVisibility(View.VISIBLE);
        rack_line_commend.setVisibility(View.GONE);
        tv_line_original.setVisibility(View.GONE);
        ll_rack_home_exceptional.setVisibility(View.GONE);
        ll_rack_home_commend.setVisibility(View.GONE);
        tv_rack_commend_login.setVisibility(View.VISIBLE);
    }
    /**
     * Logged-out state of the recommendation tab; it matches exceptional() except that the
     * recommendation header is selected.
     */
    private void commend() {
        rack_tv_exceptional.setTextColor(Color.parseColor("#969596"));
        rack_tv_commend.setTextColor(Color.parseColor("#d00000"));
        tv_original.setTextColor(Color.parseColor("#969596"));
        rack_line_exceptional.setVisibility(View.GONE);
        rack_line_commend.setVisibility(View.VISIBLE);
        tv_line_original.setVisibility(View.GONE);
        ll_rack_home_exceptional.setVisibility(View.GONE);
        ll_rack_home_commend.setVisibility(View.GONE);
        tv_rack_commend_login.setVisibility(View.VISIBLE);
    }
    /**
     * Logged-out state of the contest tab. Unlike the two above, it also hides the contest panel.
     */
    private void notOriginal() {
        rack_tv_exceptional.setTextColor(Color.parseColor("#969596"));
        rack_tv_commend.setTextColor(Color.parseColor("#969596"));
        tv_original.setTextColor(Color.parseColor("#d00000"));
        rack_line_exceptional.setVisibility(View.GONE);
        rack_line_commend.setVisibility(View.GONE);
        tv_line_original.setVisibility(View.VISIBLE);
        ll_rack_home_exceptional.setVisibility(View.GONE);
        ll_rack_home_commend.setVisibility(View.GONE);
        ll_home_original.setVisibility(View.GONE);
        tv_rack_commend_login.setVisibility(View.VISIBLE);
    }
    /**
     * Logged-in state of the contest tab. It shows the contest panel and hides the overlay, then
     * uses isPk to choose between the vote list (with a 1638 fetch) and the panel shown when the
     * book is not in the contest.
     */
    private void original() {
        rack_tv_exceptional.setTextColor(Color.parseColor("#969596"));
        rack_tv_commend.setTextColor(Color.parseColor("#969596"));
        tv_original.setTextColor(Color.parseColor("#d00000"));
        rack_line_exceptional.setVisibility(View.GONE);
        rack_line_commend.setVisibility(View.GONE);
        tv_line_original.setVisibility(View.VISIBLE);
        ll_rack_home_exceptional.setVisibility(View.GONE);
        ll_rack_home_commend.setVisibility(View.GONE);
        ll_home_original.setVisibility(View.VISIBLE);
        tv_rack_commend_login.setVisibility(View.GONE);
        if (isPk.equals("1")) {
            ll_never_original.setVisibility(View.GONE);
            ll_list_original.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1638);//原创投票信息
        } else {
            ll_never_original.setVisibility(View.VISIBLE);
            ll_list_original.setVisibility(View.GONE);
        }
    }

    /**
     * Only result code 1, which comes back from the login screen, is handled. The credentials are
     * reloaded from the database and the gating for the tab stored in bool is run again; any other
     * code leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {//登录界面返回值
            getUID();
            // For example, with bool 2, UID "42" and Member "0", the overlay is hidden, 1029
            // fetches the vote info and the vote panel is shown.
            if (bool == 1) {
                if (UID.equals("0")) {
                    exceptional();
                } else {
                    if (Member.equals("-1")) {
                        exceptional();
                    } else {
                        tv_rack_commend_login.setVisibility(View.GONE);
                        handler.sendEmptyMessage(1027);//本周排行，餘额信息
                        onClickExceptional(true);
                    }
                }
            } else if (bool == 2) {
                if (UID.equals("0")) {
                    commend();
                } else {
                    if (Member.equals("-1")) {
                        commend();
                    } else {
                        tv_rack_commend_login.setVisibility(View.GONE);
                        handler.sendEmptyMessage(1029);//本周排行，餘额信息
                        onClickExceptional(false);
                    }
                }
            } else {
                if (UID.equals("0")) {
                    notOriginal();
                } else {
                    if (Member.equals("-1")) {
                        notOriginal();
                    } else {
                        original();
                    }
                }
            }
        }
    }

    /**
     * Runs every server call for this screen. Each message code builds its own POST from the
     * current field values, and the reply callbacks write into the cached reply fields and the
     * views. Because the Handler is created as a field of the Activity, it is bound to the thread
     * that builds the Activity, so handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Fresh params and a fresh client for each message, so parameters from one request
            // never carry over into the next.
            RequestParams params = new RequestParams();
            final HttpUtils utils = new HttpUtils();
            gson = new Gson();
            // 1027 gets the tipping info, 1028 sends a tip, 1029 gets the vote info, 1030 sends
            // votes, 1638 gets the contest info and 1639 sends a contest vote; any other code does
            // nothing.
            switch (msg.what) {
                case 1027:
                    //获取打赏信息
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "bookPraiseInfo");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("bID", bID);
                    // The mType parameter is added only when UIUtils.IsHuaWei() returns true.
                    if (UIUtils.IsHuaWei()) {
                        params.addBodyParameter("mType", UIUtils.getPhoneName());
                    }
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/praise", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mRackPraiseInfo = gson.fromJson(responseInfo.result, RackPraiseInfo.class);
                            if (mRackPraiseInfo != null) {
                                // For example, an RCOUNT of "250" gives "还差250铜板 就可以前进一名！". The
                                // prefix holds no digits, so indexOf finds the number at 2, nEnd
                                // is 5, and "250" is colored.
                                mStartString = "还差"+mRackPraiseInfo.getRCOUNT()+"铜板 就可以前进一名！";
                                nStart = mStartString.indexOf(mRackPraiseInfo.getRCOUNT());
                                nEnd = nStart+mRackPraiseInfo.getRCOUNT().length();
                                mSpannableStringBuilder = new SpannableStringBuilder(mStartString);
                                mSpannableStringBuilder.setSpan(mSpan, nStart, nEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv_rack_exceptional_comment.setText(mSpannableStringBuilder);
                                rack_tv_commend_money.setText(mRackPraiseInfo.getUTB()+"铜板");
                                // Reuses the chosen reward, so after a refresh the prompt follows
                                // the last selected tile. For example, a UTB of "80" with reward
                                // "100" shows the prompt, while "500" hides it.
                                if (Integer.parseInt(mRackPraiseInfo.getUTB()) < Integer.parseInt(reward)) {
                                    ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                                } else {
                                    ll_rack_commend_recharge.setVisibility(View.GONE);
                                }
                            }
                        }
                        // A failed request is ignored, so the views keep their previous values.
                        @Override
                        public void onFailure(HttpException e, String s) {}
                    });
                    break;
                // Sends the current reward. On any parsed reply the server message is shown and
                // 1027 is posted again, so the balance and rank gap refresh.
                case 1028:
                    //打赏
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "addBookPraise");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("reward", reward);
                    if (UIUtils.IsHuaWei()) {
                        params.addBodyParameter("mType", UIUtils.getPhoneName());
                    }
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/praise", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mPraiseResultInfo = gson.fromJson(responseInfo.result, PraiseResultInfo.class);
                            if (mPraiseResultInfo != null) {
                                Toast.makeText(UIUtils.getContext(), mPraiseResultInfo.getMSG(), Toast.LENGTH_SHORT).show();
                                handler.sendEmptyMessage(1027);//本周排行，餘额信息
                            } else {
                                UIUtils.showToast("服务器正忙，打赏暂未成功！");
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {}
                    });
                    break;
                // Same flow as 1027 but for the vote counts: a reply fills the weekly total, the
                // rank gap and the tickets left today.
                case 1029:
                    //推荐票信息
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "info");
                    params.addBodyParameter("bID", bID);
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/vote", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mVoteResultInfo = gson.fromJson(responseInfo.result, VoteResultInfo.class);
                            if (mVoteResultInfo != null) {
                                // For example, a BNUM of "12" gives "本周已有12推荐票，" with start 4 and
                                // end 6. A BCOUNT of "3" gives "还差3票 就可以前进一名！" with mStart 2 and
                                // mEnd 3. Neither fixed prefix contains digits, so indexOf hits
                                // the number.
                                mCommendString = "本周已有"+mVoteResultInfo.getBNUM()+"推荐票，";
                                mEndString = "还差"+mVoteResultInfo.getBCOUNT()+"票 就可以前进一名！";
                                start = mCommendString.indexOf(mVoteResultInfo.getBNUM());
                                end = start+mVoteResultInfo.getBNUM().length();
                                mStart = mEndString.indexOf(mVoteResultInfo.getBCOUNT());
                                mEnd = mStart+mVoteResultInfo.getBCOUNT().length();
                                mStringBuilder = new SpannableStringBuilder(mCommendString);
                                mBuilder = new SpannableStringBuilder(mEndString);
                                mStringBuilder.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                mBuilder.setSpan(mSpan, mStart, mEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv_rack_home_commend.setText(mStringBuilder);
                                tv_rack_home_commend_end.setText(mBuilder);
                                tv_rack_bill_number.setText("(今日剩余："+mVoteResultInfo.getUNUM()+"张)");
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {}
                    });
                    break;
                // Sends vNum tickets. A parsed reply shows its message and posts 1029, so the
                // counts and the tickets left refresh.
                case 1030:
                    //推荐票
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "add");
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("vNum", vNum);
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/vote", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mPraiseResultInfo = gson.fromJson(responseInfo.result, PraiseResultInfo.class);
                            if (mPraiseResultInfo != null) {
                                Toast.makeText(UIUtils.getContext(), mPraiseResultInfo.getMSG(), Toast.LENGTH_SHORT).show();
                                handler.sendEmptyMessage(1029);//本周排行，餘额信息
                            } else {
                                UIUtils.showToast("服务器正忙，推荐暂未成功！");
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {}
                    });
                    break;
                // Gets the contest rank, PK value and the five remaining counters. Unlike the
                // tipping and vote requests, both a null parse and an HTTP failure show the
                // server-busy toast.
                case 1638:
                    //原创投票信息
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "ganlanzhiInfo");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("bID", bID);
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/ganlanzhi", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mGanLanInfo = gson.fromJson(responseInfo.result, GanLanInfo.class);
                            if (mGanLanInfo != null) {
                                // For example, a PKPLACE of "7" gives "目前为原创大赛第 7 名 ( ". The 7
                                // sits at index 9, so startPk is 9 and endPk is 10. The PK value
                                // opens mAllPk, so its highlight starts at 0.
                                mPkRank = "目前为原创大赛第 "+mGanLanInfo.getPKPLACE()+" 名 ( ";
                                mAllPk = mGanLanInfo.getPKVALUE()+" PK值)";
                                startPk = mPkRank.indexOf(mGanLanInfo.getPKPLACE());
                                endPk = startPk+mGanLanInfo.getPKPLACE().length();
                                mEndPk = mGanLanInfo.getPKVALUE().length();
                                mRankBuilder = new SpannableStringBuilder(mPkRank);
                                mPkBuilder = new SpannableStringBuilder(mAllPk);
                                mRankBuilder.setSpan(mSpan, startPk, endPk, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                mPkBuilder.setSpan(mSpan, 0, mEndPk, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv_pk_rank.setText(mRankBuilder);
                                tv_all_pk.setText(mPkBuilder);
                                // Each counter label shows how many votes remain for that counter;
                                // tv_all_touN later sends the same count.
                                tv_number1.setText("(剩余："+mGanLanInfo.getGLZA()+")");
                                tv_number2.setText("(剩余："+mGanLanInfo.getGLZB()+")");
                                tv_number3.setText("(剩余："+mGanLanInfo.getGLZC()+")");
                                tv_number4.setText("(剩余："+mGanLanInfo.getGLZD()+")");
                                tv_number5.setText("(剩余："+mGanLanInfo.getGLZE()+")");
                            } else {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Sends glzNum votes for the counter glzType. A parsed reply shows its message and
                // posts 1638 again, so the remaining counts refresh.
                case 1639:
                    //原创投票
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "addGanlanzhi");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("glzType", glzType);
                    params.addBodyParameter("glzNum", glzNum);
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/ganlanzhi", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mPraiseResultInfo = gson.fromJson(responseInfo.result, PraiseResultInfo.class);
                            if (mPraiseResultInfo != null) {
                                UIUtils.showToast(mPraiseResultInfo.getMSG());
                                handler.sendEmptyMessage(1638);
                            } else {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single click dispatcher for every view wired in initEvent. Taps on tabs set bool and rerun
     * the login gating, and taps on amounts or votes set the request fields before posting the
     * matching Handler message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title area closes the screen with the same fade the back key uses.
            case R.id.rack_commend_title:
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.rack_ll_exceptional://打赏
                // bool is stored before the gating, so a login started from this tab returns to
                // it.
                bool = 1;
                if (UID.equals("0")) {
                    exceptional();
                } else {
                    if (Member.equals("-1")) {
                        exceptional();
                    } else {
                        tv_rack_commend_login.setVisibility(View.GONE);
                        handler.sendEmptyMessage(1027);//本周排行，餘额信息
                        onClickExceptional(true);
                    }
                }
                break;
            case R.id.rack_ll_commend://推荐
                bool = 2;
                // The recharge prompt belongs to the tipping balance, so it is hidden on the vote
                // tab whatever the login state.
                ll_rack_commend_recharge.setVisibility(View.GONE);
                if (UID.equals("0")) {
                    commend();
                } else {
                    if (Member.equals("-1")) {
                        commend();
                    } else {
                        tv_rack_commend_login.setVisibility(View.GONE);
                        handler.sendEmptyMessage(1029);//本周排行，餘额信息
                        onClickExceptional(false);
                    }
                }
                break;
            // Each amount tile highlights itself, stores its amount as reward, and checks the
            // cached balance. For example, with a UTB of "500", tapping 1000 shows the recharge
            // prompt, while tapping 100 posts 1028 at once. If the balance has not loaded yet,
            // nothing is sent.
            case R.id.rl_rack_100:
                setExceptionalBackground(0);
                reward = "100";
                if (mRackPraiseInfo != null) {
                    if (Integer.parseInt(mRackPraiseInfo.getUTB()) < 100) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            case R.id.rl_rack_1000:
                setExceptionalBackground(1);
                reward = "1000";
                if (mRackPraiseInfo != null) {
                    if (Integer.parseInt(mRackPraiseInfo.getUTB()) < 1000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            case R.id.rl_rack_3000:
                setExceptionalBackground(2);
                reward = "3000";
                if (mRackPraiseInfo != null) {
                    if (Integer.parseInt(mRackPraiseInfo.getUTB()) < 3000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            case R.id.rl_rack_5000:
                setExceptionalBackground(3);
                reward = "5000";
                if (mRackPraiseInfo != null) {
                    if (Integer.parseInt(mRackPraiseInfo.getUTB()) < 5000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            case R.id.rl_rack_10000:
                setExceptionalBackground(4);
                reward = "10000";
                if (mRackPraiseInfo != null) {
                    if (Integer.parseInt(mRackPraiseInfo.getUTB()) < 10000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            case R.id.rl_rack_30000:
                setExceptionalBackground(5);
                reward = "30000";
                if (mRackPraiseInfo != null) {
                    if (Integer.parseInt(mRackPraiseInfo.getUTB()) < 30000) {
                        ll_rack_commend_recharge.setVisibility(View.VISIBLE);
                    } else {
                        handler.sendEmptyMessage(1028);
                    }
                }
                break;
            // The three fixed vote buttons send 1, 3 and 5 tickets in turn; the server decides
            // whether enough remain.
            case R.id.tv_rack_commend_1:
                vNum = "1";
                handler.sendEmptyMessage(1030);
                break;
            case R.id.tv_rack_commend_2:
                vNum = "3";
                handler.sendEmptyMessage(1030);
                break;
            case R.id.tv_rack_commend_3:
                vNum = "5";
                handler.sendEmptyMessage(1030);
                break;
            // Votes every ticket left today (UNUM). Nothing happens until a 1029 reply has been
            // cached.
            case R.id.tv_rack_commend_all:
                if (mVoteResultInfo != null) {
                    vNum = mVoteResultInfo.getUNUM()+"";
                    handler.sendEmptyMessage(1030);
                }
                break;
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
            // Stores the contest tab as active and applies the same gating as onCreate, with
            // original() also deciding whether to fetch 1638.
            case R.id.ll_original:
                bool = 3;
                if (UID.equals("0")) {
                    notOriginal();
                } else {
                    if (Member.equals("-1")) {
                        notOriginal();
                    } else {
                        original();
                    }
                }
                break;
            // Sends one vote for counter 1001. The one-vote buttons do not need the cached contest
            // reply.
            case R.id.tv_one_tou1:
                glzType = "1001";glzNum = "1";
                handler.sendEmptyMessage(1639);
                break;
            // Sends the whole remaining count of counter A (GLZA). If no 1638 reply is cached, the
            // server-busy toast is shown instead.
            case R.id.tv_all_tou1:
                if (mGanLanInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                } else {
                    glzType = "1001";glzNum = ""+mGanLanInfo.getGLZA();
                    handler.sendEmptyMessage(1639);
                }
                break;
            case R.id.tv_one_tou2:
                glzType = "1002";glzNum = "1";
                handler.sendEmptyMessage(1639);
                break;
            case R.id.tv_all_tou2:
                if (mGanLanInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                } else {
                    glzType = "1002";glzNum = ""+mGanLanInfo.getGLZB();
                    handler.sendEmptyMessage(1639);
                }
                break;
            case R.id.tv_one_tou3:
                glzType = "1003";glzNum = "1";
                handler.sendEmptyMessage(1639);
                break;
            case R.id.tv_all_tou3:
                if (mGanLanInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                } else {
                    glzType = "1003";glzNum = ""+mGanLanInfo.getGLZC();
                    handler.sendEmptyMessage(1639);
                }
                break;
            case R.id.tv_one_tou4:
                glzType = "1004";glzNum = "1";
                handler.sendEmptyMessage(1639);
                break;
            case R.id.tv_all_tou4:
                if (mGanLanInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                } else {
                    glzType = "1004";glzNum = ""+mGanLanInfo.getGLZD();
                    handler.sendEmptyMessage(1639);
                }
                break;
            case R.id.tv_one_tou5:
                glzType = "1005";glzNum = "1";
                handler.sendEmptyMessage(1639);
                break;
            case R.id.tv_all_tou5:
                if (mGanLanInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                } else {
                    glzType = "1005";glzNum = ""+mGanLanInfo.getGLZE();
                    handler.sendEmptyMessage(1639);
                }
                break;
            // The stored login method picks the route: "aly" hands the login to aly.logtoken, and
            // any other value opens the full-screen login Activity with extra "XML" set to
            // "BookReadnew". onResume picks up the result through the callback preference.
            case R.id.tv_rack_commend_login:
                if (preferences.getLoginmethod(CommendActivity.this).equals("aly")) {//阿里云方式登录
                    aly.logtoken("BookReadnew");
                } else {
                    mIntent = new Intent(CommendActivity.this, ThirdLoginFullScreeActivity.class);
                    mIntent.putExtra("XML", "BookReadnew");
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks isRecharge false before opening the recharge screen with the current credentials, so
     * onResume requests the balance again on return.
     */
    private void recharge() {
        isRecharge = false;
        mIntent = new Intent(CommendActivity.this, RechargeHomeActivity.class);
        mIntent.putExtra("uID",UID);
        mIntent.putExtra("token",token);
        startActivity(mIntent);
    }

    /**
     * Handles two kinds of return. If the callback preference is set, it clears it, reloads the
     * credentials, and for an allowed user opens the tipping panel no matter which tab was active;
     * the empty branches leave the view unchanged. After returning from recharge, it requests the
     * balance again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (preferences.getCallback(CommendActivity.this)) {
            // The flag is cleared before anything else, so the refresh runs once per login
            // callback and not on every later resume.
            preferences.setCallback(CommendActivity.this, false);
            getUID();
            if (UID.equals("0")) {

            } else {
                if (Member.equals("-1")) {

                } else {
                    tv_rack_commend_login.setVisibility(View.GONE);
                    handler.sendEmptyMessage(1027);//本周排行，餘额信息
                    onClickExceptional(true);
                }
            }
        }
        // isRecharge is reset first, so the refetch happens only on the first resume after
        // recharge() was called.
        if (!isRecharge) {
            isRecharge = true;
            handler.sendEmptyMessage(1027);//本周排行，餘额信息
        }
    }

    /**
     * Shows the logged-in panel for tipping (true) or recommendation (false) and hides the contest
     * panel. It does not touch the login overlay, so callers hide that first.
     */
    private void onClickExceptional(boolean b) {
        ll_home_original.setVisibility(View.GONE);
        if (b) {
            rack_tv_exceptional.setTextColor(Color.parseColor("#d00000"));
            rack_tv_commend.setTextColor(Color.parseColor("#969596"));
            tv_original.setTextColor(Color.parseColor("#969596"));
            rack_line_exceptional.setVisibility(View.VISIBLE);
            rack_line_commend.setVisibility(View.GONE);
            tv_line_original.setVisibility(View.GONE);
            ll_rack_home_exceptional.setVisibility(View.VISIBLE);
            ll_rack_home_commend.setVisibility(View.GONE);
        } else {
            rack_tv_exceptional.setTextColor(Color.parseColor("#969596"));
            rack_tv_commend.setTextColor(Color.parseColor("#d00000"));
            tv_original.setTextColor(Color.parseColor("#969596"));
            rack_line_exceptional.setVisibility(View.GONE);
            rack_line_commend.setVisibility(View.VISIBLE);
            tv_line_original.setVisibility(View.GONE);
            ll_rack_home_exceptional.setVisibility(View.GONE);
            ll_rack_home_commend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the tile at position as selected and the rest as normal, walking indices 0 to
     * rlMap.size() - 1. Keys 0 to 5 are all present, so every get returns a view. For example,
     * position 2 colors the 3000 tile red (#d00000) and the others #141414.
     */
    private void setExceptionalBackground(int position) {
        for (int i = 0;i < rlMap.size();i++) {
            if (i == position) {
                rlMap.get(i).setBackgroundResource(R.drawable.rack_money_selector);
                // The padding is set again after each background change, because a background
                // drawable can replace the view's padding with its own.
                rlMap.get(i).setPadding(UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F));
                tvMap.get(i).setTextColor(Color.parseColor("#d00000"));
                txtMap.get(i).setTextColor(Color.parseColor("#d00000"));
            } else {
                rlMap.get(i).setBackgroundResource(R.drawable.rack_money_normal);
                rlMap.get(i).setPadding(UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F), UIUtils.dp2px(10.0F));
                tvMap.get(i).setTextColor(Color.parseColor("#141414"));
                txtMap.get(i).setTextColor(Color.parseColor("#141414"));
            }
        }
    }

    /**
     * The back key finishes the screen with a fade and returns false; all other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键，返回值如果需要改变，这里做修改即可
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);//其他keyCode返回正常
    }

    /**
     * Reads every row of the person table, so the last row's UID, Token and Member win, and an
     * empty table leaves the previous values in place. The preference check then decides whether
     * those values are used at all.
     */
    private void getUID() {//从本地数据库读取登录信息
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();
        // When the "is_user_login_showed" preference is false, UID, token and Member are forced to
        // "0", so every tab falls back to its logged-out state.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID="0";
            token = "0";
            Member = "0";
        }
    }
}
