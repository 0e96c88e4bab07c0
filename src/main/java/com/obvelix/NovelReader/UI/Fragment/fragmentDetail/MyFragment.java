/*
 * Shows the user-centre tab: a menu list under a header with the stored account, its balance and a
 * scrolling notice strip, where each tap opens a feature screen or a login flow. initViews
 * inflates the list and header and must run before initData, which needs mListView. initData
 * attaches the adapter, wires listeners through initEvent and asks the handler for notices.
 * initEvent ends in TOKEN, which loads the account from the local person table via showHeadView,
 * checks the token with the server and, for a member, asks the handler for the balance. All of
 * these share UID, Token, UName and Member, and UID "0" or Member "-1" sends a gated tap to login.
 */
package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity.MyAccountActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage.AuthorActivateActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage.AuthorHomeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage.WorkManageListActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.CartoonistsManage.CartoonistsActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.AccountManagementActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.OfflineCacheActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.ReadSetActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.TaskHomeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.PersonalActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MySprayerActivity.SprayerActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.AuthorLoginInfo;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.http.DataInfo.NoticeInfo;
import com.obvelix.NovelReader.http.DataInfo.RechargeInfo;
import com.obvelix.NovelReader.http.DataInfo.TokenLogOnInfo;
import com.obvelix.NovelReader.http.DataInfo.myInfoInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.AlyFullScree;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment behind the user-centre tab; it implements OnClickListener so one onClick serves the
 * header, settings and sign-in views registered in initEvent.
 */
public class MyFragment extends BaseNewFragment implements View.OnClickListener {
    /**
     * Row labels for the menu list, in display order; the array length sets the adapter's row
     * count, and the entries at index 4 and 6 are the title rows.
     */
    private String[] textString;
    /**
     * Icon resources matched to textString by index; the values at 4 and 6 are never read, because
     * title rows skip setImageResource in getView.
     */
    private int[] icon;
    /**
     * Identity of the stored account, refreshed by showHeadView. UID "0" marks no login and Member
     * "-1" marks a guest; gated taps test these two before opening a screen, and the values travel
     * as uID, token and uName extras and request parameters.
     */
    private String UID = "0", Token, UName, Member = "0";
    private String accessToken = "";
    private ImageView iv_my_set;
    private RelativeLayout rl_my_home_login, rl_btn_personal;
    private LinearLayout rl_my_member, ll_sign;
    private CircleImageView iv_member;
    private TextView tv_member_name, tv_member_rank, tv_member_balance, tv_member_welfare, tv_recharge;
    private ImageView iv_member_rank;
    private ListView mListView;
    private DatabaseHelper dbHelper;
    private BitmapUtils utils;
    private MarqueeView marqueeView;
    private ArrayList<String> mStrings;
    /**
     * Set once the marquee has started, so later notice responses do not restart it or rebuild its
     * list.
     */
    private boolean isStart = false;
    private String cachaID, cachaUName;
    private Gson gson;
    /**
     * Reused for every navigation; each branch assigns a fresh Intent before starting a screen.
     */
    private Intent mIntent;
    private LoginResultInfo mloginResultInfo;
    private AuthorLoginInfo mAuthorLoginInfo;
    private NoticeInfo mNoticeInfo;
    private RechargeInfo mRechargeInfo;
    private boolean checkRet;
    /**
     * Used only by the logged-out header row when the stored login method is "aly"; every other
     * login prompt in this class goes through aly.
     */
    private com.obvelix.NovelReader.utils.AlyFullScree alyFullScree;
    private com.obvelix.NovelReader.utils.Aly aly;

