/*
 * Shows one book comment with its replies, and lets the signed-in user reply to it, like it or
 * open the reward screen. onCreate binds the views and reads the comment and book ids from the
 * launch intent. Each onResume reloads the credentials from the local person table, resets paging
 * and posts message 291 (header plus a page of replies) and 290 (like and reward icon state) to
 * the handler. Each handler message builds a fresh POST request, and its callback fills the header
 * views and four parallel reply lists before refreshing the adapter. The adapter's last row asks
 * for the next page when it is drawn, using the shared counters point, size and vacancy, while the
 * flags isLoading, isClick and isZan keep one request of each kind in flight.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.http.DataInfo.CommentDetailInfo;
import com.obvelix.NovelReader.http.DataInfo.CommentReplyInfo;
import com.obvelix.NovelReader.http.DataInfo.DpFavInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

/**
 * 功能：评论详情页
 */
public class CommentDetailActivity extends Activity implements View.OnClickListener {

    //控件声明：head
    private TextView commentDetailHeadTitle;
    private CircleImageView ivDetailHeadIcon;
    private TextView tvDetailHeadName;
    private TextView tvDetailHeadTime;
    private RatingBar detailHeadRb;
    private TextView commentDetailHeadHint;
    private TextView commentDetailHeadContext;
    private ImageView comment_detail_head_zan;
    private ImageView commentDetailHeadGive;
    private CircleImageView ivDetailHeadTitleIcon;
    private TextView tvDetailHeadTitleName;
    private TextView tvDetailHeadTitleContext;
    private TextView tvDetailHeadTitleAttention;
    private TextView commentDetailHeadReturn;

    //控件声明：主布局
    private EditText etCommentDetail;
    private TextView tv_comment_send;
    private LinearLayout llCommentDetailBack;
    private RelativeLayout rlCommentDetailMore;
    private ListView lvRackCommentList;

    //声明工具类变量
    private Gson gson;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private DatabaseHelper mDatabaseHelper;
    private Intent mIntent;
    private BitmapUtils mUtils;
    private JsonValidator mJsonValidator;

    //声明其它变量
    private MyListViewAdapter mAdapter;
    private CommentDetailInfo mCommentDetailInfo;
    private PhoneLoginResultInfo mCheckUserInfo;
    private CommentReplyInfo mCommentReplyInfo;
    private DpFavInfo mDpFavInfo;
    /**
     * Comment id taken from the launch intent; appending "" turns a missing extra into the text
     * "null" rather than a null reference.
     */
    private String dpID;
    private String bID;
    /**
     * Filled by getUID; "0" here means no user is logged in, and the like and reply paths check
     * for it.
     */
    private String UID;
    private String token;
    private String uName;
    /**
     * Membership value from the person table; "-1" blocks liking in onClick just as UID "0" does.
     */
    private String Member;

    //声明计数变量
    private int point = 0;
    /**
     * Running count of list entries received across all loaded pages, including the ones folded
     * into the main comment body; the footer reads size % 10 to decide whether more pages may
     * exist.
     */
    private int size = 0;
    /**
     * Set to 1 when a page comes back with an empty list, which blanks the footer and stops
     * further page requests until the next reset.
     */
    private int vacancy = 0;

    //声明列表变量
    private ArrayList<String> UIDList;
    private ArrayList<String> UNameList;
    private ArrayList<String> ContentList;
    private ArrayList<String> TimeList;
    /**
     * Numeric user id of the comment author, used to build the avatar path, where icon / 10000
     * picks the folder; for example 1234567 gives folder 123.
     */
    private int icon;
    /**
     * Text of the main comment, concatenated from the entries marked "99" on the first page; it
     * must be reset to "" before a reload or the text would repeat.
     */
    private String content = "";
    private String time = "";

    //声明信息传递变量
    private String dpContent;