    /**
     * 设置一键登录
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;

    /**
     * Inflates the page and its list header and caches every view the other methods touch. The
     * header is added with addHeaderView, so it takes list position 0 and shifts every menu row by
     * one in item-click positions.
     */
    @Override
    public View initViews() {
        textString = new String[]{"我的账户", "个人信息", "任务中心", "离线缓存", "标题栏", "我是作家", "标题栏", "账号与安全", "我要吐槽（问题反馈）", "帮助中心", "隐私政策"};
        icon = new int[]{R.mipmap.qianbao, R.mipmap.icon_wode_gerenxinxi, R.mipmap.mytask, R.mipmap.lixian, 1, R.mipmap.qiandao,
                2, R.mipmap.me_icon_an, R.mipmap.fankui, R.mipmap.me_icon_help, R.mipmap.me_icon_privacy};
        View mHomeView = UIUtils.inflate(R.layout.my_detail);
        mListView = mHomeView.findViewById(R.id.gv_my);

        iv_my_set = mHomeView.findViewById(R.id.iv_my_set);
        View mHeadView = UIUtils.inflate(R.layout.my_header_view);
        // Because of this header, onItemClick sees position 1 for textString[0] and position 6 for
        // the author row at index 5, while the adapter itself counts from the first menu row.
        mListView.addHeaderView(mHeadView);
        rl_my_home_login = mHeadView.findViewById(R.id.rl_my_home_login);
        rl_my_member = mHeadView.findViewById(R.id.rl_my_member);
        rl_btn_personal = mHeadView.findViewById(R.id.rl_btn_personal);
        iv_member = mHeadView.findViewById(R.id.iv_member);
        tv_member_name = mHeadView.findViewById(R.id.tv_member_name);
        tv_member_rank = mHeadView.findViewById(R.id.tv_member_rank);
        iv_member_rank = mHeadView.findViewById(R.id.iv_member_rank);
        tv_member_balance = mHeadView.findViewById(R.id.tv_member_balance);
        tv_member_welfare = mHeadView.findViewById(R.id.tv_member_welfare);
        tv_recharge = mHeadView.findViewById(R.id.tv_recharge);
        ll_sign = mHeadView.findViewById(R.id.ll_sign);
        marqueeView = mHeadView.findViewById(R.id.marqueeView);
        return mHomeView;
    }

    /**
     * Creates the helpers that later callbacks use, then wires listeners and requests notices; it
     * relies on initViews having set mListView and the header views.
     */
    @Override
    public void initData() {
        mIntent = new Intent();
        utils = new BitmapUtils(UIUtils.getContext());
        // dbHelper both reads the person table in showHeadView and deletes a row when a server
        // reply ends the session.
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mListView.setAdapter(new MyListViewAdapter());
        mStrings = new ArrayList<>();
        //一键登录
        alyFullScree = new AlyFullScree(getActivity());
        aly = new Aly(getActivity());
        // initEvent has to follow the creation of dbHelper, since it ends in TOKEN, whose
        // showHeadView reads the person table through it.
        initEvent();
        // Message 1911 loads the notice list asynchronously; until it returns mNoticeInfo stays
        // null, which the marquee click listener checks for.
        handler.sendEmptyMessage(1911);
    }

    /**
     * Copies each notice's OBJNAME into a list and starts the vertical marquee with it; the caller
     * has already checked that the notice list is non-empty. The string concatenation turns a null
     * name into the text "null".
     */
    private void setMarquee() {
        // isStart is only ever set here, so the marquee starts once for the life of this fragment
        // instance.
        if (!isStart) {
            isStart = true;
            marqueeView.setColor(0xff333444);
            List<String> info = new ArrayList<>();
            for (int i = 0; i < mNoticeInfo.getNOTICE().size(); i++) {
                info.add(mNoticeInfo.getNOTICE().get(i).getOBJNAME() + "");
            }
            // The list is built in NOTICE order, so a marquee position is also a NOTICE index,
            // which the marquee click listener relies on.
            marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        }
    }