    //声明标志变量
    private boolean isZan = true;
    /**
     * Guards the phone-binding check; after a passed check it stays false, so later taps go
     * straight to the now editable field without another request.
     */
    private boolean isClick = true;
    /**
     * Keeps the footer from posting overlapping page requests, since getView can run for the
     * footer row many times while one page is still loading.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView inflates the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_detail);
        super.onCreate(savedInstanceState);
        //1.初始化沉浸式状态栏
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        //2.初始化控件
        assignViews();
        //3.初始化监听事件
        initEvent();
        //4.初始化列表变量，集合对象等
        UIDList = new ArrayList<String>();
        UNameList = new ArrayList<String>();
        ContentList = new ArrayList<String>();
        TimeList = new ArrayList<String>();
        mAdapter = new MyListViewAdapter();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        mUtils = new BitmapUtils(UIUtils.getContext());
        mJsonValidator = new JsonValidator();
        //5.接收静态信息
        mIntent = getIntent();
        dpID = mIntent.getStringExtra("dpID")+"";
        bID = mIntent.getStringExtra("bID")+"";
        //6.获取用户ID
        getUID();
        //7.设置相应数据，填充列表
        lvRackCommentList.setAdapter(mAdapter);
    }

    //1.assignViews()控件创建
    private void assignViews() {
        llCommentDetailBack = (LinearLayout) findViewById(R.id.ll_comment_detail_back);
        rlCommentDetailMore = (RelativeLayout) findViewById(R.id.rl_comment_detail_more);
        lvRackCommentList = (ListView) findViewById(R.id.lv_rack_comment_list);
        etCommentDetail = (EditText) findViewById(R.id.et_comment_detail);
        tv_comment_send = (TextView) findViewById(R.id.tv_comment_send);
        //获取布局文件
        View head = UIUtils.inflate(R.layout.comment_detail_head);
        // The header shows the comment itself and its author; the footer is a plain layout below
        // all rows, separate from the adapter's own loading row.
        lvRackCommentList.addHeaderView(head);
        View foot = UIUtils.inflate(R.layout.comment_detail_foot);
        lvRackCommentList.addFooterView(foot);
        //头部控件
        commentDetailHeadTitle = (TextView) head.findViewById(R.id.comment_detail_head_title);
        ivDetailHeadIcon = (CircleImageView) head.findViewById(R.id.iv_detail_head_icon);
        tvDetailHeadName = (TextView) head.findViewById(R.id.tv_detail_head_name);
        tvDetailHeadTime = (TextView) head.findViewById(R.id.tv_detail_head_time);
        detailHeadRb = (RatingBar) head.findViewById(R.id.detail_head_rb);
        commentDetailHeadHint = (TextView) head.findViewById(R.id.comment_detail_head_hint);
        commentDetailHeadContext = (TextView) head.findViewById(R.id.comment_detail_head_context);
        comment_detail_head_zan = (ImageView) head.findViewById(R.id.comment_detail_head_zan);
        commentDetailHeadGive = (ImageView) head.findViewById(R.id.comment_detail_head_give);
        ivDetailHeadTitleIcon = (CircleImageView) head.findViewById(R.id.iv_detail_head_title_icon);
        tvDetailHeadTitleName = (TextView) head.findViewById(R.id.tv_detail_head_title_name);
        tvDetailHeadTitleContext = (TextView) head.findViewById(R.id.tv_detail_head_title_context);
        tvDetailHeadTitleAttention = (TextView) head.findViewById(R.id.tv_detail_head_title_attention);
        commentDetailHeadReturn = (TextView) head.findViewById(R.id.comment_detail_head_return);
    }

    //2.initEvent()点击事件
    private void initEvent() {
        llCommentDetailBack.setOnClickListener(this);
        rlCommentDetailMore.setOnClickListener(this);
        comment_detail_head_zan.setOnClickListener(this);
        commentDetailHeadGive.setOnClickListener(this);
        tvDetailHeadTitleAttention.setOnClickListener(this);
        tv_comment_send.setOnClickListener(this);
        // With no input type the field does not bring up the keyboard; it becomes a text field
        // only after the phone check in message 1911 passes.
        etCommentDetail.setInputType(InputType.TYPE_NULL);
        etCommentDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap posts the phone check and clears isClick, so repeated taps while
                // it runs send no extra requests.
                if (isClick) {
                    handler.sendEmptyMessage(1911);
                    isClick = false;
                }
            }
        });
        etCommentDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Grey text on the selector background while the field is empty, white text on the
                // send background once it has text; the same switch runs again in
                // afterTextChanged.
                if (StringUtils.isEmpty(etCommentDetail.getText().toString())) {
                    tv_comment_send.setTextColor(Color.parseColor("#494949"));
                    tv_comment_send.setPadding(UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6));
                    tv_comment_send.setBackgroundResource(R.drawable.column_title_selector);
                } else {
                    tv_comment_send.setTextColor(Color.parseColor("#ffffff"));
                    tv_comment_send.setPadding(UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6));
                    tv_comment_send.setBackgroundResource(R.drawable.comment_detail_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(etCommentDetail.getText().toString())) {
                    tv_comment_send.setTextColor(Color.parseColor("#494949"));
                    tv_comment_send.setPadding(UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6));
                    tv_comment_send.setBackgroundResource(R.drawable.column_title_selector);
                } else {
                    tv_comment_send.setTextColor(Color.parseColor("#ffffff"));
                    tv_comment_send.setPadding(UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6), UIUtils.dp2px(6));
                    tv_comment_send.setBackgroundResource(R.drawable.comment_detail_send);
                }
            }
        });
    }

    //3.getUID()获取用户ID
    private void getUID() {
        // Reads every row of the person table, so when there are several the last row's values
        // win; a null column becomes the text "null".
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);//查询并获得游标
        while (cursor.moveToNext()) {
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            token = "" + cursor.getString(cursor.getColumnIndex("Token"));
            uName = "" + cursor.getString(cursor.getColumnIndex("UName"));
            Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();
        // When the login preference is off, all four credentials are forced to "0" whatever the
        // table holds.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUID();
        // Resets paging to the first page; clearing the lists and notifying before the request
        // keeps stale rows from showing.
        vacancy = 0;
        point = 0;
        size = 0;
        content = "";
        UIDList.clear();
        UNameList.clear();
        ContentList.clear();
        TimeList.clear();
        mAdapter.notifyDataSetChanged();
        // Message 291 is posted before 290, and both read the credentials just refreshed by
        // getUID.
        handler.sendEmptyMessage(291);
        handler.sendEmptyMessage(290);
    }

    //4.onClick()事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment_detail_back:
                finish();
                break;
            case R.id.rl_comment_detail_more:
                UIUtils.showToast("暂未开放分享！");
                break;
            case R.id.comment_detail_head_zan:
                // Liking needs a logged-in user (UID not "0") who is also not marked Member "-1";
                // both cases give the same toast.
                if (UID.equals("0")) {
                    UIUtils.showToast("点赞功能需要登录后使用！");
                } else {
                    if (Member.equals("-1")) {
                        UIUtils.showToast("点赞功能需要登录后使用！");
                    } else {
                        // isZan drops at once so a second tap before the server answers sends
                        // nothing.
                        if (isZan) {
                            isZan = false;
                            handler.sendEmptyMessage(1929);
                        }
                    }
                }
                break;
            case R.id.comment_detail_head_give:
                // Opens the reward screen, passing the comment id and the current credentials; it
                // reuses the launch intent object.
                mIntent.setClass(CommentDetailActivity.this, CommentCommendActivity.class);
                mIntent.putExtra("dpID", dpID);
                mIntent.putExtra("UID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("Member", Member);
                startActivity(mIntent);
                break;
            case R.id.tv_detail_head_title_attention:
                UIUtils.showToast("暂未开放关注！");
                break;
            case R.id.tv_comment_send:
                // Empty input sends nothing; the text is copied into dpContent because message
                // 1110 runs later and reads that field.
                if (!StringUtils.isEmpty(etCommentDetail.getText().toString())) {
                    dpContent = "" + etCommentDetail.getText().toString();
                    handler.sendEmptyMessage(1110);
                }
                break;
        }
    }

    //5.dispatchTouchEvent()事件派发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down the keyboard is hidden when UIUtils judges the touch to be outside the
        // focused view, then the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing there
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    //6.handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //6.1.初始化变量
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            //6.2.数据请求
            switch (msg.what) {
                case 290:
                    //a.向网络请求数据
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("dpID", dpID);
                    // Always page 0 here, since this request only reads the favourite and reward
                    // flags for the header icons.
                    params.addBodyParameter("pn", "0");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/dp/info", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            //b.解析数据，设置点赞和打赏状态
                            if (mJsonValidator.validate(responseInfo.result)) {
                                //b.1.解析成对应的bean类
                                mCommentDetailInfo = gson.fromJson(responseInfo.result, CommentDetailInfo.class);
                                //b.2.判断解析结果是否为空
                                if (mCommentDetailInfo != null) {
                                    //b.3.将bean对象数据设置到对应控件上
                                    if (mCommentDetailInfo.getISFAV().equals("0")) {
                                        comment_detail_head_zan.setBackgroundResource(R.mipmap.zan_grey);
                                    } else {
                                        comment_detail_head_zan.setBackgroundResource(R.mipmap.zan_green);
                                    }
                                    if (mCommentDetailInfo.getISPRAISE().equals("0")) {
                                        commentDetailHeadGive.setBackgroundResource(R.mipmap.shang_grey);
                                    } else {
                                        commentDetailHeadGive.setBackgroundResource(R.mipmap.shang_red);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    });
                    break;
                case 291:
                    //a.向网络请求数据
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("dpID", dpID);
                    // Page offset taken from point: 0 on the first load, then 10, 20 and so on as
                    // the footer asks for more.
                    params.addBodyParameter("pn", "" + point);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/dp/info", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.i("s:" + responseInfo.result);
                            // Cleared before parsing so the footer can request again even when the
                            // body turns out to be invalid.
                            isLoading = false;
                            //b.解析数据，填充列表
                            if (mJsonValidator.validate(responseInfo.result)) {
                                //b.1.解析成对应的bean类
                                mCommentDetailInfo = gson.fromJson(responseInfo.result, CommentDetailInfo.class);
                                //b.2.判断解析结果是否为空
                                if (mCommentDetailInfo != null) {
                                    // An empty page sets vacancy, which blanks the footer and ends
                                    // paging; the header is left as it was.
                                    if (mCommentDetailInfo.getDPLIST().size() == 0) {
                                        vacancy = 1;
                                        mAdapter.notifyDataSetChanged();
                                    } else if (mCommentDetailInfo.getDPINFO().size() > 0) {
                                        //b.3.将bean对象数据设置到对应控件上
                                        size = size + mCommentDetailInfo.getDPLIST().size();
                                        commentDetailHeadTitle.setText("【" + mCommentDetailInfo.getDPINFO().get(0).getBNAME() +
                                                "】" + mCommentDetailInfo.getDPINFO().get(0).getDPTITLE());
                                        // The author id must be numeric, since it is parsed to
                                        // build both avatar paths below.
                                        icon = Integer.parseInt(mCommentDetailInfo.getDPINFO().get(0).getUID());
                                        mUtils.display(ivDetailHeadIcon, "http://pic.reader.example/pic/portrait/" + icon / 10000 + "/" + icon + "_100.gif");
                                        mUtils.display(ivDetailHeadTitleIcon, "http://pic.reader.example/pic/portrait/" + icon / 10000 + "/" + icon + "_100.gif");
                                        tvDetailHeadName.setText(mCommentDetailInfo.getDPINFO().get(0).getUNAME());
                                        tvDetailHeadTitleName.setText(mCommentDetailInfo.getDPINFO().get(0).getUNAME());
                                        detailHeadRb.setRating(Float.parseFloat(mCommentDetailInfo.getDPINFO().get(0).getDPSTAR()));
                                        // Entries marked "99" make up the main comment body and
                                        // are used only on the first page; every other entry
                                        // becomes a reply row. For example, a first page of 10
                                        // entries with one marked "99" yields 9 rows while size
                                        // becomes 10.
                                        for (int i = 0; i < mCommentDetailInfo.getDPLIST().size(); i++) {
                                            if (mCommentDetailInfo.getDPLIST().get(i).getVIEWCLASS().equals("99")) {
                                                if (point == 0) {
                                                    content = content + mCommentDetailInfo.getDPLIST().get(i).getPOSTCONTENT();
                                                    // Keeps the first 10 characters of the post time,
                                                    // the date part, from the last "99" entry seen.
                                                    time = mCommentDetailInfo.getDPLIST().get(i).getPOSTTIME().substring(0, 10);
                                                }
                                            } else {
                                                UIDList.add(mCommentDetailInfo.getDPLIST().get(i).getUID());
                                                UNameList.add(mCommentDetailInfo.getDPLIST().get(i).getUNAME());
                                                ContentList.add(mCommentDetailInfo.getDPLIST().get(i).getPOSTCONTENT());
                                                TimeList.add(mCommentDetailInfo.getDPLIST().get(i).getPOSTTIME());
                                            }
                                        }
                                        tvDetailHeadTime.setText(time);
                                        // The hint is hidden when ISCONTENT is "0" and shown for
                                        // any other value.
                                        if (mCommentDetailInfo.getDPINFO().get(0).getISCONTENT().equals("0")) {
                                            commentDetailHeadHint.setVisibility(View.GONE);
                                        } else {
                                            commentDetailHeadHint.setVisibility(View.VISIBLE);
                                        }
                                        commentDetailHeadContext.setText(content);
                                        tvDetailHeadTitleContext.setText(mCommentDetailInfo.getDPINFO().get(0).getUSIGN());
                                        commentDetailHeadReturn.setText("回复 " + mCommentDetailInfo.getDPINFO().get(0).getREPLYNUM());
                                        // A non-empty page clears vacancy so the footer may ask
                                        // for the next page again.
                                        vacancy = 0;
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            } else {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            isLoading = false;
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 1110:
                    //a.向网络请求数据
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    // The same action and type fields as the like request, with the reply text
                    // added under dpContent.
                    params.addBodyParameter("doWhat", "addBookDp");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("dpID", dpID);
                    params.addBodyParameter("dpContent", dpContent);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/dp/r", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            //b.解析数据
                            mCommentReplyInfo = mJsonValidator.validate(responseInfo.result) ?
                                    gson.fromJson(responseInfo.result, CommentReplyInfo.class) : null;
                            //b.2.判断解析结果是否为空
                            if (mCommentReplyInfo != null) {
                                // A server answer of LOGIN "FALSE" for a user who looked logged in
                                // turns the login preference off and deletes their person row, so
                                // the next getUID sees "0" everywhere.
                                if (mCommentReplyInfo.getLOGIN().equals("FALSE") && !UID.equals("0")) {
                                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                    SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                    db.delete("person", "UID = ?", new String[]{UID});
                                    db.close();
                                    UIUtils.showToast("账户失效，需要重新验证登录！");
                                }
                                // A successful reply resets paging and the lists exactly as
                                // onResume does, empties the input and reloads from the first page
                                // so the new reply appears; the icon request 290 is not repeated.
                                if (mCommentReplyInfo.getRESULT().equals("TRUE")) {
                                    vacancy = 0;
                                    point = 0;
                                    size = 0;
                                    content = "";
                                    UIDList.clear();
                                    UNameList.clear();
                                    ContentList.clear();
                                    TimeList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    etCommentDetail.setText("");
                                    handler.sendEmptyMessage(291);
                                    UIUtils.showToast("" + mCommentReplyInfo.getMSG());
                                } else {
                                    UIUtils.showToast("" + mCommentReplyInfo.getMSG());
                                }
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
                case 1911:
                    //a.向网络请求数据
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    // Checks whether the account passes the phone-binding check before the reply
                    // field is enabled.
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/checkuser", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.i(responseInfo.result);
                            //b.解析数据
                            mCheckUserInfo = mJsonValidator.validate(responseInfo.result) ?
                                    gson.fromJson(responseInfo.result, PhoneLoginResultInfo.class) : null;
                            //b.2.判断解析结果是否为空
                            isClick = true;
                            if (mCheckUserInfo != null) {
                                if (!StringUtils.isEmpty(mCheckUserInfo.getResult())) {
                                    // A result of "false" only shows a prompt; any other non-empty
                                    // result enables typing.
                                    if (mCheckUserInfo.getResult().equals("false")) {
                                        UIUtils.showToast("根据国家政策，发表评论请先绑定手机号！");
                                    } else {
                                        // Turns the field into a plain text input, gives it focus
                                        // and opens the keyboard, which initEvent had held back.
                                        etCommentDetail.setInputType(InputType.TYPE_CLASS_TEXT);
                                        etCommentDetail.setFocusable(true);
                                        etCommentDetail.setFocusableInTouchMode(true);
                                        etCommentDetail.requestFocus();
                                        //调出软键盘
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (imm != null) {
                                            imm.showSoftInput(etCommentDetail, 0);
                                        }
                                        // Stays false after a passed check so further taps do not
                                        // repeat the request.
                                        isClick = false;
                                    }
                                } else {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            } else {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            isClick = true;
                        }
                    });
                    break;
                case 1929:
                    //a.向网络请求数据
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    // Like request for this comment; on success message 290 is posted to redraw
                    // the icons from the server's state.
                    params.addBodyParameter("doWhat", "addDpFav");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("dpID", dpID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/fav", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.i("s:" + responseInfo.result);
                            // Restored before parsing so the user can like again whatever the
                            // response; an invalid body shows nothing.
                            isZan = true;
                            //b.解析数据
                            if (mJsonValidator.validate(responseInfo.result)) {
                                //b.1.解析成对应的bean类
                                mDpFavInfo = gson.fromJson(responseInfo.result, DpFavInfo.class);
                                //b.2.判断解析结果是否为空
                                if (mDpFavInfo != null) {
                                    UIUtils.showToast(mDpFavInfo.getMSG());
                                    // Only the lowercase text "true" triggers the icon refresh;
                                    // the message toast shows in either case.
                                    if (mDpFavInfo.getRESULT().equals("true")) {
                                        handler.sendEmptyMessage(290);
                                    }
                                } else {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            isZan = true;
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };

    //7.自定义Listview的适配器
    private class MyListViewAdapter extends BaseAdapter {

        private static final int TYPE_NORMAL = 1;//正常数据
        private static final int TYPE_MORE = 0;//多一个类型
        /**
         * Per-row author id, separate from the activity's field of the same name, used to build
         * each reply avatar path.
         */
        private int icon;