    /**
     * Loads the signed-in account into the identity fields and switches the header between the
     * login prompt and the member panel, based on the is_user_login_showed preference. It runs
     * from TOKEN and again whenever a server reply clears that preference to end the session.
     */
    private void showHeadView() {
        boolean isLogin = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        // Logged out: all four identity fields are reset to "0", the value that every later UID
        // check treats as no account.
        if (!isLogin) {
            UID = "0";
            Token = "0";
            UName = "0";
            Member = "0";
            rl_my_home_login.setVisibility(View.VISIBLE);
            rl_btn_personal.setVisibility(View.GONE);
        } else {
            SQLiteDatabase rdb = dbHelper.getReadableDatabase();
            // Each row overwrites the fields, so with several rows the last one wins, and with
            // none the fields keep their earlier values. A NULL column becomes the text "null"
            // through the concatenation.
            Cursor cursor = rdb.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                UID = cursor.getString(cursor.getColumnIndex("UID")) + "";
                Token = cursor.getString(cursor.getColumnIndex("Token")) + "";
                UName = cursor.getString(cursor.getColumnIndex("UName")) + "";
                Member = cursor.getString(cursor.getColumnIndex("Member")) + "";
            }
            cursor.close();
            // Cursor and database are closed before the views update, so no handle outlives this
            // call.
            rdb.close();
            rl_my_home_login.setVisibility(View.GONE);
            rl_btn_personal.setVisibility(View.VISIBLE);
            tv_member_name.setText(UName);
            if (!UID.equals("0")) {
                // Expects UID to be a decimal integer. Integer division gives the folder part of
                // the avatar path: UID "123456" gives 123456 / 10000 = 12, so the image is read
                // from folder 12 as file 123456_100.gif.
                int tdID = Integer.parseInt(UID) / 10000;
                //设置头像
                utils.display(iv_member, "http://pic.reader.example/pic/portrait/" + tdID + "/" + UID + "_100.gif");
            }

            // Member "-1" shows the guest label and turns the recharge button into the
            // bind-account action; any other value is shown as the rank text unchanged.
            if (Member.equals("-1")) {
                //游客
                tv_member_rank.setText("游客");
                tv_recharge.setText("绑定账号");
            } else {
                tv_member_rank.setText(Member);
                tv_recharge.setText("充值");
            }
        }
    }

    /**
     * Attaches every click listener, then runs TOKEN; the listeners share one pattern in which UID
     * and Member decide between the target screen and a login flow.
     */
    private void initEvent() {
        ll_sign.setOnClickListener(this);
        // ll_sign is registered but left disabled, so its onClick case is not delivered while it
        // stays disabled; that case reads the first notice and needs mNoticeInfo loaded.
        ll_sign.setEnabled(false);
        rl_my_home_login.setOnClickListener(this);
        rl_btn_personal.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        iv_my_set.setOnClickListener(this);
        // Case numbers are one more than the textString index: 1 account, 2 personal info, 3
        // tasks, 4 offline cache, 6 author, 8 account security, 9 feedback, 10 help, 11 privacy.
        // Positions 0, 5 and 7, the header and the two title rows, match no case and do nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1:
                        //我的账户
                        if (UID.equals("0")) {
                            // The login route depends on the stored login method: "aly" calls
                            // mysuspend on the host and starts aly.logtoken in place; any other
                            // value opens the full-screen login activity with a slide-up
                            // transition. The cast requires the host activity to be MainActivity.
                            boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                            if (login) {
                                ((MainActivity) getActivity()).mysuspend();
                                aly.logtoken();
                            } else {
//                                跳转到一键登录的界面；
                                mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                startActivity(mIntent);
                                getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                            }
                        } else {
                            // A guest is logged in but still goes through the same login route as
                            // a logged-out user instead of reaching the account screen.
                            if (Member.equals("-1")) {
                                boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                                if (login) {
                                    ((MainActivity) getActivity()).mysuspend();
                                    aly.logtoken();
                                } else {
//                                跳转登录界面；
                                    mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    startActivity(mIntent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                }
                            } else {
                                mIntent = new Intent(getActivity(), MyAccountActivity.class);
                                // The stored identity is passed as the uID and token extras; the
                                // same two keys are used for every screen here that needs the
                                // session.
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", Token);
                                startActivity(mIntent);
                            }
                        }
                        break;
                    case 2:
                        //个人信息
                        if (UID.equals("0")) {
                            boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                            if (login) {
                                ((MainActivity) getActivity()).mysuspend();
                                aly.logtoken();
                            } else {
//                                跳转到一键登录的界面；
                                mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                startActivity(mIntent);
                                getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                            }
                        } else {
                            if (Member.equals("-1")) {
                                boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                                if (login) {
                                    ((MainActivity) getActivity()).mysuspend();
                                    aly.logtoken();
                                } else {
//                                跳转登录界面；
                                    mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    startActivity(mIntent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                }
                            } else {
                                mIntent = new Intent(getActivity(), PersonalActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", Token);
                                startActivity(mIntent);
                            }
                        }
                        break;
                    case 3:
                        //任务中心
                        if (UID.equals("0")) {
                            boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                            if (login) {
                                ((MainActivity) getActivity()).mysuspend();
                                aly.logtoken();
                            } else {
//                                跳转到一键登录的界面；
                                mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                startActivity(mIntent);
                                getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                            }
                        } else {
                            if (Member.equals("-1")) {
                                boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                                if (login) {
                                    ((MainActivity) getActivity()).mysuspend();
                                    aly.logtoken();
                                } else {
//                                跳转登录界面；
                                    mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    startActivity(mIntent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                }
                            } else {
                                //任务中心跳转
                                mIntent = new Intent(getActivity(), TaskHomeActivity.class);
                                startActivity(mIntent);
                            }
                        }
                        break;
                    // Offline cache opens without any login check, so it also works with UID "0".
                    case 4:
                        //离线缓存
                        mIntent = new Intent(getActivity(), OfflineCacheActivity.class);
                        startActivity(mIntent);
                        break;
                    // Logged-out users and guests go straight to the author home screen; only a
                    // full member sends message 291, whose server check chooses between activation
                    // and the work list.
                    case 6:
                        //我是作家
                        if (UID.equals("0")) {
                            mIntent = new Intent(getActivity(), AuthorHomeActivity.class);
                            startActivity(mIntent);
                        } else {
                            if (Member.equals("-1")) {
                                mIntent = new Intent(getActivity(), AuthorHomeActivity.class);
                                startActivity(mIntent);
                            } else {
                                handler.sendEmptyMessage(291);
                            }
                        }
                        break;
                    case 8:
                        //账号与安全（账户管理）
                        if (UID.equals("0")) {
                            boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                            if (login) {
                                ((MainActivity) getActivity()).mysuspend();
                                aly.logtoken();
                            } else {
//                                跳转到一键登录的界面；
                                mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                startActivity(mIntent);
                                getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                            }
                        } else {
                            // Account security tests UID only, so a guest skips the login prompt
                            // and reaches the account-management screen.
                            mIntent = new Intent(getActivity(), AccountManagementActivity.class);
                            startActivity(mIntent);
                        }
                        break;
                    case 9:
                        //我要吐槽
                        mIntent = new Intent(getActivity(), SprayerActivity.class);
                        // Feedback opens without a login check; when logged out it passes the
                        // reset value "0" for uID, token and uName.
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("token", Token);
                        mIntent.putExtra("uName", UName);
                        startActivity(mIntent);
                        break;
                    case 10:
                        //帮助中心
                        mIntent = new Intent(getActivity(), H5StackActivity.class);
                        // Help and privacy both use H5StackActivity and differ only in the url
                        // extra.
                        mIntent.putExtra("url", "http://h5.reader.example/h5_html/help/andfeedback.html");
                        startActivity(mIntent);
                        break;
                    case 11:
                        //隐私政策
                        mIntent = new Intent(getActivity(), H5StackActivity.class);
                        mIntent.putExtra("url", "http://h5.reader.example/h5_html/userprivacy.html");
                        startActivity(mIntent);
                        break;
                }
            }
        });

        // The null and size check covers taps that arrive before any notice has loaded; after it,
        // position indexes NOTICE directly.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (mNoticeInfo != null && mNoticeInfo.getNOTICE().size() > 0) {
                    // An OBJTYPE outside the three cases below is ignored.
                    switch (mNoticeInfo.getNOTICE().get(position).getOBJTYPE()) {
                        //OBJTYPE：1001跳书籍，10000跳充值，9001跳帖子
                        case "1001":
                            //书籍ID
                            mIntent = new Intent(getActivity(), BookActivity.class);
                            mIntent.putExtra("bookId", mNoticeInfo.getNOTICE().get(position).getOBJID());
                            // The book screen gets lmId "0" and is started for a result with
                            // request code 1.
                            mIntent.putExtra("lmId", "0");
                            startActivityForResult(mIntent, 1);
                            break;
                        case "10000":
                            //充值
                            if (UID.equals("0")) {
                                // Same two gates as the recharge button: no login or a guest leads
                                // to the login route, otherwise the recharge home opens with the
                                // session.
                                boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                                if (login) {
                                    ((MainActivity) getActivity()).mysuspend();
                                    aly.logtoken();
                                } else {
//                                跳转登录界面；
                                    mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    startActivity(mIntent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                }
                            } else {
                                if (Member.equals("-1")) {
                                    boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                                    if (login) {
                                        ((MainActivity) getActivity()).mysuspend();
                                        aly.logtoken();
                                    } else {
//                                跳转登录界面；
                                        mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                        startActivity(mIntent);
                                        getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                    }
                                } else {
                                    //充值，绑定账号
                                    mIntent = new Intent(getActivity(), RechargeHomeActivity.class);
                                    mIntent.putExtra("uID", UID);
                                    mIntent.putExtra("token", Token);
                                    startActivity(mIntent);
                                }
                            }
                            break;
                        //公告，
                        case "9001":
                            mIntent = new Intent(getActivity(), ForumActivity.class);
                            // The forum screen receives the notice's OBJID as tID and its OBJTYPE,
                            // which in this case is always "9001".
                            mIntent.putExtra("tID", mNoticeInfo.getNOTICE().get(position).getOBJID());
                            mIntent.putExtra("type", mNoticeInfo.getNOTICE().get(position).getOBJTYPE());
                            startActivity(mIntent);
                            break;
                    }
                }
            }
        });
        // Loads the stored account and starts its server checks; before this call the identity
        // fields hold their "0" defaults.
        TOKEN();
    }

    /**
     * Handles the settings icon, the two header panels, the recharge button and the sign-in row;
     * each case applies the same login gates as the matching list rows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_set:
                // Reading settings opens regardless of login state.
                mIntent = new Intent(getActivity(), ReadSetActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rl_btn_personal://信息
                // Only Member is tested because showHeadView makes rl_btn_personal visible only on
                // its logged-in branch.
                if (Member.equals("-1")) {
                    boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                    if (login) {
                        ((MainActivity) getActivity()).mysuspend();
                        aly.logtoken();
                    } else {
//                                跳转到一键登录的界面；
                        mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                        startActivity(mIntent);
                        getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else {
                    mIntent = new Intent(getActivity(), PersonalActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", Token);
                    startActivity(mIntent);
                }
                break;
            case R.id.rl_my_home_login:
                //登录
                boolean log = preferences.getLoginmethod(getActivity()).equals("aly");
                // The logged-out prompt has its own login pair: alyFullScree for the "aly" method
                // and ThirdLoginActivity otherwise, without the slide transition used elsewhere.
                if (log) {
                    ((MainActivity) getActivity()).mysuspend();
                    alyFullScree.logtoken();
                } else {
                    mIntent = new Intent(getActivity(), ThirdLoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            // The button text set by showHeadView reads 充值 for members and 绑定账号 for guests, but
            // both no-login and guest taps go to login here, and only members reach the recharge
            // home.
            case R.id.tv_recharge:
                //充值、绑定跳转
                if (UID.equals("0")) {
                    boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                    if (login) {
                        ((MainActivity) getActivity()).mysuspend();
                        aly.logtoken();
                    } else {
//                                跳转到一键登录的界面；
                        mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                        startActivity(mIntent);
                        getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else {
                    if (Member.equals("-1")) {
                        boolean login = preferences.getLoginmethod(getActivity()).equals("aly");
                        if (login) {
                            ((MainActivity) getActivity()).mysuspend();
                            aly.logtoken();
                        } else {
//                                跳转登录界面；
                            mIntent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                            startActivity(mIntent);
                            getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                        }
                    } else {
                        //充值页面,绑定账号
                        mIntent = new Intent(getActivity(), RechargeHomeActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("token", Token);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.ll_sign://签到
                mIntent = new Intent(getActivity(), ForumActivity.class);
                // Uses NOTICE index 0, so it needs a loaded notice list with at least one entry.
                mIntent.putExtra("tID", mNoticeInfo.getNOTICE().get(0).getOBJID());
                mIntent.putExtra("type", mNoticeInfo.getNOTICE().get(0).getOBJTYPE());
                startActivity(mIntent);
                break;
        }
    }


    /**
     * Adds nothing beyond the superclass; the header is refreshed by TOKEN and by the session
     * callbacks, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the header from local storage, then for a stored account checks its token with the
     * server and, for a member, requests the balance. The two requests run independently: the
     * balance message is sent without waiting for the token result.
     */
    public void TOKEN() {
        //初始化头像
        showHeadView();

        if (!UID.equals("0")) {
            //Token认证(正在登录)
            long time = System.currentTimeMillis();
            // One timestamp value goes both into the signature and into the request; the signature
            // also covers the client id string, UID, HTTP method and endpoint.
            String sign = SignatureUtil.tokenLogOn("LCREAD_ANDROID", time + "", UID, "GET", "http://api.reader.example/app/sso/tokenLogOn");
            // Besides UID and Token, the request carries the device name, the packing channel and
            // two device identifiers.
            RxHttpUtils.createApi(ApiService.class)
                .tokenLogOn("LCREAD_ANDROID", time, sign, UID, Token, UIUtils.getPhoneName(),
                    GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(getActivity()), UIUtils.getAndroidId(getActivity()))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<TokenLogOnInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(TokenLogOnInfo tokenLogOnInfo) {
                        // Any RESULT other than "TRUE" ends the session: the person row for this
                        // UID is deleted, the login preference cleared, and showHeadView then
                        // takes the logged-out branch and resets the fields to "0".
                        if (!tokenLogOnInfo.getDATA().getRESULT().equals("TRUE")) {
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            db.delete("person", "UID = ?", new String[]{UID});
                            db.close();
                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                            showHeadView();
                        }
                    }
                });
        }
        // Balance is fetched only for a stored non-guest account; with no login both counters show
        // "0", and for a guest neither branch sets them.
        if (!UID.equals("0")) {
            if (!Member.equals("-1")) {
                handler.sendEmptyMessage(4387);
            }
        } else {
            tv_member_balance.setText("0");
            tv_member_welfare.setText("0");
        }
    }

    /**
     * Dispatches requests by message code: 1911 notices, 1110 and 291 author checks, 4387 balance.
     * Each message builds its own RequestParams and HttpUtils and replaces gson; the no-argument
     * Handler runs handleMessage on the looper of the thread that created it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final RequestParams params = new RequestParams();
            HttpUtils httpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 1911: //公告信息
                    // The notice request sends a fixed lmID and parses the whole response as
                    // NoticeInfo.
                    params.addBodyParameter("lmID", "6002360");
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/notice/s", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mNoticeInfo = gson.fromJson(responseInfo.result, NoticeInfo.class);
                            // The marquee starts only for a non-empty list; the failure callback
                            // does nothing, leaving mNoticeInfo as it was.
                            if (mNoticeInfo != null && mNoticeInfo.getNOTICE().size() > 0) {
                                //跑马灯
                                setMarquee();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });
                    break;
                // Same author check as 291; the two differ only in the screen opened for an
                // existing account, here the cartoonist home with state "1".
                case 1110: //作家账号激活检测
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", Token);
                    params.addBodyParameter("doWhat", "checkAuthor");
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mAuthorLoginInfo = gson.fromJson(responseInfo.result, AuthorLoginInfo.class);
                            // The reply is read in order: a null parse shows the busy toast; a
                            // non-null LOGIN is a session answer, where "FALSE" drops the stored
                            // account and other values do nothing; only when LOGIN is null does
                            // ISEXITED decide, with "0" leading to activation.
                            if (mAuthorLoginInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                            else if (mAuthorLoginInfo.getLOGIN() != null) {
                                if (mAuthorLoginInfo.getLOGIN().equals("FALSE")) {
                                    // Clearing the preference before showHeadView sends the header
                                    // to its logged-out branch, and deleting the row keeps the
                                    // person table in step with it.
                                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    db.delete("person", "UID = ?", new String[]{UID});
                                    db.close();
                                    UIUtils.showToast("登录失效，需要重新登录");
                                    showHeadView();
                                }
                            } else if (mAuthorLoginInfo.getISEXITED().equals("0")) {
                                //去激活页面
                                mIntent = new Intent(getActivity(), AuthorActivateActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", Token);
                                mIntent.putExtra("UMAIL", mAuthorLoginInfo.getUMAIL());
                                mIntent.putExtra("UTEL", mAuthorLoginInfo.getUTEL());
                                // The activation screen is started for a result with request code
                                // 1 and gets the mail and phone values from the reply.
                                startActivityForResult(mIntent, 1);
                            } else {
                                mIntent = new Intent(getActivity(), CartoonistsActivity.class); //漫画家首页
                                mIntent.putExtra("state", "1");
                                startActivity(mIntent);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Sent by the author row, position 6, for full members only.
                case 291: //作家账号激活检测
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", Token);
                    params.addBodyParameter("doWhat", "checkAuthor");
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mAuthorLoginInfo = gson.fromJson(responseInfo.result, AuthorLoginInfo.class);
                            if (mAuthorLoginInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                            else if (mAuthorLoginInfo.getLOGIN() != null) {
                                if (mAuthorLoginInfo.getLOGIN().equals("FALSE")) {
                                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    db.delete("person", "UID = ?", new String[]{UID});
                                    db.close();
                                    UIUtils.showToast("登录失效，需要重新登录");
                                    showHeadView();
                                }
                            } else if (mAuthorLoginInfo.getISEXITED().equals("0")) {
                                //去激活页面
                                mIntent = new Intent(getActivity(), AuthorActivateActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", Token);
                                mIntent.putExtra("UMAIL", mAuthorLoginInfo.getUMAIL());
                                mIntent.putExtra("UTEL", mAuthorLoginInfo.getUTEL());
                                startActivityForResult(mIntent, 1);
                            } else {
                                //去作品管理界面
                                mIntent = new Intent(getActivity(), WorkManageListActivity.class);
                                // An account that passed the check reaches the work list with its
                                // uID, token and uName.
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", Token);
                                mIntent.putExtra("uName", UName);
                                startActivity(mIntent);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Balance request, sent by TOKEN for a stored non-guest account; it is signed the
                // same way as tokenLogOn, with a fresh timestamp.
                case 4387:
                    long time = System.currentTimeMillis();
                    String sign = SignatureUtil.myInfo("LCREAD_ANDROID", time + "", UID, "GET", "http://api.reader.example/app/user/myInfo");
                    RxHttpUtils.createApi(ApiService.class)
                        .myInfo("LCREAD_ANDROID", time, sign, UID, Token, UIUtils.getPhoneName(),
                            GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(getActivity()), UIUtils.getAndroidId(getActivity()))
                        .compose(Transformer.switchSchedulers())
                        .subscribe(new CommonObserver<myInfoInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(myInfoInfo info) {
                                // Only RETCODE 200 updates the two counters; other codes leave
                                // them unchanged and show nothing.
                                if (info.getRETCODE() == 200) {
                                    tv_member_balance.setText(info.getDATA().getRESTNUM());
                                    tv_member_welfare.setText(info.getDATA().getRESTFLQ());
                                }
                            }
                        });
                    break;
            }
        }
    };

    /**
     * Feeds the menu list from textString and icon; positions here exclude the list header, so the
     * title rows are 4 and 6 here but 5 and 7 in onItemClick.
     */
    private class MyListViewAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;

        @Override
        public int getCount() {
            // Eleven rows, one per label; icon has the same length because getView indexes it by
            // the same position.
            return textString.length;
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
            // With two view types, ListView hands getView a convertView only from a row of the
            // same type, so the getTag cast always finds a holder from the matching layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Title rows are fixed to these two positions and must stay aligned with the "标题栏"
            // entries in textString.
            if (position == 4 || position == 6) {
                return TYPE_TITLE;
            }
            return TYPE_NORMAL;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyListViewAdapter.ViewHolder holder;
            int viewType = getItemViewType(position);
            if (viewType == TYPE_NORMAL) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.my_gridview_item);
                    holder = new MyListViewAdapter.ViewHolder();
                    holder.iv_my_item = (ImageView) convertView.findViewById(R.id.iv_my_item);
                    holder.tv_my_item = (TextView) convertView.findViewById(R.id.tv_my_item);
                    holder.iv_new = (TextView) convertView.findViewById(R.id.iv_new);
                    holder.tv_zuozhe = (TextView) convertView.findViewById(R.id.tv_zuozhe);
                    convertView.setTag(holder);
                } else {
                    holder = (MyListViewAdapter.ViewHolder) convertView.getTag();
                }
                holder.iv_my_item.setImageResource(icon[position]);
                holder.tv_my_item.setText(textString[position]);
                // The new-badge view is hidden on every normal row.
                holder.iv_new.setVisibility(View.GONE);
                // Only the author row at index 5 shows tv_zuozhe; the explicit GONE on every other
                // row is needed because recycled views keep the last visibility set.
                if (position == 5) {
                    holder.tv_zuozhe.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_zuozhe.setVisibility(View.GONE);
                }
            } else {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.my_gridview_item_title);
                    holder = new MyListViewAdapter.ViewHolder();
                    // Title rows store an empty holder so the recycling path can still call
                    // getTag; its fields stay null and are never read.
                    convertView.setTag(holder);
                } else {
                    holder = (MyListViewAdapter.ViewHolder) convertView.getTag();
                }
            }
            return convertView;
        }

        /**
         * Caches a normal row's child views so a recycled row skips findViewById.
         */
        private class ViewHolder {
            private ImageView iv_my_item;
            private TextView tv_my_item, iv_new, tv_zuozhe;
        }
    }

}