        @Override
        public int getCount() {
            // Before the first page response there is no parsed info, so only the loading row is
            // counted.
            return mCommentDetailInfo == null ? 1 :
                    UIDList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The base adapter reports one type, so this gives two, matching the values 0 and 1
            // below; ListView then recycles rows only within the same type.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the loading row; every position before it is a reply.
            if (position == getCount() - 1) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder holder;
                if (convertView == null) {
                    view = UIUtils.inflate(R.layout.comment_detail_item);
                    holder = new ViewHolder();
                    holder.ivCommentDetailIcon = (CircleImageView) view.findViewById(R.id.iv_comment_detail_icon);
                    holder.tvCommentDetailTitle = (TextView) view.findViewById(R.id.tv_comment_detail_title);
                    holder.tvCommentDetailTime = (TextView) view.findViewById(R.id.tv_comment_detail_time);
                    holder.tvCommentDetailContext = (TextView) view.findViewById(R.id.tv_comment_detail_context);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }
                // All four lists are bounds-checked, so a position past any of them leaves the
                // recycled row unchanged.
                if (position < UIDList.size() && position < UNameList.size() && position < TimeList.size() &&
                        position < ContentList.size()) {
                    icon = Integer.parseInt(UIDList.get(position));
                    Glide.with(CommentDetailActivity.this).load("http://pic.reader.example/pic/portrait/" + icon / 10000 + "/"
                            + icon + "_100.gif").into(holder.ivCommentDetailIcon);
                    holder.tvCommentDetailTitle.setText(UNameList.get(position));
                    // Parsing the month part to int drops its leading zero while the day is kept
                    // as text, so month "05" and day "08" show as 5月08日.
                    holder.tvCommentDetailTime.setText(Integer.parseInt(TimeList.get(position).
                            substring(5, 7)) + "月" + TimeList.get(position).substring(8, 10) + "日");
                    holder.tvCommentDetailContext.setText(ContentList.get(position));
                }
            } else {
                ViewHolder holder;
                if (convertView == null) {
                    view = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.tv_more_data = (TextView) view.findViewById(R.id.tv_more_data);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }
                // Blank when the last page was empty or nothing has loaded yet. When size is a
                // multiple of 10, a full last page is assumed and the next offset is requested;
                // for example 10 then 7 entries give size 17, so the footer stays blank after the
                // second page.
                if (vacancy == 1) {
                    holder.tv_more_data.setText("");
                } else if (size == 0) {
                    holder.tv_more_data.setText("");
                } else if (size % 10 == 0) {
                    holder.tv_more_data.setText("加载中...");
                    // isLoading stops repeated getView calls from advancing point more than once
                    // per page.
                    if (!isLoading) {
                        isLoading = true;
                        point = point + 10;
                        handler.sendEmptyMessage(291);
                    }
                } else {
                    holder.tv_more_data.setText("");
                }
            }
            return view;
        }

        /**
         * Shared holder for both row types: reply rows fill the first four views and the loading
         * row only tv_more_data, and type-separated recycling keeps each cast to the right layout.
         */
        private class ViewHolder {
            private CircleImageView ivCommentDetailIcon;
            private TextView tvCommentDetailTitle;
            private TextView tvCommentDetailTime;
            private TextView tvCommentDetailContext;
            private TextView tv_more_data;
        }
    }
}
