/*
 * Builds and drives the bookshelf screen: a three-page ViewPager whose pages show recommended
 * books, bought (subscribed) books and the collection, each as a list or a grid chosen by the
 * stored "rack_exhibit" flag. One Handler, keyed by message code, sends the posted requests and
 * the chapter download, merges responses into the local lcBook table, and then has a page rebuilt
 * from that table into parallel string lists, newest time first, in steps of 30. Adapters bind
 * rows from those per-page lists and work out reading progress from a chapter catalog cached on
 * external storage. Tapping a book copies one page's lists into shared current lists and runs
 * catalog and chapter checks that can fetch the catalog, download a chapter and record its path in
 * the LitePal BookList table.
 */
package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.FTimeCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.SQLite.RackHelper;
import com.obvelix.NovelReader.UI.BaseHolder.MyPager;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.UI.view.Dialog.RackHomeDialog;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.UI.view.Scroll.GridViewWithHeaderAndFooter;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.http.DataInfo.DeleteCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.NoticeInfo;
import com.obvelix.NovelReader.http.DataInfo.RackCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.RackRecommendInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubscriptionInfo;
import com.obvelix.NovelReader.http.DataInfo.ReadUpInfo;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.JsonValidator;
import java.util.ArrayList;
import java.util.List;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import java.io.File;
import java.io.IOException;
import org.litepal.LitePal;
import android.widget.AdapterView;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.CommendActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.BrowsingActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInActivity;
import com.obvelix.NovelReader.UI.Activity.SearchHomeActivity.SearchActivityTest;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import com.obvelix.NovelReader.utils.TimeUtils;

/**
 * Fields with suffix 1, 2 and 3 belong to the recommend, subscription and collection pages, and
 * state uses 0, 1 and 2 for the same pages in the same order. The fragment registers itself as
 * click listener for the tab headers, popup rows, dialog buttons, header sign-in views and grid
 * footers, so onClick must dispatch purely on view id.
 */
public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Pager holding the three page views; its selected page is mirrored into state by the page
     * listener set in initEvent.
     */
    private ViewPager vp_rack_manage;

    /**
     * Built in upData from myView, which must already contain view1, view2 and view3 in that order
     * when the adapter is created.
     */
    private MyPager mp;
    //集合：存放三个子页面
    private List<View> myView;
    /**
     * Page layouts inflated in initViews; each one holds a ListView and a grid, each inside its
     * own SwipeRefreshLayout, and only one of the pair is visible at a time depending on the
     * display mode.
     */
    private View view1;
    private View view2;
    private View view3;

    /**
     * Window attributes of the book dialog; upData sets the width to the full screen width before
     * writing them back to the window.
     */
    private WindowManager.LayoutParams rhHand;

    /**
     * Tab headers; a click jumps the pager to the matching page without animation and restores
     * that page's list position.
     */
    private RelativeLayout rl_rack_recommend;
    private RelativeLayout rl_rack_subscription;
    private RelativeLayout rl_rack_collect;

    /**
     * Underline views below the tab headers; background shows the one for the current page and
     * hides the other two.
     */
    private TextView tv_rack_recommend;
    private TextView tv_rack_subscription;
    private TextView tv_rack_collect;
    /**
     * Prompt on the collection page, visible when no user is logged in or the collection is empty;
     * tapping it opens ClassifyActivity with request code 1.
     */
    private TextView tv_collect_classify;
    /**
     * Login prompt on the subscription page, visible while logged out or while Member is "-1";
     * tapping it starts the login flow.
     */
    private TextView tv_sub_login;

    /**
     * Opens the popup with the display-mode switch and the browsing entry, placed just below this
     * view.
     */
    private LinearLayout ll_checklist;
    /**
     * Title area of the book dialog; tapping it only dismisses the dialog.
     */
    private LinearLayout ll_hand_title;

    /**
     * Popup row that closes the popup and opens BrowsingActivity.
     */
    private LinearLayout rack_ll_trace;

    /**
     * Switch in the book dialog showing the server's cNext value for dialogBID; message 1025 reads
     * the value into it and message 1026 writes the user's choice back.
     */
    private ToggleButton tgp_ios;

    // popupWindow
    private PopupWindow popupWindow;

    // 分组信息
    private ArrayList<String> GIDlist;
    /**
     * With GIDlist and the other unsuffixed lists below, these are the current working lists: an
     * item click empties them with ListHomeClear and refills them from one page's lists, then
     * listClick, gvClick and messages 600 and 327 index them by the click position or by mInt.
     */
    private ArrayList<String> MCIDlist;
    private ArrayList<String> MCNAMElist;
    private ArrayList<String> ISSHOWlist;
    private ArrayList<String> MPAGElist;
    private ArrayList<String> NCIDlist;
    private ArrayList<String> NCNAMElist;
    private ArrayList<String> BIDlist;
    private ArrayList<String> BNAMElist;
    private ArrayList<String> ATYPElist;
    private ArrayList<String> ATIMElist;
    private ArrayList<String> CNUMlist;
    private ArrayList<String> ISBOUGHTlist;
    /**
     * Chapter IDs of the last flattened catalog, volume by volume in catalog order; the index of a
     * chapter plus one is its ordinal, which the adapters divide by CNUM for the read percentage.
     * Adapters and click handlers share it and clear it before refilling.
     */
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> NTYPElist;
    private ArrayList<String> NTIMElist;
    private ArrayList<String> ISVIPlist;
    /**
     * Allocated in upData alongside the other lists.
     */
    private ArrayList<String> bidList;
    /**
     * Parallel to CIDRanklist: the ISVC flag of each chapter at the same index; a value of "1"
     * sends a chapter that is not on disk to message 873 instead of 600.
     */
    private ArrayList<String> isVipList;

    /**
     * Scratch values overwritten for every cursor row by subCursor, recommendCursor and
     * cursorCollect before being appended to a page's lists; CIDRank and isvip play the same role
     * while a catalog is flattened.
     */
    private String GID;
    private String MCID;
    private String MCNAME;
    private String ISSHOW;
    private String MPAGE;
    private String NCID;
    private String NCNAME;
    private String BID;
    private String BNAME;
    private String ATYPE;
    private String ATIME;
    private String CNUM;
    private String ISBOUGHT;
    private String CIDRank;
    private String NTYPE;
    private String NTIME;
    private String ISVIP;
    private String isvip;

    /**
     * Login token from the person table, or "0" once getUID sees the login flag off; posted with
     * the account requests.
     */
    private String token;
    /**
     * Channel preference from the channel table; recommendation rows are stored with GID equal to
     * minus this value, so "20" gives GID -20, and the classify screen receives it as an extra.
     */
    private String prefer = "";

    /**
     * Paging offsets of the three pages, raised in steps of 30 by the more row or the grid footer;
     * a local rebuild shows the newest point + 30 time groups and the sync requests post the
     * offset as pn.
     */
    private int point1;
    private int point2;
    private int point3;

    // 推荐信息
    private TextView tv_book_name_rack;//书名
    private TextView gv_sign_in1;//签到
    private TextView gv_sign_in2;//签到
    private TextView gv_sign_in3;//签到
    private TextView lv_sign_in1;//签到
    private TextView lv_sign_in2;//签到
    private TextView lv_sign_in3;//签到
    private ImageView rack_book_icon;
    private MarqueeView gv_marqueeView1;//公告
    private MarqueeView gv_marqueeView2;//公告
    private MarqueeView gv_marqueeView3;//公告
    private MarqueeView lv_marqueeView1;//公告
    private MarqueeView lv_marqueeView2;//公告
    private MarqueeView lv_marqueeView3;//公告

    /**
     * Search bar; a click opens SearchActivityTest.
     */
    private LinearLayout ll_rack_search;

    // 搜索
    private LinearLayout rack_ll_layout;
    /**
     * Popup label naming the mode a tap switches to: it reads "九宫格模式" while lists are shown and
     * "列表模式" while grids are shown, and onClick chooses the new mode from this text.
     */
    private TextView rack_tv_layout;

    //工具
    private Gson gson;
    /**
     * Window of the book dialog, used to set bottom gravity and full width.
     */
    private Window mRackHomeWindow;
    /**
     * Current page: 0 recommend, 1 subscription, 2 collection. It starts at 2, is written by
     * onPageScrolled during swipes and by page selection, and message 801 and the grid footer
     * choose their page from it.
     */
    private int state=2;
    /**
     * User name from the person table, or "0" when logged out; compared by getFTime and
     * changeFTime with the stored FTimeCache record.
     */
    private String uName;
    /**
     * User ID as text, "0" while logged out; getUID reloads it. Inserts into lcBook parse it with
     * Integer.parseInt, so it must stay numeric.
     */
    private String UID="0";
    /**
     * Custom content view of the book dialog; initHomeDialog looks up the dialog's child views in
     * it.
     */
    private View mRackHomeView;

    //列表对象
    private BookList mBookList;
    /**
     * Last parsed catalog, shared by messages 327, 600 and 801, the click handlers and every
     * adapter; whichever ran last owns its contents, so code that reads it must parse it first.
     */
    private BookListInfo mBookListInfo;
    //数据库管理
    private DatabaseHelper mDatabaseHelper;
    //xUtils
    private HttpUtils mHttpUtils;
    //发送请求
    private HttpHandler mHttpHandler;
    //请求接收
    private RequestParams params;
    /**
     * Shared intent: most launches replace it, but the reward and recommend buttons reuse it with
     * setClass, so extras already on it travel along.
     */
    private Intent intent;
    // 存放书籍下载路径的变量
    private String mBookPath;

    /**
     * Parsed collection response of message 1929.
     */
    private RackCollectInfo mRackCollectInfo;

    // 过滤收藏夹是否包含此书籍
    private String bList;

    /**
     * Row values read by getBeList while building bList.
     */
    private String cid;
    private String bid;
    /**
     * Index into the current lists of the book being opened; it is set before 327 is sent and read
     * again inside the callbacks of 327 and 600, so it must not change while those run.
     */
    private int mInt;
    private String Member;
    /**
     * Index of the row shown in the dialog; message 1056 reads ISBOUGHTlist3 and ISVIPlist3 at
     * this index, and only collection rows make the delete button visible.
     */
    private int number;

    // 已购VIP数据
    private BookVipInfo mBookVipInfo;
    // 获取书籍目录
    private BookcataInfo mBookCateInfo;
    // 求情评论时所需要传的Bid
    private String dialogBID;
    // 不喜欢按钮
    private LinearLayout ll_rack_book_delete;
    // 评论按钮
    private LinearLayout ll_rack_book_commend;
    // 评论总数按钮
    private LinearLayout ll_rack_book_comment;
    // 打赏按钮
    private LinearLayout ll_rack_book_exceptional;
    // 书籍详情按钮
    private LinearLayout ll_rack_book_detail;
    // 书籍信息
    private RackSubInfo mRackSubInfo;
    // 检查返回数据是否合法
    private JsonValidator mJsonValidator;
    /**
     * Download address built by message 600 from the BID and the chosen chapter.
     */
    private String normal;
    // 获取系统屏幕属性
    private int M_NSCREENHEIGHT, M_NSCREENWIDTH;

    // 数据库书籍对象
    private FTimeCache mTimeCache;
    /**
     * FTimeCache records of the current UID, reloaded by getFTime and changeFTime.
     */
    private List<FTimeCache> mFTimeCaches;

    // 存放 书籍阅读的相关信息
    private int read;
    /**
     * Row values read by getBeList.
     */
    private String atime;
    /**
     * Stored last-fetch times: RTime for the collection and VTime for subscriptions, copied out by
     * getFTime.
     */
    private String rTime;
    private String vTime;
    /**
     * Chapter chosen by message 600 for download: the saved position or the first chapter of the
     * catalog.
     */
    private String downCID;

    /**
     * Parsed recommendation response; the adapters' bind guards check it together with their own
     * list sizes.
     */
    private RackRecommendInfo mRackRecommendInfo;//推荐信息
    /**
     * Value posted by message 1026; the dialog switch sets it to "1" when turned on and "0" when
     * turned off.
     */
    private String cNext="0";//最后下载章节标签
    /**
     * Gate for recording one row without a cached catalog: an adapter binding such a row copies
     * its position into read and clears this flag; message 801 sets it back to true when its
     * request finishes.
     */
    private boolean isUpList=true;//是否上拉刷新

    /**
     * BIDs of recommendation responses; message 291 deletes local recommendation rows whose BID is
     * not in this list.
     */
    private ArrayList<String> RecommendBID;
    /**
     * Per-page parallel lists: for suffix 1, 2 or 3 index i of every list describes the same book.
     * recommendCursor, subCursor and cursorCollect append to them one row at a time and listClear
     * empties all of a page's lists together.
     */
    private ArrayList<String> NCIDlist1;
    private ArrayList<String> NCNAMElist1;
    private ArrayList<String> BIDlist1;
    private ArrayList<String> BNAMElist1;
    private ArrayList<String> ATIMElist1;
    private ArrayList<String> ATYPElist1;
    private ArrayList<String> CNUMlist1;
    private ArrayList<String> ISBOUGHTlist1;
    private ArrayList<String> NTYPElist1;
    private ArrayList<String> NTIMElist1;
    private ArrayList<String> ISVIPlist1;
    private ArrayList<String> NCIDlist2;
    private ArrayList<String> NCNAMElist2;
    private ArrayList<String> BIDlist2;
    private ArrayList<String> BNAMElist2;
    private ArrayList<String> ATIMElist2;
    private ArrayList<String> ATYPElist2;
    private ArrayList<String> CNUMlist2;
    private ArrayList<String> ISBOUGHTlist2;
    private ArrayList<String> NTYPElist2;
    private ArrayList<String> NTIMElist2;
    private ArrayList<String> ISVIPlist2;
    private ArrayList<String> NCIDlist3;
    private ArrayList<String> NCNAMElist3;
    private ArrayList<String> BIDlist3;
    private ArrayList<String> BNAMElist3;
    private ArrayList<String> ATIMElist3;
    private ArrayList<String> ATYPElist3;
    private ArrayList<String> CNUMlist3;
    private ArrayList<String> ISBOUGHTlist3;
    private ArrayList<String> NTYPElist3;
    private ArrayList<String> NTIMElist3;
    private ArrayList<String> ISVIPlist3;
    /**
     * GID of each loaded row; the adapters show 0% for every row while a page's GID list is empty.
     */
    private ArrayList<String> GIDlist1;
    private ArrayList<String> MCIDlist1;
    private ArrayList<String> GIDlist2;
    private ArrayList<String> MCIDlist2;
    private ArrayList<String> GIDlist3;
    private ArrayList<String> MCIDlist3;//分组

    //书架适配器 列表适配器
    private RackAdapterOne mRecommendAdapter;
    /**
     * List adapters add one trailing more row after the books; grid adapters rely on the grid
     * footer instead.
     */
    private RackAdapterTwo mSubscriptionAdapter;
    private RackAdapterThree mCollectAdapter;

    // 书架适配器 网格适配器
    private GridBookAdapterOne mRecommendGridAdapter;
    /**
     * Grid adapters show one cell per BID of their page.
     */
    private GridBookAdapterTwo mSubscriptionGridAdapter;
    private GridBookAdapterThree mCollectGridAdapter;

    /**
     * Each list carries a rack_head header view, so list click positions are one higher than the
     * index into the page lists.
     */
    private ListView lv_rack_one;
    private ListView lv_rack_two;
    private ListView lv_rack_three;

    /**
     * Grids carry a rack_head header and a footer with the more text.
     */
    private GridViewWithHeaderAndFooter gv_rack_one;
    private GridViewWithHeaderAndFooter gv_rack_two;
    private GridViewWithHeaderAndFooter gv_rack_three;

    // 下拉刷新控件
    private SwipeRefreshLayout srl_one;
    /**
     * Pull-to-refresh wrappers; the list and grid of a page each have their own, and the sync
     * callbacks stop both.
     */
    private SwipeRefreshLayout srl_two;
    private SwipeRefreshLayout srl_three;
    private SwipeRefreshLayout srl_gv_one;
    private SwipeRefreshLayout srl_gv_two;
    private SwipeRefreshLayout srl_gv_three;

    /**
     * Grid footer texts: they offer more when the page holds a non-zero multiple of 30 rows, and a
     * tap is handled by the tv_grid_more_data case of onClick.
     */
    private TextView tv_grid_more_data_one;
    private TextView tv_grid_more_data_two;
    private TextView tv_grid_more_data_three;

    // 列表滚动位置
    private int lv_one = 0;
    /**
     * Saved first visible positions of lists two and three, written when another page is selected.
     */
    private int lv_two = 0;
    private int lv_three = 0;
    /**
     * Saved pixel offset of the first visible row of each list, restored with setSelectionFromTop
     * so a list returns to the same spot.
     */
    private int top_one = 0;
    private int top_two = 0;
    private int top_three = 0;

    //阅读配置
    private PreferHelper mPreferHelper;

    //书籍列表
    private RackHelper mRackHelper;

    //Aly解析器
    private Aly aly;

    private ReadUpInfo mReadUpInfo;//请求上报
    /**
     * Values read from an existing lcBook row during a sync and compared with the server entry to
     * decide whether to update it.
     */
    private String OldATIME;
    private String OldCID;
    //加载进度框
    private RackHomeDialog mRackHomeDialog;
    /**
     * Parsed response of the collection delete in message 1056.
     */
    private DeleteCollectInfo mDeleteCollectInfo;

    private RackSubscriptionInfo mRackSubscriptionInfo;//订阅榜信息
    private NoticeInfo mNoticeInfo;//公告信息

    /**
     * Also used during recommendation and shelf syncs: a local NCID different from the server's
     * marks a row for update and clears its cached catalog.
     */
    private String NewCID;//最新章节
    /**
     * Set by the first successful notice load so setMarquee starts the six marquees only once.
     */
    private boolean isStart=false;//是否开始


    // Runs the shelf's server requests and local database updates, selected by message code
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh parameters, client and parser for every message, so body fields added for one
            // request never appear in the next.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                // Reads the server's cNext value for the book in the dialog and sets the switch to
                // match: "0" turns it off, any other value on. A failed request leaves the switch
                // unchanged.
                case 1025:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "info");
                    params.addBodyParameter("bID", dialogBID);

                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/sbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The parsed object is kept in mRackSubInfo; only a null result skips
                            // the switch update.
                            mRackSubInfo = gson.fromJson(responseInfo.result, RackSubInfo.class);
                            if (mRackSubInfo != null) {
                                if (mRackSubInfo.getCNEXT().equals("0")) {
                                    tgp_ios.setToggleOff();
                                } else {
                                    tgp_ios.setToggleOn();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
                    break;
                // Writes the switch state: posts doWhat "edit" with dialogBID and the current
                // cNext; the response is not read.
                case 1026:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "edit");
                    params.addBodyParameter("bID", dialogBID);
                    params.addBodyParameter("cNext", cNext);

                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/sbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
                    break;
                // Subscription sync: posts the stored VTime as fTime and point2 as pn, then merges
                // the VIPBH entries into the user's shelf rows (GID 0).
                case 1110:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("fTime", getFTime(1));
                    params.addBodyParameter("pn", point2 + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/vbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A response that is not valid JSON skips all handling, but the
                            // refresh spinners below still stop.
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mRackSubscriptionInfo = gson.fromJson(responseInfo.result, RackSubscriptionInfo.class);
                                if (mRackSubscriptionInfo != null && mRackSubscriptionInfo.getLOGIN() != null) {
                                    // A LOGIN of "FALSE" logs the user out locally. The login flag
                                    // is cleared before getUID runs, which makes getUID reset UID,
                                    // token, uName and Member to "0".
                                    if (mRackSubscriptionInfo.getLOGIN().equals("FALSE")) {
                                        //token失效、刷新登录状态
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                        // Removes the stored person row for the old UID, so a
                                        // later getUID finds no row for it.
                                        db.delete("person", "UID = ?", new String[]{UID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        // Empties the subscription lists before the adapter
                                        // refresh, so the page shows nothing but the login prompt.
                                        listClear(1);
                                        getUID();
                                        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
                                            mSubscriptionAdapter.notifyDataSetChanged();
                                        } else {
                                            tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
                                            mSubscriptionGridAdapter.notifyDataSetChanged();
                                        }
                                        tv_sub_login.setVisibility(View.VISIBLE);
                                    } else if (mRackSubscriptionInfo.getLOGIN().equals("TRUE")) {

                                        // For each returned book, looks up the user's shelf row by
                                        // BID and either updates it or inserts a new one.
                                        SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                        Cursor cursor1;
                                        for (int i = 0; i < mRackSubscriptionInfo.getVIPBH().size(); i++) {
                                            cursor1 = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackSubscriptionInfo.getVIPBH().get(i).getBID()});
                                            if (cursor1.moveToFirst()) {
                                                NewCID = cursor1.getInt(cursor1.getColumnIndex("NCID")) + "";
                                                OldCID = cursor1.getInt(cursor1.getColumnIndex("MCID")) + "";
                                                OldATIME = cursor1.getString(cursor1.getColumnIndex("ATIME"));
                                                // Takes the server's reading position only when the
                                                // chapter differs and CompareTIME(local ATIME,
                                                // server ATIME) returns "-1"; the update matches
                                                // bought rows only (ISBOUGHT 1).
                                                if (!OldCID.equals(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()) && UIUtils.CompareTIME(OldATIME, mRackSubscriptionInfo.getVIPBH().get(i).getATIME()).equals("-1")) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("MCID", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()));
                                                    values.put("ATIME", mRackSubscriptionInfo.getVIPBH().get(i).getATIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=? and ISBOUGHT=?", new String[]{"0", UID, mRackSubscriptionInfo.getVIPBH().get(i).getBID(), "1"});
                                                }
                                                // A changed latest chapter deletes the cached
                                                // catalog named from the BID and rewrites chapter
                                                // count, VIP and bought flags, latest-chapter ID,
                                                // name, type and time; again only bought rows are
                                                // matched.
                                                if (!NewCID.equals(mRackSubscriptionInfo.getVIPBH().get(i).getNCID())) {
                                                    UIUtils.delFile(mRackSubscriptionInfo.getVIPBH().get(i).getBID() + "/cm" + mRackSubscriptionInfo.getVIPBH().get(i).getBID() + ".txt");
                                                    ContentValues values = new ContentValues();
                                                    values.put("CNUM", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getCNUM()));
                                                    values.put("ISVIP", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISVIP()));
                                                    values.put("ISBOUGHT", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISBOUGHT()));
                                                    values.put("NCID", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNCID()));
                                                    values.put("NCNAME", mRackSubscriptionInfo.getVIPBH().get(i).getNCNAME());
                                                    values.put("NTYPE", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNTYPE()));
                                                    values.put("NTIME", mRackSubscriptionInfo.getVIPBH().get(i).getNTIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=? and ISBOUGHT=?", new String[]{"0", UID, mRackSubscriptionInfo.getVIPBH().get(i).getBID(), "1"});
                                                }
                                            } else {
                                                // New book: an empty server ATIME is replaced by
                                                // NTIME so the row still gets an ATIME; ISSHOW and
                                                // MPAGE start at 0 and MCNAME empty. Every numeric
                                                // field goes through Integer.parseInt, so a
                                                // non-numeric value throws.
                                                if (StringUtils.isEmpty(mRackSubscriptionInfo.getVIPBH().get(i).getATIME())) {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getBID()), mRackSubscriptionInfo.getVIPBH().get(i).getBNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getCNUM()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISVIP()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNCID()), mRackSubscriptionInfo.getVIPBH().get(i).getNCNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNTYPE()), mRackSubscriptionInfo.getVIPBH().get(i).getNTIME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()), "", 0, mRackSubscriptionInfo.getVIPBH().get(i).getNTIME(), 0});
                                                } else {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getBID()), mRackSubscriptionInfo.getVIPBH().get(i).getBNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getCNUM()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISVIP()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNCID()), mRackSubscriptionInfo.getVIPBH().get(i).getNCNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNTYPE()), mRackSubscriptionInfo.getVIPBH().get(i).getNTIME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()), "", 0, mRackSubscriptionInfo.getVIPBH().get(i).getATIME(), 0});
                                                }
                                            }
                                            // Each lookup cursor is closed inside the loop, before
                                            // the next book is looked up.
                                            cursor1.close();
                                        }
                                        db.close();
                                        // Rebuilds the subscription lists from the table that was
                                        // just updated.
                                        UpSubscription();
                                        // Only a page of 1 to 29 entries moves VTime to now; a
                                        // full page of 30 or an empty one leaves it, so the next
                                        // request posts the same fTime again.
                                        if (mRackSubscriptionInfo.getVIPBH().size() < 30 && mRackSubscriptionInfo.getVIPBH().size() > 0) {
                                            changeFTime(1);
                                        }
                                    }
                                }
                            }
                            // Spinners of both display modes stop whatever the outcome.
                            srl_two.setRefreshing(false);
                            srl_gv_two.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            srl_two.setRefreshing(false);
                            srl_gv_two.setRefreshing(false);
                        }
                    });
                    break;
                // Loads the notices for a fixed lmID and starts the marquees when at least one
                // notice arrives; a failure leaves the marquees untouched.
                case 1911:
                    params.addBodyParameter("lmID", "6002359");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/notice/s", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mNoticeInfo = gson.fromJson(responseInfo.result, NoticeInfo.class);
                                if (mNoticeInfo != null && mNoticeInfo.getNOTICE().size() > 0) {
                                    setMarquee();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
                    break;
                // Collection sync: works like 1110 but posts RTime and point3, reads RECENTBH
                // entries, and updates matching rows without the ISBOUGHT condition.
                case 1929:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("fTime", getFTime(2));
                    params.addBodyParameter("pn", point3 + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/rbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mRackCollectInfo = gson.fromJson(responseInfo.result, RackCollectInfo.class);
                                if (mRackCollectInfo != null && mRackCollectInfo.getLOGIN() != null) {
                                    // Logged-out handling mirrors 1110: clear the flag first,
                                    // delete the person row, then getUID resets the identity to
                                    // "0" and the collection lists are emptied.
                                    if (mRackCollectInfo.getLOGIN().equals("FALSE")) {
                                        //token失效、刷新登录状态
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                                        db.delete("person", "UID = ?", new String[]{UID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        listClear(2);
                                        getUID();
                                        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
                                            mCollectAdapter.notifyDataSetChanged();
                                        } else {
                                            tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
                                            mCollectGridAdapter.notifyDataSetChanged();
                                        }
                                    } else if (mRackCollectInfo.getLOGIN().equals("TRUE")) {
                                        SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                        Cursor cursor;
                                        // Same per-book merge as 1110 against the user's shelf
                                        // rows with GID 0.
                                        for (int i = 0; i < mRackCollectInfo.getRECENTBH().size(); i++) {
                                            cursor = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackCollectInfo.getRECENTBH().get(i).getBID()});
                                            if (cursor.moveToFirst()) {
                                                NewCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                                                OldCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                                                OldATIME = cursor.getString(cursor.getColumnIndex("ATIME"));
                                                // Takes the server's reading position when the
                                                // chapter differs and CompareTIME(local, server)
                                                // returns "-1".
                                                if (!OldCID.equals(mRackCollectInfo.getRECENTBH().get(i).getMCID()) && UIUtils.CompareTIME(OldATIME, mRackCollectInfo.getRECENTBH().get(i).getATIME()).equals("-1")) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("MCID", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getMCID()));
                                                    values.put("ATIME", mRackCollectInfo.getRECENTBH().get(i).getATIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"0", UID, mRackCollectInfo.getRECENTBH().get(i).getBID()});
                                                }
                                                // A changed latest chapter deletes the cached
                                                // catalog named from the BID and rewrites the
                                                // listing fields of the row.
                                                if (!NewCID.equals(mRackCollectInfo.getRECENTBH().get(i).getNCID())) {
                                                    UIUtils.delFile(mRackCollectInfo.getRECENTBH().get(i).getBID() + "/cm" + mRackCollectInfo.getRECENTBH().get(i).getBID() + ".txt");
                                                    ContentValues values = new ContentValues();
                                                    values.put("CNUM", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getCNUM()));
                                                    values.put("ISVIP", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISVIP()));
                                                    values.put("ISBOUGHT", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISBOUGHT()));
                                                    values.put("NCID", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNCID()));
                                                    values.put("NCNAME", mRackCollectInfo.getRECENTBH().get(i).getNCNAME());
                                                    values.put("NTYPE", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNTYPE()));
                                                    values.put("NTIME", mRackCollectInfo.getRECENTBH().get(i).getNTIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"0", UID, mRackCollectInfo.getRECENTBH().get(i).getBID()});
                                                }
                                            } else {
                                                // Same insert as in 1110; the branch for an empty
                                                // ATIME stores NTIME in its place.
                                                if (StringUtils.isEmpty(mRackCollectInfo.getRECENTBH().get(i).getATIME())) {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getBID()), mRackCollectInfo.getRECENTBH().get(i).getBNAME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getCNUM()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISVIP()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNCID()), mRackCollectInfo.getRECENTBH().get(i).getNCNAME(), 0, mRackCollectInfo.getRECENTBH().get(i).getNTIME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getMCID()), "", 0, mRackCollectInfo.getRECENTBH().get(i).getNTIME(), 0});
                                                } else {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getBID()), mRackCollectInfo.getRECENTBH().get(i).getBNAME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getCNUM()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISVIP()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNCID()), mRackCollectInfo.getRECENTBH().get(i).getNCNAME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNTYPE()), mRackCollectInfo.getRECENTBH().get(i).getNTIME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getMCID()), "", 0, mRackCollectInfo.getRECENTBH().get(i).getATIME(), 0});
                                                }
                                            }
                                            cursor.close();
                                        }
                                        db.close();
                                        // Rebuilds the collection lists, then moves RTime to now
                                        // only after a page of 1 to 29 entries.
                                        upCollect();
                                        if (mRackCollectInfo.getRECENTBH().size() < 30 && mRackCollectInfo.getRECENTBH().size() > 0) {
                                            changeFTime(2);
                                        }
                                    }
                                }
                            }
                            // Spinners of both display modes stop whatever the outcome.
                            srl_three.setRefreshing(false);
                            srl_gv_three.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            srl_three.setRefreshing(false);
                            srl_gv_three.setRefreshing(false);
                        }
                    });
                    break;
                // Removes the dialog's book from the collection on the server, posting its
                // ISBOUGHT and ISVIP values from the collection lists at index number.
                case 1056:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("bID", dialogBID);
                    params.addBodyParameter("isBought", ISBOUGHTlist3.get(number));
                    params.addBodyParameter("isVip", ISVIPlist3.get(number));
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/dbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mDeleteCollectInfo = gson.fromJson(responseInfo.result, DeleteCollectInfo.class);
                                if (mDeleteCollectInfo == null) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                } else {
                                    // On success a bought book (ISBOUGHT "1") keeps its row with
                                    // ISSHOW "1", which keeps it in the subscription query and
                                    // drops it from the collection query; any other book's row is
                                    // deleted.
                                    if (mDeleteCollectInfo.getRESULT().equals("TRUE")) {
                                        SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                        Cursor cursor = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, dialogBID});
                                        if (cursor.moveToFirst()) {
                                            if (ISBOUGHTlist3.get(number).equals("1")) {
                                                ContentValues values = new ContentValues();
                                                values.put("ISSHOW", "1");
                                                db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"0", UID, dialogBID});
                                            } else {
                                                db.delete("lcBook", "GID=? and UID=? and BID=?", new String[]{"0", UID, dialogBID});
                                            }
                                            // The success toast appears only when a local row was
                                            // found.
                                            UIUtils.showToast("删除成功!");
                                        }
                                        cursor.close();
                                        db.close();
                                        // The dialog closes and the collection is rebuilt whether
                                        // or not a local row existed.
                                        mRackHomeDialog.dismiss();
                                        upCollect();
                                    } else {
                                        // A RESULT other than "TRUE" keeps the dialog open and
                                        // changes nothing locally.
                                        UIUtils.showToast("服务器异常，删除失败，请稍后再试!");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Fetches the catalog of the book at index read on the current page and saves it
                // to the cm<BID>.txt file in the book's folder when no catalog is cached. An index
                // outside the page's list only logs and posts an empty bID.
                case 801:
                    String catalogBID;
                    switch (state) {
                        case 0:
                            if (read <= BIDlist1.size() - 1 && read >= 0) {
                                catalogBID = BIDlist1.get(read);
                            } else {
                                Log.i("logcat", "请求数据1异常！");
                                catalogBID = "";
                            }
                            break;
                        case 1:
                            if (read <= BIDlist2.size() - 1 && read >= 0) {
                                catalogBID = BIDlist2.get(read);
                            } else {
                                Log.i("logcat", "请求数据2异常！");
                                catalogBID = "";
                            }
                            break;
                        case 2:
                            if (read <= BIDlist3.size() - 1 && read >= 0) {
                                catalogBID = BIDlist3.get(read);
                            } else {
                                Log.i("logcat", "请求数据3异常！");
                                catalogBID = "";
                            }
                            break;
                        default:
                            catalogBID = "";
                            break;
                    }

                    // The same millisecond timestamp is posted and fed to SignatureUtil.bookcata
                    // with the BID and UID, so the signature matches the posted fields.
                    long timeNums = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", "" + timeNums);
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", timeNums, catalogBID, 0, UID, "GET", "http://api.reader.example/app/info/bookcata"));
                    params.addBodyParameter("bID", catalogBID);
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/app/info/bookcata", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mBookCateInfo = gson.fromJson(responseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    // The DATA part is serialized back to JSON, parsed as
                                    // BookListInfo, and that same JSON text is what gets written
                                    // to the file.
                                    String mData = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(mData, BookListInfo.class);
                                    if (mBookListInfo != null && mBookListInfo.getBOOKCATA() != null && mBookListInfo.getBOOKCATA().size() > 0) {
                                        switch (state) {
                                            case 0:
                                                if (read <= BIDlist1.size() - 1 && read >= 0) {
                                                    // The check with "m"+BID stands for the catalog
                                                    // file; only a missing catalog is written, so an
                                                    // existing one is never overwritten here.
                                                    if (!UIUtils.fileIsExists(BIDlist1.get(read), "m" + BIDlist1.get(read))) {
                                                        CreateTxt.writeTxtToFile(mData, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist1.get(read) + "/", "cm" + BIDlist1.get(read) + ".txt");
                                                    }
                                                } else {
                                                    Log.i("logcat", "目录获取异常！");
                                                }
                                                break;
                                            case 1:
                                                if (read <= BIDlist2.size() - 1 && read >= 0) {
                                                    if (!UIUtils.fileIsExists(BIDlist2.get(read), "m" + BIDlist2.get(read))) {
                                                        CreateTxt.writeTxtToFile(mData, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist2.get(read) + "/", "cm" + BIDlist2.get(read) + ".txt");
                                                    }
                                                } else {
                                                    Log.i("logcat", "目录获取异常！");
                                                }
                                                break;
                                            case 2:
                                                if (read <= BIDlist3.size() - 1 && read >= 0) {
                                                    if (!UIUtils.fileIsExists(BIDlist3.get(read), "m" + BIDlist3.get(read))) {
                                                        CreateTxt.writeTxtToFile(mData, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(read) + "/", "cm" + BIDlist3.get(read) + ".txt");
                                                    }
                                                } else {
                                                    Log.i("logcat", "目录获取异常！");
                                                }
                                                break;
                                        }
                                    }
                                }
                                // Reopening the gate lets the next adapter bind record another row
                                // without a catalog.
                                isUpList = true;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            isUpList = true;
                        }
                    });
                    break;
                // Chooses the chapter to download for the book at mInt: its saved position MCID,
                // or the first chapter of the catalog when MCID is "0"; an empty catalog instead
                // asks for the catalog through 327.
                case 600:
                    if (MCIDlist.get(mInt).equals("0")) {
                        if (mBookListInfo.getBOOKCATA().size() == 0) {
                            handler.sendEmptyMessage(327);
                        } else {
                            downCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                        }
                    } else {
                        downCID = MCIDlist.get(mInt);
                    }

                    // Chapter address: host from UIUtils.getURL(BID % 10), then BID / 1000 as a
                    // folder. For BID 123456 and chapter 78 this gives host 6 and the path
                    // /m/bookpage/123/123456/c78.txt.
                    normal = UIUtils.getURL(Integer.parseInt(BIDlist.get(mInt)) % 10) + "/m/bookpage/" + Integer.parseInt(BIDlist.get(mInt)) / 1000 + "/" + BIDlist.get(mInt) + "/c" + downCID + ".txt";
                    // The local target must resolve inside the books folder; a BID or chapter ID
                    // that leads elsewhere only logs and ends the message.
                    if (!isInBooksFolder(new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + downCID + ".txt"))) {
                        Log.i("logcat", "章节路径异常！");
                        break;
                    }
                    // Downloads only when the chapter is not already cached; a cached chapter ends
                    // the message with nothing recorded.
                    if (!UIUtils.fileIsExists(BIDlist.get(mInt), downCID)) {
                        mHttpHandler = mHttpUtils.download(normal, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + downCID + ".txt", true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                // Records the path: the first BookList with the same book name
                                // gets the new path, and updateAll applies it to every row with
                                // that name; with no match a new record with utf-8 charset is
                                // saved. The return only leaves this callback.
                                List<BookList> books = LitePal.findAll(BookList.class);
                                mBookList = new BookList();
                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + downCID + ".txt";
                                for (int i = 0; i < books.size(); i++) {
                                    if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                        mBookList = books.get(i);
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                        return;
                                    }
                                }
                                mBookList.setBookpath(mBookPath);
                                mBookList.setBookname(BNAMElist.get(mInt));
                                mBookList.setCharset("utf-8");
                                mBookList.save();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Log.i("logcat", "下载失败！");
                            }
                        });
                    }
                    break;
                // Recommendation sync: posts prefer, UID and point1, then merges the COMMENDBH
                // entries into rows stored with GID minus prefer.
                case 291:
                    params.addBodyParameter("prefer", prefer);
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("pn", point1 + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/cbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mRackRecommendInfo = gson.fromJson(responseInfo.result, RackRecommendInfo.class);
                                if (mRackRecommendInfo != null) {
                                    SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                    String readMCID;
                                    for (int i = 0; i < mRackRecommendInfo.getCOMMENDBH().size(); i++) {
                                        Cursor cursor = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"-" + prefer, UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                        // Known book: only a changed NCID triggers a rewrite of
                                        // the listing fields and a delete of the cached catalog.
                                        if (cursor.moveToFirst()) {
                                            NewCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                                            if (!NewCID.equals(mRackRecommendInfo.getCOMMENDBH().get(i).getNCID())) {
                                                UIUtils.delFile(mRackRecommendInfo.getCOMMENDBH().get(i).getBID() + "/cm" + mRackRecommendInfo.getCOMMENDBH().get(i).getBID() + ".txt");
                                                ContentValues values = new ContentValues();
                                                values.put("NCID", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNCID()));
                                                values.put("CNUM", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getCNUM()));
                                                values.put("ISVIP", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getISVIP()));
                                                values.put("BNAME", mRackRecommendInfo.getCOMMENDBH().get(i).getBNAME());
                                                values.put("NCNAME", mRackRecommendInfo.getCOMMENDBH().get(i).getNCNAME());
                                                values.put("NTIME", mRackRecommendInfo.getCOMMENDBH().get(i).getNTIME());
                                                values.put("NTYPE", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNTYPE()));
                                                db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"-" + prefer, UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                            }
                                        } else {
                                            // New book: the reading position is taken from the
                                            // user's own shelf row (GID 0) when there is one, so
                                            // progress shows on the recommendation too; otherwise
                                            // it is "0".
                                            Cursor cursor1 = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                            if (cursor1.moveToFirst()) {
                                                readMCID = cursor1.getInt(cursor1.getColumnIndex("MCID")) + "";
                                            } else {
                                                readMCID = "0";
                                            }
                                            cursor1.close();
                                            // Inserted with GID -prefer, ISBOUGHT and ISSHOW 0,
                                            // MCNAME "无", MPAGE and ATYPE 0, and ATIME from
                                            // UIUtils.getTIME; UID and prefer must parse as
                                            // integers.
                                            db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                    new Object[]{Integer.parseInt(UID), -Integer.parseInt(prefer), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getBID()), mRackRecommendInfo.getCOMMENDBH().get(i).getBNAME(), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getCNUM()), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getISVIP()), 0, 0, Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNCID()), mRackRecommendInfo.getCOMMENDBH().get(i).getNCNAME(), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNTYPE()), mRackRecommendInfo.getCOMMENDBH().get(i).getNTIME(), readMCID, "无", 0, UIUtils.getTIME(), 0});
                                        }
                                        cursor.close();
                                    }

                                    // BIDlist1 serves only as scratch for the pruning below;
                                    // clickRecommend later clears and rebuilds every list of page
                                    // one.
                                    listClear(0);
                                    // LIKE without wildcards compares the GID as text, so prefer
                                    // "20" matches rows whose GID reads "-20".
                                    Cursor cursor = db.rawQuery("select * from lcBook where GID like ?", new String[]{"-" + prefer});
                                    while (cursor.moveToNext()) {
                                        BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                                        BIDlist1.add(BID);
                                    }
                                    cursor.close();

                                    for (int j = 0; j < mRackRecommendInfo.getCOMMENDBH().size(); j++) {
                                        RecommendBID.add(mRackRecommendInfo.getCOMMENDBH().get(j).getBID());
                                    }

                                    // Deletes local recommendations whose BID is not in
                                    // RecommendBID.
                                    for (int j = 0; j < BIDlist1.size(); j++) {
                                        if (!RecommendBID.contains(BIDlist1.get(j))) {
                                            LogUtils.i("BIDj:" + BIDlist1.get(j));
                                            db.delete("lcBook", "BID=? and GID like ?", new String[]{BIDlist1.get(j), "-" + prefer});
                                        }
                                    }

                                    // Collects reading positions for the returned books;
                                    // clickRecommend discards them when it clears the page-one
                                    // lists.
                                    for (int i = 0; i < mRackRecommendInfo.getCOMMENDBH().size(); i++) {
                                        Cursor cursor1 = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                        if (cursor1.moveToFirst()) {
                                            MCIDlist1.add(cursor1.getInt(cursor1.getColumnIndex("MCID")) + "");
                                        } else {
                                            MCIDlist1.add("0");
                                        }
                                        cursor1.close();
                                    }
                                    db.close();
                                    // Rebuilds page one from the updated table and refreshes its
                                    // adapter.
                                    clickRecommend();
                                } else {
                                    // A response that parses to null only shows the busy toast;
                                    // the spinners still stop below.
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            }
                            srl_one.setRefreshing(false);
                            srl_gv_one.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            srl_one.setRefreshing(false);
                            srl_gv_one.setRefreshing(false);
                        }
                    });
                    break;
                case 327:
                    // Signed catalog request for the book at mInt, followed by the same open flow
                    // as gvClick and listClick: cache the catalog, flatten its chapters, then
                    // record or fetch the chapter to open.
                    long requestTime = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", "" + requestTime);
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", requestTime, BIDlist.get(mInt), 0, UID, "GET", "http://api.reader.example/app/info/bookcata"));
                    params.addBodyParameter("bID", BIDlist.get(mInt));
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/app/info/bookcata", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mBookCateInfo = gson.fromJson(responseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    String mData = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(mData, BookListInfo.class);
                                    if (mBookListInfo != null && mBookListInfo.getBOOKCATA() != null) {
                                        if (mBookListInfo.getBOOKCATA().size() > 0) {
                                            // Caches the catalog JSON under the name "m"+BID in
                                            // the book's folder through UIUtils.put.
                                            UIUtils.put(mData, "m" + BIDlist.get(mInt), BIDlist.get(mInt));
                                            // Both lists are cleared together so their indexes
                                            // keep matching chapter for chapter.
                                            CIDRanklist.clear();
                                            isVipList.clear();
                                            for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                    isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                                    CIDRanklist.add(CIDRank);
                                                    isVipList.add(isvip);
                                                }
                                            }
                                            // MCID "0" means no saved position, so the first
                                            // chapter of the first volume is used.
                                            if (MCIDlist.get(mInt).equals("0")) {
                                                if (!UIUtils.fileIsExists(BIDlist.get(mInt), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                                    handler.sendEmptyMessage(600);
                                                } else {
                                                    List<BookList> books = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                                    for (int i = 0; i < books.size(); i++) {
                                                        if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                                            mBookList = books.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                                            return;
                                                        }
                                                    }
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BNAMElist.get(mInt));
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                }
                                            } else if (CIDRanklist.indexOf(MCIDlist.get(mInt)) == -1) {
                                                Log.i("logcat", "找不到章节！");
                                            } else if (isVipList.get(CIDRanklist.indexOf(MCIDlist.get(mInt))).equals("1")) {
                                                if (!UIUtils.fileIsExists(BIDlist.get(mInt), MCIDlist.get(mInt))) {
                                                    handler.sendEmptyMessage(873);
                                                } else {
                                                    List<BookList> books = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + MCIDlist.get(mInt) + ".txt";
                                                    for (int i = 0; i < books.size(); i++) {
                                                        if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                                            mBookList = books.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                                            return;
                                                        }
                                                    }
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BNAMElist.get(mInt));
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                }
                                            } else if (!UIUtils.fileIsExists(BIDlist.get(mInt), MCIDlist.get(mInt))) {
                                                handler.sendEmptyMessage(600);
                                            } else {
                                                List<BookList> books = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + MCIDlist.get(mInt) + ".txt";
                                                for (int i = 0; i < books.size(); i++) {
                                                    if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                                        mBookList = books.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BNAMElist.get(mInt));
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();
                                            }
                                        } else {
                                            // A catalog with no volumes only shows the busy toast.
                                            UIUtils.showToast("服务器正忙，请稍后再试！");
                                        }
                                    } else {
                                        // A catalog parsed to null or without BOOKCATA deletes the
                                        // cached catalog file of the book.
                                        UIUtils.delFile(BIDlist.get(mInt) + "/cm" + BIDlist.get(mInt) + ".txt");
                                    }
                                } else {
                                    // A RETCODE other than 200 also deletes the cached catalog
                                    // file.
                                    UIUtils.delFile(BIDlist.get(mInt) + "/cm" + BIDlist.get(mInt) + ".txt");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Local rebuilds posted by the more rows when there is no network: 1684
                // collection, 1685 subscription, 1686 recommend.
                case 1684:
                    upCollect();
                    break;
                case 1685:
                    UpSubscription();
                    break;
                case 1686:
                    clickRecommend();
                    break;
            }
        }
    };

    /**
     * Resolves the books folder and the file to canonical paths and checks the prefix; the
     * trailing separator stops a sibling such as LCBooksX from matching. An IOException while
     * resolving counts as outside.
     */
    private static boolean isInBooksFolder(File file) {
        try {
            String base = new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Inflates the shelf layout and the three page layouts and adds a rack_head header to all
     * three lists and three grids plus a footer to each grid; initData later fills them through
     * upData. Every header has its own marquee and sign-in view, which initEvent and setMarquee
     * address one by one.
     */
    @Override
    public View initViews() {
        View view = UIUtils.inflate(R.layout.rack_detail);
        rl_rack_recommend = view.findViewById(R.id.rl_rack_recommend);
        rl_rack_subscription = view.findViewById(R.id.rl_rack_subscription);
        rl_rack_collect = view.findViewById(R.id.rl_rack_collect);

        ll_rack_search = view.findViewById(R.id.ll_rack_search);
        ll_checklist = view.findViewById(R.id.ll_checklist);

        tv_rack_recommend = view.findViewById(R.id.rack_line_recommend);
        tv_rack_subscription = view.findViewById(R.id.rack_line_subscription);
        tv_rack_collect = view.findViewById(R.id.rack_line_collect);

        vp_rack_manage = view.findViewById(R.id.vp_rack_manage);

        view1 = UIUtils.inflate(R.layout.vp_rack_one);
        view2 = UIUtils.inflate(R.layout.vp_rack_two);
        view3 = UIUtils.inflate(R.layout.vp_rack_three);

        srl_gv_one = view1.findViewById(R.id.srl_gv_one);
        gv_rack_one = view1.findViewById(R.id.gv_rack_one);
        srl_one = view1.findViewById(R.id.srl_one);
        lv_rack_one = view1.findViewById(R.id.lv_rack_one);

        srl_gv_two = view2.findViewById(R.id.srl_gv_two);
        gv_rack_two = view2.findViewById(R.id.gv_rack_two);
        srl_two = view2.findViewById(R.id.srl_two);
        lv_rack_two = view2.findViewById(R.id.lv_rack_two);
        tv_sub_login = view2.findViewById(R.id.tv_sub_login);

        srl_gv_three = view3.findViewById(R.id.srl_gv_three);
        gv_rack_three = view3.findViewById(R.id.gv_rack_three);
        srl_three = view3.findViewById(R.id.srl_three);
        lv_rack_three = view3.findViewById(R.id.lv_rack_three);
        tv_collect_classify = view3.findViewById(R.id.tv_collect_classify);

        // The header shifts ListView click positions by one, which listClick undoes with position
        // - 1.
        View lv_head_one = UIUtils.inflate(R.layout.rack_head);
        lv_marqueeView1 = lv_head_one.findViewById(R.id.marqueeView);
        lv_sign_in1 = lv_head_one.findViewById(R.id.sign_in);
        // Headers are added before any adapter is set, which upData does later.
        lv_rack_one.addHeaderView(lv_head_one);
        View lv_head_two = UIUtils.inflate(R.layout.rack_head);
        lv_marqueeView2 = lv_head_two.findViewById(R.id.marqueeView);
        lv_sign_in2 = lv_head_two.findViewById(R.id.sign_in);
        lv_rack_two.addHeaderView(lv_head_two);
        View lv_head_three = UIUtils.inflate(R.layout.rack_head);
        lv_marqueeView3 = lv_head_three.findViewById(R.id.marqueeView);
        lv_sign_in3 = lv_head_three.findViewById(R.id.sign_in);
        lv_rack_three.addHeaderView(lv_head_three);

        View gv_head_one = UIUtils.inflate(R.layout.rack_head);
        gv_marqueeView1 = gv_head_one.findViewById(R.id.marqueeView);
        gv_sign_in1 = gv_head_one.findViewById(R.id.sign_in);
        gv_rack_one.addHeaderView(gv_head_one);

        View gv_head_two = UIUtils.inflate(R.layout.rack_head);
        gv_marqueeView2 = gv_head_two.findViewById(R.id.marqueeView);
        gv_sign_in2 = gv_head_two.findViewById(R.id.sign_in);
        gv_rack_two.addHeaderView(gv_head_two);

        View gv_head_three = UIUtils.inflate(R.layout.rack_head);
        gv_marqueeView3 = gv_head_three.findViewById(R.id.marqueeView);
        gv_sign_in3 = gv_head_three.findViewById(R.id.sign_in);
        gv_rack_three.addHeaderView(gv_head_three);

        // Footer of each grid showing whether more rows can be loaded; its text view is stored per
        // page.
        View gv_footer_one = UIUtils.inflate(R.layout.gridview_item_more);
        tv_grid_more_data_one = gv_footer_one.findViewById(R.id.tv_grid_more_data);
        gv_rack_one.addFooterView(gv_footer_one);

        View gv_footer_two = UIUtils.inflate(R.layout.gridview_item_more);
        tv_grid_more_data_two = gv_footer_two.findViewById(R.id.tv_grid_more_data);
        gv_rack_two.addFooterView(gv_footer_two);

        View gv_footer_three = UIUtils.inflate(R.layout.gridview_item_more);
        tv_grid_more_data_three = gv_footer_three.findViewById(R.id.tv_grid_more_data);
        gv_rack_three.addFooterView(gv_footer_three);

        return view;
    }

    /**
     * upData must run before initEvent: it creates the adapters, lists and dialog views that the
     * listeners refer to.
     */
    @Override
    public void initData() {
        super.initData();

        upData();
        initEvent();
    }

    // In list mode, remembers the scroll positions of the other two lists and restores list one's.
    private void getLvOne() {
        // In grid mode nothing is saved or restored.
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            lv_two = lv_rack_two.getFirstVisiblePosition();
            // getChildAt(0) is the first visible row; its top, negative when the row is partly
            // scrolled off, is kept so the row returns to the same pixel offset.
            View lv_view = lv_rack_two.getChildAt(0);
            if (lv_view != null) {
                top_two = lv_view.getTop();
            }
            lv_three = lv_rack_three.getFirstVisiblePosition();
            View vie = lv_rack_three.getChildAt(0);
            if (vie != null) {
                top_three = vie.getTop();
            }
            // Restores the recommend list to the position saved when another page was selected.
            lv_rack_one.setSelectionFromTop(lv_one, top_one);
        }
    }

    /**
     * Same as getLvOne for the subscription page: saves lists one and three and restores list two.
     */
    private void getLvTwo() {
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            lv_one = lv_rack_one.getFirstVisiblePosition();
            View lv_view = lv_rack_one.getChildAt(0);
            if (lv_view != null) {
                top_one = lv_view.getTop();
            }
            lv_three = lv_rack_three.getFirstVisiblePosition();
            View vie = lv_rack_three.getChildAt(0);
            if (vie != null) {
                top_three = vie.getTop();
            }
            lv_rack_two.setSelectionFromTop(lv_two, top_two);
        }
    }

    /**
     * Same as getLvOne for the collection page: saves lists one and two and restores list three.
     */
    private void getLvThree() {
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            lv_one = lv_rack_one.getFirstVisiblePosition();
            View lv_view = lv_rack_one.getChildAt(0);
            if (lv_view != null) {
                top_one = lv_view.getTop();
            }
            lv_two = lv_rack_two.getFirstVisiblePosition();
            View vie = lv_rack_two.getChildAt(0);
            if (vie != null) {
                top_two = vie.getTop();
            }
            lv_rack_three.setSelectionFromTop(lv_three, top_three);
        }
    }

    /**
     * Wires the views to their handlers: tabs and buttons to onClick, page changes to state and
     * scroll restore, pull-to-refresh to a server sync or a local rebuild, item clicks to opening
     * a book, and marquee taps to MarqueeClick.
     */
    private void initEvent() {
        //初始化控件的监听方法

        //点击跳转监听
        rl_rack_recommend.setOnClickListener(this);
        rl_rack_subscription.setOnClickListener(this);
        rl_rack_collect.setOnClickListener(this);
        ll_rack_search.setOnClickListener(this);
        ll_checklist.setOnClickListener(this);
        lv_sign_in1.setOnClickListener(this);
        lv_sign_in2.setOnClickListener(this);
        lv_sign_in3.setOnClickListener(this);
        gv_sign_in1.setOnClickListener(this);
        gv_sign_in2.setOnClickListener(this);
        gv_sign_in3.setOnClickListener(this);
        tv_sub_login.setOnClickListener(this);
        tv_collect_classify.setOnClickListener(this);
        tv_grid_more_data_one.setOnClickListener(this);
        tv_grid_more_data_two.setOnClickListener(this);
        tv_grid_more_data_three.setOnClickListener(this);

        // onPageScrolled writes state on every scroll frame, while onPageSelected also resets read
        // to 0, moves the underline and restores the list position.
        vp_rack_manage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe position is the leftmost visible page, so state can briefly name
                // the page being left.
                state = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Selection by swipe has the same effect as tapping the tab header in onClick.
                switch (position) {
                    case 0:
                        state = 0;
                        read = 0;
                        background(0);
                        getLvOne();
                        break;
                    case 1:
                        state = 1;
                        read = 0;
                        background(1);
                        getLvTwo();
                        break;
                    case 2:
                        state = 2;
                        read = 0;
                        background(2);
                        getLvThree();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置刷新样式的背景色
        srl_one.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置刷新控件颜色
        srl_one.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //控件刷新监听事件
        srl_one.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a network a sync is posted and its callback stops the spinner; offline the
                // page is rebuilt from the table and the spinner stops at once.
                srl_one.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    wifeRecommend();
                } else {
                    clickRecommend();
                    srl_one.setRefreshing(false);
                }
            }
        });
        srl_gv_one.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_gv_one.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_gv_one.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Grid-mode twin of the recommend refresh.
                srl_gv_one.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    wifeRecommend();
                } else {
                    clickRecommend();
                    srl_gv_one.setRefreshing(false);
                }
            }
        });
        srl_two.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_two.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_two.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_two.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    // Subscription sync needs a logged-in UID and a Member other than "-1";
                    // otherwise the spinner just stops.
                    if (!UID.equals("0") && !Member.equals("-1")) {
                        wifeSubscription();
                    } else {
                        srl_two.setRefreshing(false);
                    }
                } else {
                    UpSubscription();
                    srl_two.setRefreshing(false);
                }
            }
        });
        srl_gv_two.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_gv_two.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_gv_two.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_gv_two.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    // Grid-mode twin of the subscription refresh with the same login condition.
                    if (!UID.equals("0") && !Member.equals("-1")) {
                        wifeSubscription();
                    } else {
                        srl_gv_two.setRefreshing(false);
                    }
                } else {
                    UpSubscription();
                    srl_gv_two.setRefreshing(false);
                }
            }
        });
        srl_three.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_three.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_three.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_three.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    // The collection needs only a logged-in UID.
                    if (!UID.equals("0")) {
                        wifeCollect();
                    } else {
                        srl_three.setRefreshing(false);
                    }
                } else {
                    upCollect();
                    srl_three.setRefreshing(false);
                }
            }
        });
        srl_gv_three.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_gv_three.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_gv_three.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_gv_three.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    // Grid-mode twin of the collection refresh.
                    if (!UID.equals("0")) {
                        wifeCollect();
                    } else {
                        srl_gv_three.setRefreshing(false);
                    }
                } else {
                    upCollect();
                    srl_gv_three.setRefreshing(false);
                }
            }
        });
        // Copies the recommend lists into the current lists first, because listClick only reads
        // the unsuffixed lists.
        lv_rack_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing before addAll keeps the current lists exactly equal to one page's
                // lists, index for index.
                ListHomeClear();
                NCIDlist.addAll(NCIDlist1);
                ISVIPlist.addAll(ISVIPlist1);
                BNAMElist.addAll(BNAMElist1);
                NTIMElist.addAll(NTIMElist1);
                GIDlist.addAll(GIDlist1);
                CNUMlist.addAll(CNUMlist1);
                NTYPElist.addAll(NTYPElist1);
                NCNAMElist.addAll(NCNAMElist1);
                BIDlist.addAll(BIDlist1);
                ISBOUGHTlist.addAll(ISBOUGHTlist1);
                MCIDlist.addAll(MCIDlist1);
                ATYPElist.addAll(ATYPElist1);
                ATIMElist.addAll(ATIMElist1);
                listClick(position);
            }
        });
        // Same copy for the subscription page.
        lv_rack_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListHomeClear();
                NCIDlist.addAll(NCIDlist2);
                ISVIPlist.addAll(ISVIPlist2);
                BNAMElist.addAll(BNAMElist2);
                NTIMElist.addAll(NTIMElist2);
                GIDlist.addAll(GIDlist2);
                CNUMlist.addAll(CNUMlist2);
                NTYPElist.addAll(NTYPElist2);
                NCNAMElist.addAll(NCNAMElist2);
                BIDlist.addAll(BIDlist2);
                ISBOUGHTlist.addAll(ISBOUGHTlist2);
                MCIDlist.addAll(MCIDlist2);
                ATYPElist.addAll(ATYPElist2);
                ATIMElist.addAll(ATIMElist2);
                listClick(position);
            }
        });
        // Same copy for the collection page.
        lv_rack_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListHomeClear();
                NCIDlist.addAll(NCIDlist3);
                ISVIPlist.addAll(ISVIPlist3);
                BNAMElist.addAll(BNAMElist3);
                NTIMElist.addAll(NTIMElist3);
                GIDlist.addAll(GIDlist3);
                CNUMlist.addAll(CNUMlist3);
                NTYPElist.addAll(NTYPElist3);
                NCNAMElist.addAll(NCNAMElist3);
                BIDlist.addAll(BIDlist3);
                ISBOUGHTlist.addAll(ISBOUGHTlist3);
                MCIDlist.addAll(MCIDlist3);
                ATYPElist.addAll(ATYPElist3);
                ATIMElist.addAll(ATIMElist3);
                listClick(position);
            }
        });
        gv_rack_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the books, such as the footer, before copying the lists.
                if (position < BIDlist1.size()) {
                    ListHomeClear();
                    NCIDlist.addAll(NCIDlist1);
                    ISVIPlist.addAll(ISVIPlist1);
                    BNAMElist.addAll(BNAMElist1);
                    NTIMElist.addAll(NTIMElist1);
                    GIDlist.addAll(GIDlist1);
                    CNUMlist.addAll(CNUMlist1);
                    NTYPElist.addAll(NTYPElist1);
                    NCNAMElist.addAll(NCNAMElist1);
                    BIDlist.addAll(BIDlist1);
                    ISBOUGHTlist.addAll(ISBOUGHTlist1);
                    MCIDlist.addAll(MCIDlist1);
                    ATYPElist.addAll(ATYPElist1);
                    ATIMElist.addAll(ATIMElist1);
                    gvClick(position);
                }
            }
        });
        gv_rack_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same bound check for the subscription grid.
                if (position < BIDlist2.size()) {
                    ListHomeClear();
                    NCIDlist.addAll(NCIDlist2);
                    ISVIPlist.addAll(ISVIPlist2);
                    BNAMElist.addAll(BNAMElist2);
                    NTIMElist.addAll(NTIMElist2);
                    GIDlist.addAll(GIDlist2);
                    CNUMlist.addAll(CNUMlist2);
                    NTYPElist.addAll(NTYPElist2);
                    NCNAMElist.addAll(NCNAMElist2);
                    BIDlist.addAll(BIDlist2);
                    ISBOUGHTlist.addAll(ISBOUGHTlist2);
                    MCIDlist.addAll(MCIDlist2);
                    ATYPElist.addAll(ATYPElist2);
                    ATIMElist.addAll(ATIMElist2);
                    gvClick(position);
                }
            }
        });
        gv_rack_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same bound check for the collection grid.
                if (position < BIDlist3.size()) {
                    ListHomeClear();
                    NCIDlist.addAll(NCIDlist3);
                    ISVIPlist.addAll(ISVIPlist3);
                    BNAMElist.addAll(BNAMElist3);
                    NTIMElist.addAll(NTIMElist3);
                    GIDlist.addAll(GIDlist3);
                    CNUMlist.addAll(CNUMlist3);
                    NTYPElist.addAll(NTYPElist3);
                    NCNAMElist.addAll(NCNAMElist3);
                    BIDlist.addAll(BIDlist3);
                    ISBOUGHTlist.addAll(ISBOUGHTlist3);
                    MCIDlist.addAll(MCIDlist3);
                    ATYPElist.addAll(ATYPElist3);
                    ATIMElist.addAll(ATIMElist3);
                    gvClick(position);
                }
            }
        });
        // All six marquees show the same notice list, so each forwards the tapped index to
        // MarqueeClick unchanged.
        lv_marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TextView textView) {
                MarqueeClick(index);
            }
        });
        lv_marqueeView2.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TextView textView) {
                MarqueeClick(index);
            }
        });
        lv_marqueeView3.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TextView textView) {
                MarqueeClick(index);
            }
        });
        gv_marqueeView1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TextView textView) {
                MarqueeClick(index);
            }
        });
        gv_marqueeView2.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TextView textView) {
                MarqueeClick(index);
            }
        });
        gv_marqueeView3.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TextView textView) {
                MarqueeClick(index);
            }
        });
    }


    /**
     * Opens the target of the tapped notice by its OBJTYPE: a forum thread for "9001", recharge
     * for "10000" when logged in with a Member other than "-1" and login otherwise, and book
     * details for "1001" with a result expected on request code 1. Other types and an empty notice
     * list do nothing.
     */
    private void MarqueeClick(int position) {
        if (mNoticeInfo != null && mNoticeInfo.getNOTICE().size() > 0) {

            if (mNoticeInfo.getNOTICE().get(position).getOBJTYPE().equals("9001")) {
                intent = new Intent(getActivity(), ForumActivity.class);
                intent.putExtra("tID", mNoticeInfo.getNOTICE().get(position).getOBJID());
                intent.putExtra("type", mNoticeInfo.getNOTICE().get(position).getOBJTYPE());
                startActivity(intent);

            } else if (mNoticeInfo.getNOTICE().get(position).getOBJTYPE().equals("10000")) {//充值

                if (UID.equals("0")) {

                    // Login goes through aly.logtoken() when the last login method was "aly",
                    // otherwise through the full-screen login activity with a slide-in from the
                    // bottom.
                    if (preferences.getLoginmethod(getActivity()).equals("aly")) {//如果最近登录是aly吊什么
                        aly.logtoken();
                    } else {
                        intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }

                } else {
                    // A logged-in Member of "-1" is sent to login as well, just like a logged-out
                    // user.
                    if (Member.equals("-1")) {

                        if (preferences.getLoginmethod(getActivity()).equals("aly")) {//如果最近登录是aly吊什么
                            aly.logtoken();
                        } else {
                            intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                        }
                    } else {
                        // Recharge receives the current UID and token as extras.
                        intent = new Intent(getActivity(), RechargeHomeActivity.class);
                        intent.putExtra("uID", UID);
                        intent.putExtra("token", token);
                        startActivity(intent);

                    }
                }




            } else if (mNoticeInfo.getNOTICE().get(position).getOBJTYPE().equals("1001")) {//小说
                intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("bookId", mNoticeInfo.getNOTICE().get(position).getOBJID());
                intent.putExtra("lmId", "1");
                // Request code 1 comes back to onActivityResult, which reloads account data when
                // the result is "resume".
                startActivityForResult(intent, 1);
            }
        }
    }



    //设置轮播文本
    private void setMarquee() {
        // The guard makes only the first notice load start the marquees; later loads keep the list
        // shown first.
        if (!isStart) {
            isStart = true;
            List<String> info = new ArrayList<String>();

            for (int i = 0; i < mNoticeInfo.getNOTICE().size(); i++) {
                // The "" + prefix turns a null notice name into the text "null" instead of passing
                // null.
                info.add("" + mNoticeInfo.getNOTICE().get(i).getOBJNAME());

            }


            // Opaque ARGB colour applied to all six marquees before they start.
            lv_marqueeView1.setColor(0xff333444);
            lv_marqueeView2.setColor(0xff333444);
            lv_marqueeView3.setColor(0xff333444);
            gv_marqueeView1.setColor(0xff333444);
            gv_marqueeView2.setColor(0xff333444);
            gv_marqueeView3.setColor(0xff333444);
            lv_marqueeView1.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            lv_marqueeView2.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            lv_marqueeView3.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            gv_marqueeView1.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            gv_marqueeView2.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            gv_marqueeView3.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);


        }
    }

    /**
     * Opens the book at position of the current lists in grid mode. Without storage permission it
     * only requests it. Without a cached catalog it creates the book folder and posts 327; with
     * one it validates and parses it, flattens its chapters, then records the chapter path or
     * posts 600 or 873 for a missing chapter.
     */
    private void gvClick(int position) {

        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

            UIUtils.verifyStoragePermissions(getActivity());
        } else {

            // The check with "m"+BID stands for the catalog; the reads that follow load it from
            // cm<BID>.txt in the book's folder.
            if (!UIUtils.fileIsExists(BIDlist.get(position), "m" + BIDlist.get(position))) {//目录信息文件不存在

                mInt = position;
                // The folder is created before 327 so the catalog and chapter files have a place
                // to go.
                UIUtils.createSD(BIDlist.get(mInt));
                handler.sendEmptyMessage(327);


            } else {//目录信息文件存在

                mInt = position;
                gson = new Gson();
                // Invalid JSON deletes the cached catalog and stops without opening anything.
                if (!mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt"))) {
                    UIUtils.delFile(BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt");
                } else {

                    mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt"), BookListInfo.class);
                    if (mBookListInfo == null) {
                        UIUtils.delFile(BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt");
                    } else {

                        // A catalog without volumes does nothing further.
                        if (mBookListInfo.getBOOKCATA().size() > 0) {
                            CIDRanklist.clear();
                            isVipList.clear();
                            for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                    isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                    CIDRanklist.add(CIDRank);
                                    isVipList.add(isvip);

                                }
                            }
                            // MCID "0" means no saved position, so the first chapter of the first
                            // volume is opened.
                            if (MCIDlist.get(position).equals("0")) {
                                if (!UIUtils.fileIsExists(BIDlist.get(position), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                    handler.sendEmptyMessage(600);//先報初始化cg
                                } else {
                                    // Updates the path of every BookList with this book name, or
                                    // saves a new record when none matches; the return leaves
                                    // gvClick once a match is updated.
                                    List<BookList> Rack = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                    for (int i = 0; i < Rack.size(); i++) {
                                        if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                            if (Rack.get(i).getBookname().equals(BNAMElist.get(position))) {
                                                mBookList = Rack.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", BNAMElist.get(position));
                                                return;
                                            }
                                        }
                                    }


                                    mBookList.setBookpath(mBookPath);
                                    mBookList.setBookname(BNAMElist.get(position));
                                    mBookList.setCharset("utf-8");
                                    mBookList.save();


                                }


                            } else {

                                // A saved chapter missing from the catalog is only logged with its
                                // ID.
                                if (CIDRanklist.indexOf(MCIDlist.get(position)) < 0) {
                                    Log.i("logcat", MCIDlist.get(position));
                                } else {

                                    // isVipList shares indexes with CIDRanklist, so the chapter's
                                    // ISVC flag is found at its position in CIDRanklist.
                                    if (isVipList.get(CIDRanklist.indexOf(MCIDlist.get(position))).equals("1")) {

                                        if (!UIUtils.fileIsExists(BIDlist.get(position), MCIDlist.get(position))) {
                                            // A VIP chapter not yet on disk is handed to message
                                            // 873.
                                            handler.sendEmptyMessage(873);
                                        } else {


                                            List<BookList> Rack = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "c" + MCIDlist.get(position) + ".txt";
                                            for (int i = 0; i < Rack.size(); i++) {
                                                if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                    if (Rack.get(i).getBookname().equals(BNAMElist.get(position))) {
                                                        mBookList = Rack.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BNAMElist.get(position));
                                                        return;
                                                    }
                                                }
                                            }


                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(BNAMElist.get(position));
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();

                                        }
                                    } else {//不是vip小说

                                        if (!UIUtils.fileIsExists(BIDlist.get(position), MCIDlist.get(position))) {

                                            // A free chapter not yet on disk is downloaded by
                                            // message 600.
                                            handler.sendEmptyMessage(600);//先報初始化cg
                                        } else {
                                            List<BookList> Rack = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "c" + MCIDlist.get(position) + ".txt";
                                            for (int i = 0; i < Rack.size(); i++) {
                                                if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                    if (Rack.get(i).getBookname().equals(BNAMElist.get(position))) {
                                                        mBookList = Rack.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BNAMElist.get(position));
                                                        return;
                                                    }
                                                }
                                            }


                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(BNAMElist.get(position));
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();

                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same open flow as gvClick for list mode, shifted for the header: position 0 is the header, 1
     * to BIDlist.size() map to index position - 1, and size + 1 is the more row, which is ignored.
     * With 30 books a tap at 31 only logs.
     */
    private void listClick(int position) {


        if (position > 0) {

            if (position == BIDlist.size() + 1) {
                Log.i("logcat", "不予点击！");
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                    UIUtils.verifyStoragePermissions(getActivity());
                } else {

                    // No cached catalog: mInt is set first because message 327 reads it when it
                    // runs.
                    if (!UIUtils.fileIsExists(BIDlist.get(position - 1), "m" + BIDlist.get(position - 1))) {//目录信息文件不存在
                        mInt = position - 1;
                        UIUtils.createSD(BIDlist.get(mInt));
                        handler.sendEmptyMessage(327);


                    } else {//目录信息文件存在
                        mInt = position - 1;
                        gson = new Gson();

                        // An invalid cached catalog is deleted and nothing opens on this tap.
                        if (!mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt"))) {
                            UIUtils.delFile(BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt");

                        } else {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt"), BookListInfo.class);
                            if (mBookListInfo == null) {
                                UIUtils.delFile(BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt");
                            } else {

                                if (mBookListInfo.getBOOKCATA().size() > 0) {
                                    CIDRanklist.clear();
                                    isVipList.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                            CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                            isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                            CIDRanklist.add(CIDRank);
                                            isVipList.add(isvip);
                                        }
                                    }

                                    // MCID "0" means no saved position, so the first chapter is
                                    // used.
                                    if (MCIDlist.get(position - 1).equals("0")) {
                                        if (mBookListInfo.getBOOKCATA().size() == 0) {
                                            handler.sendEmptyMessage(600);
                                        } else {
                                            if (!UIUtils.fileIsExists(BIDlist.get(position - 1), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                                handler.sendEmptyMessage(600);//先報初始化cg
                                            } else {
                                                List<BookList> Rack = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                                for (int i = 0; i < Rack.size(); i++) {
                                                    if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                        if (Rack.get(i).getBookname().equals(BNAMElist.get(position - 1))) {
                                                            mBookList = Rack.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", BNAMElist.get(position - 1));
                                                            return;
                                                        }
                                                    }
                                                }


                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BNAMElist.get(position - 1));
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();


                                            }
                                        }
                                    } else {

                                        // A saved chapter that the catalog does not list is only
                                        // logged.
                                        if (CIDRanklist.indexOf(MCIDlist.get(position - 1)) < 0) {
                                            Log.i("logcat", MCIDlist.get(position - 1));
                                        } else {

                                            // VIP chapters not on disk go to 873; free ones go to
                                            // 600.
                                            if (isVipList.get(CIDRanklist.indexOf(MCIDlist.get(position - 1))).equals("1")) {
                                                if (!UIUtils.fileIsExists(BIDlist.get(position - 1), MCIDlist.get(position - 1))) {
                                                    handler.sendEmptyMessage(873);
                                                } else {
                                                    List<BookList> Rack = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "c" + MCIDlist.get(position - 1) + ".txt";
                                                    for (int i = 0; i < Rack.size(); i++) {
                                                        if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                            if (Rack.get(i).getBookname().equals(BNAMElist.get(position - 1))) {
                                                                mBookList = Rack.get(i);
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.updateAll("bookname = ?", BNAMElist.get(position - 1));
                                                                return;
                                                            }
                                                        }
                                                    }


                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BNAMElist.get(position - 1));
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();

                                                }
                                            } else {//不是vip小说
                                                if (!UIUtils.fileIsExists(BIDlist.get(position - 1), MCIDlist.get(position - 1))) {
                                                    handler.sendEmptyMessage(600);//先報初始化cg
                                                } else {
                                                    List<BookList> Rack = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "c" + MCIDlist.get(position - 1) + ".txt";
                                                    for (int i = 0; i < Rack.size(); i++) {
                                                        if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                            if (Rack.get(i).getBookname().equals(BNAMElist.get(position - 1))) {
                                                                mBookList = Rack.get(i);
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.updateAll("bookname = ?", BNAMElist.get(position - 1));
                                                                return;
                                                            }
                                                        }
                                                    }


                                                    mBookList.setBookname(BNAMElist.get(position - 1));
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Only posts message 291; the request and the rebuild run from handleMessage.
     */
    private void wifeRecommend() {
        handler.sendEmptyMessage(291);
    }

    /**
     * Rebuilds the recommend lists from lcBook: gathers the NTIME of the user's rows for the
     * current prefer, sorts newest first, and loads rows group by group for the first point1 + 30
     * times. It then refreshes the list adapter, or in grid mode sets the footer text and
     * refreshes the grid adapter.
     */
    private void clickRecommend() {
        listClear(0);
        SQLiteDatabase readNTIMElist1 = mRackHelper.getReadableDatabase();
        Cursor bidCur = readNTIMElist1.rawQuery("select * from lcBook where GID like ? and UID = ?", new String[]{"-" + prefer, UID});
        while (bidCur.moveToNext()) {
            NTIME = bidCur.getString(bidCur.getColumnIndex("NTIME"));
            NTIMElist1.add(NTIME);
        }
        bidCur.close();
        //排序列表内内容
        Collections.sort(NTIMElist1, new Comparator<String>() {
            public int compare(String arg0, String arg1) {
                Date s1 = UIUtils.stringToDate(arg0);
                Date s2 = UIUtils.stringToDate(arg1);
                if (s1.before(s2)) {
                    return 1;
                }
                if (s1.equals(s2)) {
                    return 0;
                }
                return -1;
            }
        });
        // Keeps the newest point1 + 30 times: with point1 0 and 45 times only i 0 to 29 are read;
        // with 12 times all 12 are.
        if (NTIMElist1.size() > point1 + 30) {
            for (int i = 0; i < point1 + 30; i++) {
                recommendCursor(readNTIMElist1, i);
            }
        } else {
            for (int i = 0; i < NTIMElist1.size(); i++) {
                recommendCursor(readNTIMElist1, i);
            }
        }
        bidCur.close();
        readNTIMElist1.close();
        //按展示模式刷新列表
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            // The footer offers more only for a non-zero multiple of 30 rows: 60 rows show
            // "请点击加载更多！", while 45 or 0 show the no-more text.
            if (BIDlist1.size() % 30 == 0 && BIDlist1.size() != 0) {
                tv_grid_more_data_one.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_one.setText("没有更多数据，请左右滑动试试！");
            }
            mRecommendGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts 1110 only while the login flag is set; otherwise nothing is sent.
     */
    private void wifeSubscription() {
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            handler.sendEmptyMessage(1110);
        }
    }

    /**
     * Rebuilds the subscription lists from the user's bought shelf rows (GID 0, ISBOUGHT 1),
     * newest NTIME first and limited to point2 + 30 time groups, then refreshes the list adapter
     * or the grid footer and adapter.
     */
    private void UpSubscription() {
        listClear(1);
        SQLiteDatabase NCNAMElist2 = mRackHelper.getReadableDatabase();
        Cursor bidCur = NCNAMElist2.rawQuery("select * from lcBook where GID = ? and ISBOUGHT = ? and UID = ?", new String[]{"0", "1", UID});
        while (bidCur.moveToNext()) {
            NTIME = bidCur.getString(bidCur.getColumnIndex("NTIME"));
            NTIMElist2.add(NTIME);
        }
        bidCur.close();
        //排序列表内内容
        Collections.sort(NTIMElist2, new Comparator<String>() {
            public int compare(String arg0, String arg1) {
                Date s1 = UIUtils.stringToDate(arg0);
                Date s2 = UIUtils.stringToDate(arg1);
                if (s1.before(s2)) {
                    return 1;
                }
                if (s1.equals(s2)) {
                    return 0;
                }
                return -1;
            }
        });
        // Same cutoff as clickRecommend, using point2.
        if (NTIMElist2.size() > point2 + 30) {
            for (int i = 0; i < point2 + 30; i++) {
                subCursor(NCNAMElist2, i);
            }
        } else {
            for (int i = 0; i < NTIMElist2.size(); i++) {
                subCursor(NCNAMElist2, i);
            }
        }
        NCNAMElist2.close();
        //按展示模式刷新列表
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            mSubscriptionAdapter.notifyDataSetChanged();
        } else {
            // Same footer rule as the recommend page.
            if (BIDlist2.size() % 30 == 0 && BIDlist2.size() != 0) {
                tv_grid_more_data_two.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
            }
            mSubscriptionGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts 1929 only for a logged-in UID.
     */
    private void wifeCollect() {
        if (!UID.equals("0")) {
            handler.sendEmptyMessage(1929);
        }
    }

    /**
     * Rebuilds the collection lists from the user's visible shelf rows (GID 0, ISSHOW 0), ordered
     * by ATIME rather than NTIME, newest first and limited to point3 + 30 time groups; it then
     * refreshes the view and shows the empty-collection prompt when nothing loaded.
     */
    private void upCollect() {
        listClear(2);
        SQLiteDatabase ATYPElist3 = mRackHelper.getReadableDatabase();
        Cursor bidCur = ATYPElist3.rawQuery("select * from lcBook where GID = ? and UID = ? and ISSHOW = ?", new String[]{"0", UID, "0"});
        while (bidCur.moveToNext()) {
            // The "" + prefix turns a null ATIME into the text "null".
            ATIME = "" + bidCur.getString(bidCur.getColumnIndex("ATIME"));
            ATIMElist3.add(ATIME);
        }
        bidCur.close();
        //排序列表内内容，多于一条时才排序
        if (ATIMElist3.size() > 1) {
            Collections.sort(ATIMElist3, new Comparator<String>() {
                public int compare(String arg0, String arg1) {
                    Date s1 = UIUtils.stringToDate(arg0);
                    Date s2 = UIUtils.stringToDate(arg1);
                    if (s1.before(s2)) {
                        return 1;
                    }
                    if (s1.equals(s2)) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
        //人为控制显示最新的多少个
        if (ATIMElist3.size() > point3 + 30) {
            for (int i = 0; i < point3 + 30; i++) {
                cursorCollect(ATYPElist3, i);
            }
        } else {
            for (int i = 0; i < ATIMElist3.size(); i++) {
                cursorCollect(ATYPElist3, i);
            }
        }
        ATYPElist3.close();
        //按展示模式刷新列表
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            mCollectAdapter.notifyDataSetChanged();
        } else {
            // Same footer rule as the other pages.
            if (BIDlist3.size() % 30 == 0 && BIDlist3.size() != 0) {
                tv_grid_more_data_three.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_three.setText("没有更多数据，请左右滑动试试！");
            }
            mCollectGridAdapter.notifyDataSetChanged();
        }
        //列表为空时显示提示
        if (BIDlist3.size() == 0) {
            // The classify prompt replaces the empty collection and disappears once any row is
            // loaded.
            tv_collect_classify.setVisibility(View.VISIBLE);
        } else {
            tv_collect_classify.setVisibility(View.GONE);
        }
    }

    /**
     * One-time setup called from initData: creates adapters, helpers and all list fields, loads
     * prefer and identity, builds the book dialog and popup, attaches adapters, requests the
     * notices, and opens on the collection page in the stored display mode.
     */
    private void upData() {
        intent = new Intent();
        myView = new ArrayList<>();
        mJsonValidator = new JsonValidator();
        mRecommendAdapter = new RackAdapterOne();
        mSubscriptionAdapter = new RackAdapterTwo();
        mCollectAdapter = new RackAdapterThree();
        mRecommendGridAdapter = new GridBookAdapterOne();
        mSubscriptionGridAdapter = new GridBookAdapterTwo();
        mCollectGridAdapter = new GridBookAdapterThree();
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        mRackHelper = new RackHelper(UIUtils.getContext());
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        // Every list field is created here, so no list may be touched before upData runs.
        NCIDlist = new ArrayList<>();
        ISVIPlist = new ArrayList<>();
        ISBOUGHTlist = new ArrayList<>();
        BNAMElist = new ArrayList<>();
        NTIMElist = new ArrayList<>();
        CNUMlist = new ArrayList<>();
        NTYPElist = new ArrayList<>();
        NCNAMElist = new ArrayList<>();
        BIDlist = new ArrayList<>();
        GIDlist = new ArrayList<>();
        MCIDlist = new ArrayList<>();
        CIDRanklist = new ArrayList<>();
        ATYPElist = new ArrayList<>();
        ATIMElist = new ArrayList<>();
        bidList = new ArrayList<>();
        isVipList = new ArrayList<>();
        RecommendBID = new ArrayList<>();
        GIDlist1 = new ArrayList<>();
        BIDlist1 = new ArrayList<>();
        BNAMElist1 = new ArrayList<>();
        CNUMlist1 = new ArrayList<>();
        ISVIPlist1 = new ArrayList<>();
        ISBOUGHTlist1 = new ArrayList<>();
        NCIDlist1 = new ArrayList<>();
        NCNAMElist1 = new ArrayList<>();
        NTYPElist1 = new ArrayList<>();
        NTIMElist1 = new ArrayList<>();
        MCIDlist1 = new ArrayList<>();
        ATIMElist1 = new ArrayList<>();
        ATYPElist1 = new ArrayList<>();
        GIDlist2 = new ArrayList<>();
        BIDlist2 = new ArrayList<>();
        BNAMElist2 = new ArrayList<>();
        CNUMlist2 = new ArrayList<>();
        ISVIPlist2 = new ArrayList<>();
        ISBOUGHTlist2 = new ArrayList<>();
        NCIDlist2 = new ArrayList<>();
        NCNAMElist2 = new ArrayList<>();
        NTYPElist2 = new ArrayList<>();
        NTIMElist2 = new ArrayList<>();
        MCIDlist2 = new ArrayList<>();
        ATIMElist2 = new ArrayList<>();
        ATYPElist2 = new ArrayList<>();
        GIDlist3 = new ArrayList<>();
        BIDlist3 = new ArrayList<>();
        BNAMElist3 = new ArrayList<>();
        CNUMlist3 = new ArrayList<>();
        ISVIPlist3 = new ArrayList<>();
        ISBOUGHTlist3 = new ArrayList<>();
        NCIDlist3 = new ArrayList<>();
        NCNAMElist3 = new ArrayList<>();
        NTYPElist3 = new ArrayList<>();
        NTIMElist3 = new ArrayList<>();
        MCIDlist3 = new ArrayList<>();
        ATIMElist3 = new ArrayList<>();
        ATYPElist3 = new ArrayList<>();
        // Helper used for the "aly" login path in MarqueeClick and onClick.
        aly = new Aly(getActivity());
        //获得当前屏幕的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is read once; only the width is used, to make the book dialog full width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        M_NSCREENWIDTH = dm.widthPixels;
        M_NSCREENHEIGHT = dm.heightPixels;
        // The dialog is built once and reused for every book; its content view supplies the
        // controls found in initHomeDialog.
        mRackHomeDialog = new RackHomeDialog(getActivity(), R.style.download);// 创建Dialog并设置样式主题
        mRackHomeWindow = mRackHomeDialog.getWindow();
        rhHand = mRackHomeWindow.getAttributes();
        // Pins the dialog to the bottom edge of the screen.
        mRackHomeWindow.setGravity(Gravity.BOTTOM);
        mRackHomeView = mRackHomeDialog.getCustomView();
        rhHand.width = M_NSCREENWIDTH;
        mRackHomeWindow.setAttributes(rhHand);
        mRackHomeDialog.setCanceledOnTouchOutside(true);
        // Order matters: UID must be loaded before getBeList and initEventHomeDialog use it, the
        // dialog views must exist before their listeners, and initPopWindow assigns
        // rack_tv_layout, which the display-mode block below writes.
        getPrefer();
        getUID();
        initHomeDialog();
        initEventHomeDialog();
        initPopWindow();
        getBeList();
        // The pager shows the pages in this order, matching state 0, 1 and 2.
        myView.add(view1);
        myView.add(view2);
        myView.add(view3);
        mp = new MyPager(myView);
        vp_rack_manage.setAdapter(mp);
        lv_rack_one.setAdapter(mRecommendAdapter);
        lv_rack_two.setAdapter(mSubscriptionAdapter);
        lv_rack_three.setAdapter(mCollectAdapter);
        gv_rack_one.setAdapter(mRecommendGridAdapter);
        gv_rack_two.setAdapter(mSubscriptionGridAdapter);
        gv_rack_three.setAdapter(mCollectGridAdapter);
        // Notices load once here; setMarquee starts the marquees when they arrive.
        handler.sendEmptyMessage(1911);
        // Starts on the collection page with its offset at 0.
        state = 2;
        point3 = 0;
        background(state);
        // The label names the other mode: "九宫格模式" while lists are shown, "列表模式" while grids are
        // shown.
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            srl_gv_one.setVisibility(View.GONE);
            srl_gv_two.setVisibility(View.GONE);
            srl_gv_three.setVisibility(View.GONE);
            srl_one.setVisibility(View.VISIBLE);
            srl_two.setVisibility(View.VISIBLE);
            srl_three.setVisibility(View.VISIBLE);
            rack_tv_layout.setText("九宫格模式");
        } else {
            srl_gv_one.setVisibility(View.VISIBLE);
            srl_gv_two.setVisibility(View.VISIBLE);
            srl_gv_three.setVisibility(View.VISIBLE);
            srl_one.setVisibility(View.GONE);
            srl_two.setVisibility(View.GONE);
            srl_three.setVisibility(View.GONE);
            rack_tv_layout.setText("列表模式");
            // Sets the collection footer text now, because the collection page is shown first.
            if (BIDlist3.size() % 30 == 0 && BIDlist3.size() != 0) {
                tv_grid_more_data_three.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_three.setText("没有更多数据，请左右滑动试试！");
            }
        }
        // Jumps straight to the collection page without the scroll animation.
        vp_rack_manage.setCurrentItem(2, false);
    }

    /**
     * 读取本地书架记录，拼接为 BID!MCID!ATIME 以分号分隔的列表
     */
    private void getBeList() {
        // Selects the user's shelf rows (GID 0) whose ATYPE is not 0. For BID 123 and MCID 45 an
        // entry is 123!45! followed by the first 19 characters of ATIME, so ATIME must hold at
        // least 19 characters.
        SQLiteDatabase mDatabase = mRackHelper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("select * from lcBook where UID = ? and GID = ? and ATYPE <> ?", new String[]{UID, "0", "0"});
        while (cursor.moveToNext()) {
            bid = "" + cursor.getInt(cursor.getColumnIndex("BID"));
            atime = cursor.getString(cursor.getColumnIndex("ATIME"));
            cid = cursor.getString(cursor.getColumnIndex("MCID"));
            // An empty bList starts the string; later rows are appended after a semicolon.
            if (StringUtils.isEmpty(bList)) {
                bList = bid + "!" + cid + "!" + atime.substring(0, 19);
            } else {
                bList += ";" + bid + "!" + cid + "!" + atime.substring(0, 19);
            }
        }
        cursor.close();
        mDatabase.close();
        if (!StringUtils.isEmpty(bList) && !StringUtils.isEmpty(UID)) {
            UID.equals("0");
        }
    }

    /**
     * Shows the underline of the page given by id (0, 1 or 2) and hides the other two; other ids
     * change nothing.
     */
    private void background(int id) {
        switch (id) {
            case 0:
                tv_rack_recommend.setVisibility(View.VISIBLE);
                tv_rack_subscription.setVisibility(View.GONE);
                tv_rack_collect.setVisibility(View.GONE);
                break;
            case 1:
                tv_rack_recommend.setVisibility(View.GONE);
                tv_rack_subscription.setVisibility(View.VISIBLE);
                tv_rack_collect.setVisibility(View.GONE);
                break;
            case 2:
                tv_rack_recommend.setVisibility(View.GONE);
                tv_rack_subscription.setVisibility(View.GONE);
                tv_rack_collect.setVisibility(View.VISIBLE);
                break;
        }
    }

    //本地缓存最近时间优化
    private String getFTime(int id) {
        // Returns the last-fetch time for a sync: 1 gives VTime (subscription), 2 gives RTime
        // (collection), other ids the fixed start time. A missing record for the UID is created;
        // one whose token, uName or Member differ from the current login has both times reset to
        // the start time, so a changed login posts the start time.
        mFTimeCaches = LitePal.where("UID = ?", UID).find(FTimeCache.class);
        if (mFTimeCaches.size() > 0) {//如果更新信息中是存在本账户记录，判断密钥是否上次登录是否是本用户
            if (!(mFTimeCaches.get(0).getToken().equals(token))
                    || !(mFTimeCaches.get(0).getUName().equals(uName)) || !(mFTimeCaches.get(0).getMember().equals(Member))) {
                mTimeCache = new FTimeCache();
                mTimeCache.setToken(token);
                mTimeCache.setUName(uName);
                mTimeCache.setMember(Member);
                mTimeCache.setVTime("2001-01-01 00:00:01");
                mTimeCache.setRTime("2001-01-01 00:00:01");
                // updateAll writes only the fields set on this object to every FTimeCache row with
                // this UID.
                mTimeCache.updateAll("UID = ?", UID);
            }
        } else {//如果更新信息中没有本账户记录，保存初始值到时间记录
            mTimeCache = new FTimeCache();
            mTimeCache.setUID(UID);
            mTimeCache.setToken(token);
            mTimeCache.setUName(uName);
            mTimeCache.setMember(Member);
            mTimeCache.setVTime("2001-01-01 00:00:01");
            mTimeCache.setRTime("2001-01-01 00:00:01");
            mTimeCache.save();
        }
        // Reads the record again so both branches return the values as stored.
        mFTimeCaches = LitePal.where("UID = ?", UID).find(FTimeCache.class);
        vTime = mFTimeCaches.get(0).getVTime();
        rTime = mFTimeCaches.get(0).getRTime();
        switch (id) {
            case 0:
                return "2001-01-01 00:00:01";
            case 1:
                return vTime;
            case 2:
                return rTime;
        }
        return "2001-01-01 00:00:01";
    }

    /**
     * After a partial page, stamps the current time (first 19 characters of UIUtils.getTIME) into
     * VTime for 1 or RTime for 2, rewriting token, uName and Member too when they differ. Without
     * a record for the UID a new one is saved holding the fixed start time instead of now. Other
     * values of i do nothing.
     */
    private void changeFTime(int i) {

        String sql = "UID = ?";
        mFTimeCaches = LitePal.where(sql, UID).find(FTimeCache.class);

        switch (i) {
            case 1:
                if (mFTimeCaches.size() > 0) {
                    // Matching login details: only the time field is set, so updateAll changes
                    // just that column.
                    if (mFTimeCaches.get(0).getToken().equals(token) &&
                            mFTimeCaches.get(0).getUName().equals(uName) &&
                            mFTimeCaches.get(0).getMember().equals(Member)) {

                        mTimeCache = new FTimeCache();
                        mTimeCache.setVTime(UIUtils.getTIME().substring(0, 19));

                        mTimeCache.updateAll(sql, UID);

                    } else {

                        mTimeCache = new FTimeCache();
                        mTimeCache.setToken(token);
                        mTimeCache.setUName(uName);
                        mTimeCache.setMember(Member);
                        mTimeCache.setVTime(UIUtils.getTIME().substring(0, 19));

                        mTimeCache.updateAll(sql, UID);

                    }
                } else {
                    mTimeCache = new FTimeCache();
                    mTimeCache.setUID(UID);
                    mTimeCache.setToken(token);
                    mTimeCache.setUName(uName);
                    mTimeCache.setMember(Member);
                    mTimeCache.setVTime("2001-01-01 00:00:01");

                    mTimeCache.save();
                }
                break;
            case 2:
                if (mFTimeCaches.size() > 0) {
                    if (mFTimeCaches.get(0).getToken().equals(token) &&
                            mFTimeCaches.get(0).getUName().equals(uName) &&
                            mFTimeCaches.get(0).getMember().equals(Member)) {

                        mTimeCache = new FTimeCache();
                        mTimeCache.setRTime(UIUtils.getTIME().substring(0, 19));

                        mTimeCache.updateAll(sql, UID);

                    } else {

                        mTimeCache = new FTimeCache();
                        mTimeCache.setToken(token);
                        mTimeCache.setUName(uName);
                        mTimeCache.setMember(Member);
                        mTimeCache.setRTime(UIUtils.getTIME().substring(0, 19));

                        mTimeCache.updateAll(sql, UID);

                    }
                } else {
                    mTimeCache = new FTimeCache();
                    mTimeCache.setUID(UID);
                    mTimeCache.setToken(token);
                    mTimeCache.setUName(uName);
                    mTimeCache.setMember(Member);
                    mTimeCache.setRTime("2001-01-01 00:00:01");

                    mTimeCache.save();
                }
                break;
        }
    }

    private void getPrefer() {

        // Takes prefer from the last row of the channel table.
        SQLiteDatabase sqLiteDatabase = mPreferHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {
            prefer = cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        sqLiteDatabase.close();

        // When prefer is still empty, every channel row is set to "20" and that value is used;
        // with no rows at all the update changes nothing but prefer still becomes "20".
        if (StringUtils.isEmpty(prefer)) {

            SQLiteDatabase sqLiteDatabas = mPreferHelper.getWritableDatabase();

            sqLiteDatabas.execSQL("update channel set prefer=?", new Object[]{"20"});
            sqLiteDatabas.close();
            prefer = "20";

        }
    }

    /**
     * Loads UID, token, uName and Member from the person table, keeping the last row; when the
     * login flag is off all four become "0" whatever the table holds.
     */
    private void getUID() {
        SQLiteDatabase sqLiteDatabase = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        sqLiteDatabase.close();

        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

    /**
     * Empties the current lists before one page's lists are copied in; CIDRanklist and isVipList
     * are left alone and are cleared where a catalog is flattened.
     */
    private void ListHomeClear() {
        NCIDlist.clear();
        ISVIPlist.clear();
        BNAMElist.clear();
        NTIMElist.clear();
        GIDlist.clear();
        CNUMlist.clear();
        NTYPElist.clear();
        NCNAMElist.clear();
        BIDlist.clear();
        ISBOUGHTlist.clear();
        MCIDlist.clear();
        ATYPElist.clear();
        ATIMElist.clear();
    }

    //按序号清空对应的一组列表
    private void listClear(int i) {
        // Clears all 13 parallel lists of one page together so their indexes stay aligned; 0, 1
        // and 2 select recommend, subscription and collection, other values do nothing.
        switch (i) {
            case 0:
                NCIDlist1.clear();
                ISVIPlist1.clear();
                BNAMElist1.clear();
                NTIMElist1.clear();
                GIDlist1.clear();
                CNUMlist1.clear();
                NTYPElist1.clear();
                NCNAMElist1.clear();
                BIDlist1.clear();
                ISBOUGHTlist1.clear();
                MCIDlist1.clear();
                ATYPElist1.clear();
                ATIMElist1.clear();
                break;
            case 1:
                NCIDlist2.clear();
                ISVIPlist2.clear();
                BNAMElist2.clear();
                NTIMElist2.clear();
                GIDlist2.clear();
                CNUMlist2.clear();
                NTYPElist2.clear();
                NCNAMElist2.clear();
                BIDlist2.clear();
                ISBOUGHTlist2.clear();
                MCIDlist2.clear();
                ATYPElist2.clear();
                ATIMElist2.clear();
                break;
            case 2:
                NCIDlist3.clear();
                ISVIPlist3.clear();
                BNAMElist3.clear();
                NTIMElist3.clear();
                GIDlist3.clear();
                CNUMlist3.clear();
                NTYPElist3.clear();
                NCNAMElist3.clear();
                BIDlist3.clear();
                ISBOUGHTlist3.clear();
                MCIDlist3.clear();
                ATYPElist3.clear();
                ATIMElist3.clear();
                break;
        }
    }
    //更新循环读取数据库数据
    private void subCursor(SQLiteDatabase sd, int i) {
        // Appends every bought shelf row whose NTIME equals the i-th sorted time. Equal times are
        // adjacent after sorting, so a time equal to the previous one is skipped: times [t1, t1,
        // t2] read both t1 rows at i 0 and the t2 row at i 2. Row positions thus line up with
        // NTIMElist2 positions unless the cutoff splits a group.
        if (i == 0) {

            Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and ISBOUGHT = ? and UID = ? and NTIME = ?",
                    new String[]{"0", "1", UID, NTIMElist2.get(i)});
            while (cursor.moveToNext()) {
                NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                ISBOUGHTlist2.add(ISBOUGHT);
                NCIDlist2.add(NCID);
                ISVIPlist2.add(ISVIP);
                BNAMElist2.add(BNAME);
                CNUMlist2.add(CNUM);
                NTYPElist2.add(NTYPE);
                NCNAMElist2.add(NCNAME);
                BIDlist2.add(BID);
                GIDlist2.add(GID);
                MCIDlist2.add(MCID);
                ATYPElist2.add(ATYPE);
            }
            cursor.close();
        } else if (i > 0) {
            // Skipping a repeated time avoids adding the rows of that group twice.
            if (!NTIMElist2.get(i).equals(NTIMElist2.get(i - 1))) {
                Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and ISBOUGHT = ? and UID = ? and NTIME = ?",
                        new String[]{"0", "1", UID, NTIMElist2.get(i)});
                while (cursor.moveToNext()) {
                    NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                    ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                    BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                    CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                    NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                    NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                    BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                    GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                    ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                    MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                    ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                    ISBOUGHTlist2.add(ISBOUGHT);
                    NCIDlist2.add(NCID);
                    ISVIPlist2.add(ISVIP);
                    BNAMElist2.add(BNAME);
                    CNUMlist2.add(CNUM);
                    NTYPElist2.add(NTYPE);
                    NCNAMElist2.add(NCNAME);
                    BIDlist2.add(BID);
                    GIDlist2.add(GID);
                    MCIDlist2.add(MCID);
                    ATYPElist2.add(ATYPE);
                }
                cursor.close();
            }
        }
    }

    /**
     * Appends every row whose GID text contains a minus sign, that is any negative GID, and whose
     * NTIME equals the i-th sorted time, skipping times equal to the previous one as subCursor
     * does.
     */
    private void recommendCursor(SQLiteDatabase sd, int i) {
        if (i == 0) {

            Cursor cursor = sd.rawQuery("select * from lcBook where GID like ? and UID = ? and NTIME = ?",
                    new String[]{"%-%", UID, NTIMElist1.get(i)});
            while (cursor.moveToNext()) {
                NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                ISBOUGHTlist1.add(ISBOUGHT);
                NCIDlist1.add(NCID);
                ISVIPlist1.add(ISVIP);
                BNAMElist1.add(BNAME);
                CNUMlist1.add(CNUM);
                NTYPElist1.add(NTYPE);
                NCNAMElist1.add(NCNAME);
                BIDlist1.add(BID);
                GIDlist1.add(GID);
                MCIDlist1.add(MCID);
                ATYPElist1.add(ATYPE);
            }
            cursor.close();
        } else if (i > 0) {
            // A repeated time was already loaded with its group, so it is skipped.
            if (!NTIMElist1.get(i).equals(NTIMElist1.get(i - 1))) {
                Cursor cursor = sd.rawQuery("select * from lcBook where GID like ? and UID = ? and NTIME = ?",
                        new String[]{"%-%", UID, NTIMElist1.get(i)});
                while (cursor.moveToNext()) {
                    NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                    ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                    BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                    CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                    NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                    NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                    BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                    GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                    ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                    MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                    ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                    ISBOUGHTlist1.add(ISBOUGHT);
                    NCIDlist1.add(NCID);
                    ISVIPlist1.add(ISVIP);
                    BNAMElist1.add(BNAME);
                    CNUMlist1.add(CNUM);
                    NTYPElist1.add(NTYPE);
                    NCNAMElist1.add(NCNAME);
                    BIDlist1.add(BID);
                    GIDlist1.add(GID);
                    MCIDlist1.add(MCID);
                    ATYPElist1.add(ATYPE);
                }
                cursor.close();
            }
        }
    }

    /**
     * Appends the user's visible shelf rows (GID 0, ISSHOW 0) whose ATIME equals the i-th sorted
     * time; unlike the other two loaders it also appends NTIME, which the collection list shows as
     * the update time.
     */
    private void cursorCollect(SQLiteDatabase sd, int i) {
        if (i == 0) {

            Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and UID = ? and ATIME = ? and ISSHOW = ?",
                    new String[]{"0", UID, ATIMElist3.get(i), "0"});
            while (cursor.moveToNext()) {
                NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                NTIME = cursor.getString(cursor.getColumnIndex("NTIME"));
                CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                ISBOUGHTlist3.add(ISBOUGHT);
                NCIDlist3.add(NCID);
                ISVIPlist3.add(ISVIP);
                BNAMElist3.add(BNAME);
                NTIMElist3.add(NTIME);
                CNUMlist3.add(CNUM);
                NTYPElist3.add(NTYPE);
                NCNAMElist3.add(NCNAME);
                BIDlist3.add(BID);
                GIDlist3.add(GID);
                MCIDlist3.add(MCID);
                ATYPElist3.add(ATYPE);
            }
            cursor.close();
        } else if (i > 0) {
            // A repeated time was already loaded with its group, so it is skipped.
            if (!ATIMElist3.get(i).equals(ATIMElist3.get(i - 1))) {
                Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and UID = ? and ATIME = ? and ISSHOW = ?",
                        new String[]{"0", UID, ATIMElist3.get(i), "0"});
                while (cursor.moveToNext()) {
                    NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                    ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                    BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                    NTIME = cursor.getString(cursor.getColumnIndex("NTIME"));
                    CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                    NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                    NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                    BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                    GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                    MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                    ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                    ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                    ISBOUGHTlist3.add(ISBOUGHT);
                    NCIDlist3.add(NCID);
                    ISVIPlist3.add(ISVIP);
                    BNAMElist3.add(BNAME);
                    NTIMElist3.add(NTIME);
                    CNUMlist3.add(CNUM);
                    NTYPElist3.add(NTYPE);
                    NCNAMElist3.add(NCNAME);
                    BIDlist3.add(BID);
                    GIDlist3.add(GID);
                    MCIDlist3.add(MCID);
                    ATYPElist3.add(ATYPE);
                }
                cursor.close();
            }
        }
    }

    /**
     * Looks up the dialog's controls in mRackHomeView, so the dialog must be built first, as
     * upData does.
     */
    private void initHomeDialog() {
        ll_hand_title = mRackHomeView.findViewById(R.id.ll_hand_title);
        tv_book_name_rack = mRackHomeView.findViewById(R.id.tv_book_name_rack);
        tgp_ios = mRackHomeView.findViewById(R.id.tgp_ios);
        rack_book_icon = mRackHomeView.findViewById(R.id.rack_book_icon);
        ll_rack_book_detail = mRackHomeView.findViewById(R.id.ll_rack_book_detail);
        ll_rack_book_exceptional = mRackHomeView.findViewById(R.id.ll_rack_book_exceptional);
        ll_rack_book_commend = mRackHomeView.findViewById(R.id.ll_rack_book_commend);
        ll_rack_book_comment = mRackHomeView.findViewById(R.id.ll_rack_book_comment);
        ll_rack_book_delete = mRackHomeView.findViewById(R.id.ll_rack_book_delete);

    }

    /**
     * Wires the dialog buttons to onClick; the switch is enabled and given its listener only if a
     * user was logged in at the time of this call.
     */
    private void initEventHomeDialog() {
        ll_hand_title.setOnClickListener(this);
        ll_rack_book_detail.setOnClickListener(this);
        ll_rack_book_exceptional.setOnClickListener(this);
        ll_rack_book_commend.setOnClickListener(this);
        ll_rack_book_comment.setOnClickListener(this);
        ll_rack_book_delete.setOnClickListener(this);
        if (StringUtils.isEmpty(UID) || UID.equals("0")){
            tgp_ios.setEnabled(false);
        }else {
            tgp_ios.setEnabled(true);
            tgp_ios.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    // Either switch position posts message 1026 with the matching cNext value.
                    if (on) {
                        cNext = "1";
                        handler.sendEmptyMessage(1026);

                    } else {
                        cNext = "0";
                        handler.sendEmptyMessage(1026);
                    }
                }
            });
        }

    }

    /**
     * Builds the wrap-content popup with a transparent background and wires its two rows to
     * onClick; it also assigns rack_tv_layout, which upData writes right after.
     */
    private void initPopWindow() {
        View popView = UIUtils.inflate(R.layout.rack_popupwindow);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rack_ll_layout = (LinearLayout) popView.findViewById(R.id.rack_ll_layout);
        rack_ll_trace = (LinearLayout) popView.findViewById(R.id.rack_ll_trace);
        rack_tv_layout = (TextView) popView.findViewById(R.id.rack_tv_layout);
        rack_ll_layout.setOnClickListener(this);
        rack_ll_trace.setOnClickListener(this);
    }

    /**
     * Shows the popup at x, y with the given gravity in the anchor's window, then makes it
     * focusable and outside-touchable; update applies those two flags to the popup already
     * showing.
     */
    public void showPop(View anchor, int x, int y, int gravity) {
        popupWindow.showAtLocation(anchor, gravity, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * On each return refreshes identity and prefer, syncs recommendations from the server when
     * online or the table otherwise, and for a logged-in user rebuilds the collection locally and
     * then syncs it. The subscription page shows the login prompt for Member "-1" and otherwise
     * rebuilds locally and syncs.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUID();
        getPrefer();
        if (UIUtils.isNetworkAvailable(getActivity())) {
            wifeRecommend();
        } else {
            clickRecommend();
        }

        // Logged out: only the prompts are shown; the collection and subscription lists keep what
        // they held.
        if (UID.equals("0")) {
            tv_sub_login.setVisibility(View.VISIBLE);
            tv_collect_classify.setVisibility(View.VISIBLE);
        } else {
            // The local rebuild shows cached rows at once; the sync that follows rebuilds again
            // when it answers.
            upCollect();
            if (UIUtils.isNetworkAvailable(getActivity())) {
                wifeCollect();
            }

            // For Member "-1" the subscription lists are redrawn as they are and the login prompt
            // appears.
            if (Member.equals("-1")) {
                if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
                    mSubscriptionAdapter.notifyDataSetChanged();
                } else {
                    tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
                    mSubscriptionGridAdapter.notifyDataSetChanged();
                }
                tv_sub_login.setVisibility(View.VISIBLE);
            } else {
                tv_sub_login.setVisibility(View.GONE);
                UpSubscription();
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    wifeSubscription();
                }
            }
        }


    }

    /**
     * Handles request code 1 from book details, comments and classify. Only resultCode 0 with a
     * "result" extra of "resume" reloads identity and prefer and resyncs the collection and, for a
     * Member other than "-1", subscriptions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == 0 && data != null) {
                // The "" + prefix turns a missing extra into the text "null", which passes the
                // empty check and then fails the "resume" comparison.
                String result = "" + data.getStringExtra("result");
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                if ("resume".equals(data.getStringExtra("result"))) {
                    getUID();
                    getPrefer();
                    if (!UID.equals("0")) {
                        if (UIUtils.isNetworkAvailable(getActivity())) {
                            wifeCollect();
                        }
                        if (!Member.equals("-1")) {
                            tv_sub_login.setVisibility(View.GONE);
                            // Rebuilds bList for the user who may just have logged in.
                            getBeList();
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeSubscription();
                            }
                        }
                    } else {
                        tv_sub_login.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Dispatches every click registered with this fragment by view id; all six headers share the
     * sign_in id and all three grid footers share tv_grid_more_data, so those cases act on
     * whichever view was tapped, and the footer case uses state to pick the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rack_search:
                intent = new Intent(getActivity(), SearchActivityTest.class);
                startActivity(intent);
                break;
            case R.id.ll_checklist:
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Shows the popup 80 pixels below the top of the tapped view, measured on screen.
                showPop(v, location[0], location[1] + 80, Gravity.TOP);
                break;
            case R.id.rl_rack_recommend:
                // Same effect as selecting the page by swipe, but without the scroll animation.
                state = 0;
                read = 0;
                background(0);
                vp_rack_manage.setCurrentItem(0, false);
                getLvOne();
                break;
            case R.id.rl_rack_subscription:
                state = 1;
                read = 0;
                background(1);
                vp_rack_manage.setCurrentItem(1, false);
                getLvTwo();
                break;
            case R.id.rl_rack_collect:
                state = 2;
                read = 0;
                background(2);
                vp_rack_manage.setCurrentItem(2, false);
                getLvThree();
                break;
            case R.id.tv_collect_classify:
                // Classify opens with vip 0, state 0 and the current prefer, returning on request
                // code 1.
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 0);
                intent.putExtra("state", 0);
                intent.putExtra("prefer", prefer);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_sub_login:
                // Same login choice as in MarqueeClick.
                if (preferences.getLoginmethod(getActivity()).equals("aly")) {
                    aly.logtoken();
                } else {
                    intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
                break;
            case R.id.ll_hand_title:
                mRackHomeDialog.dismiss();
                break;
            case R.id.ll_rack_book_detail:
                mRackHomeDialog.dismiss();
                intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("bookId", dialogBID);
                intent.putExtra("lmId", "1");
                // Book details come back on request code 1 like the other result launches.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_rack_book_exceptional:
                mRackHomeDialog.dismiss();
                // setClass keeps the shared intent, so extras from earlier launches stay on it
                // beside the ones put here.
                intent.setClass(getActivity(), CommendActivity.class);
                intent.putExtra("bookId", dialogBID);
                intent.putExtra("UID", UID);
                intent.putExtra("token", token);
                intent.putExtra("uName", uName);
                intent.putExtra("Member", Member);
                intent.putExtra("type", "1");
                intent.putExtra("isPk", "0");
                startActivity(intent);
                break;
            case R.id.ll_rack_book_commend:
                mRackHomeDialog.dismiss();
                intent.setClass(getActivity(), CommendActivity.class);
                intent.putExtra("bookId", dialogBID);
                intent.putExtra("UID", UID);
                intent.putExtra("token", token);
                intent.putExtra("uName", uName);
                intent.putExtra("Member", Member);
                intent.putExtra("type", "1");
                intent.putExtra("isPk", "0");
                startActivity(intent);
                break;
            case R.id.ll_rack_book_comment:
                mRackHomeDialog.dismiss();
                intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("bookId", dialogBID);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_rack_book_delete:
                // Sends the delete; the handler dismisses the dialog only after the server reports
                // success.
                handler.sendEmptyMessage(1056);
                break;
            case R.id.rack_ll_layout:
                // The label text decides the switch: "列表模式" means grids are on screen, so it shows
                // lists and stores false; otherwise it shows grids and stores true. The adapters
                // are not notified here.
                if (rack_tv_layout.getText().toString().equals("列表模式")){
                    preferences.setExhibit(UIUtils.getContext(), "rack_exhibit", false);
                    srl_gv_one.setVisibility(View.GONE);
                    srl_gv_two.setVisibility(View.GONE);
                    srl_gv_three.setVisibility(View.GONE);
                    srl_one.setVisibility(View.VISIBLE);
                    srl_two.setVisibility(View.VISIBLE);
                    srl_three.setVisibility(View.VISIBLE);

                    rack_tv_layout.setText("九宫格模式");
                }else {
                    preferences.setExhibit(UIUtils.getContext(), "rack_exhibit", true);
                    srl_gv_one.setVisibility(View.VISIBLE);
                    srl_gv_two.setVisibility(View.VISIBLE);
                    srl_gv_three.setVisibility(View.VISIBLE);
                    srl_one.setVisibility(View.GONE);
                    srl_two.setVisibility(View.GONE);
                    srl_three.setVisibility(View.GONE);
                    rack_tv_layout.setText("列表模式");
                }

                // The popup closes after either mode change.
                popupWindow.dismiss();
                break;
            case R.id.rack_ll_trace:
                popupWindow.dismiss();
                intent = new Intent(getActivity(), BrowsingActivity.class);
                startActivity(intent);
                break;
            case R.id.sign_in:
                // Sign-in receives the current identity as extras.
                intent = new Intent(getActivity(), SignInActivity.class);
                intent.putExtra("uID", UID);
                intent.putExtra("token", token);
                intent.putExtra("uName", uName);
                intent.putExtra("Member", Member);
                startActivity(intent);
                break;
            case R.id.tv_column_title:
                intent = new Intent(getActivity(), ForumActivity.class);
                // Opens the first notice's thread, so mNoticeInfo must hold at least one notice.
                intent.putExtra("tID", mNoticeInfo.getNOTICE().get(0).getOBJID());
                intent.putExtra("type", mNoticeInfo.getNOTICE().get(0).getOBJTYPE());
                startActivity(intent);
                break;
            case R.id.tv_grid_more_data:
                switch (state) {
                    case 0://推荐
                        // Only a page whose row count is a multiple of 30 moves on; an empty page
                        // also passes, since 0 % 30 is 0. Offline the local rebuild simply shows
                        // 30 more time groups.
                        if (BIDlist1.size() % 30 == 0) {
                            point1 = point1 + 30;
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeRecommend();
                            } else {
                                clickRecommend();
                            }
                        }
                        break;
                    case 1://追更
                        if (BIDlist2.size() % 30 == 0) {
                            point2 = point2 + 30;
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeSubscription();
                            } else {
                                UpSubscription();
                            }
                        }
                        break;
                    case 2://收藏
                        if (BIDlist3.size() % 30 == 0) {
                            point3 = point3 + 30;
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeCollect();
                            } else {
                                upCollect();
                            }
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Grid adapter of the collection page: one cell per BID in BIDlist3 with cover, name and read
     * percentage. It writes the shared mBookListInfo and CIDRanklist while binding, so binding a
     * cell replaces whatever they held.
     */
    private class GridBookAdapterThree extends BaseAdapter {
        private int icon;
        private Gson gson = new Gson();

        @Override
        public int getCount() {
            // An empty collection gives no cells.
            if (BIDlist3.size() != 0) {
                return BIDlist3.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.rack_grid_item);
                holderView = new HolderView();
                holderView.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                holderView.book_name = (TextView) convertView.findViewById(R.id.book_name);
                holderView.book_read_count = (TextView) convertView.findViewById(R.id.book_read_count);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // The guard skips binding when there is neither a recommendation response nor any
            // collection row.
            if (mRackRecommendInfo != null || BIDlist3.size() != 0) {
                // The cover path uses BID / 1000 as a folder: BID 123456 loads 123/123456_120.gif.
                icon = Integer.parseInt(BIDlist3.get(position));
                if (holderView.book_icon != null) {
                    Glide.with(RackFragment.this)
                            .load("http://pic.bookcovers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                            .into(holderView.book_icon);
                }
                holderView.book_name.setText(BNAMElist3.get(position));
                if (GIDlist3.size() == 0) {
                    holderView.book_read_count.setText("已读0%");
                } else {
                    // With a valid cached catalog the percentage is (index of MCID among the
                    // flattened chapters + 1) * 100 / CNUM in integer division: MCID at index 9
                    // with CNUM 40 gives 10 * 100 / 40 = 25, shown as "已读25%". An MCID not found
                    // gives index -1 and so 0%.
                    if (UIUtils.fileIsExists(BIDlist3.get(position), "m" + BIDlist3.get(position))) {
                        if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position)
                                + "/cm" + BIDlist3.get(position) + ".txt"))) {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position)
                                    + "/cm" + BIDlist3.get(position) + ".txt"), BookListInfo.class);
                        }
                        if (mBookListInfo == null) {
                            holderView.book_read_count.setText("已读0%");
                        } else {
                            if (mBookListInfo.getBOOKCATA().size() == 0) {
                                holderView.book_read_count.setText("已读0%");
                            } else {
                                CIDRanklist.clear();
                                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                    if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() > 0) {
                                        for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                            // An empty chapter ID is stored as "0" so indexes
                                            // still match chapter positions.
                                            if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                            } else {
                                                CIDRank = "0";
                                            }
                                            CIDRanklist.add(CIDRank);
                                        }
                                    }
                                }
                                if (MCIDlist3.get(position).equals("0")) {
                                    holderView.book_read_count.setText("已读0%");
                                } else {
                                    holderView.book_read_count.setText("已读" + (((CIDRanklist.indexOf(MCIDlist3.get(position)) + 1) * 100) / Integer.parseInt(CNUMlist3.get(position))) + "%");
                                }
                            }

                        }
                    } else {
                        // No cached catalog: the first such cell bound while the gate is open is
                        // remembered in read.
                        if (isUpList) {
                            read = position;
                            isUpList = false;
                        }
                        holderView.book_read_count.setText("已读0%");
                    }

                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views of one grid cell, kept as the cell's tag for reuse.
         */
        class HolderView {
            public ImageView book_icon;
            public TextView book_name;
            private TextView book_read_count;
        }
    }//判断是否更新列表

    /**
     * Grid adapter of the recommend page; binds like the collection grid from the page-one lists.
     */
    private class GridBookAdapterOne extends BaseAdapter {
        private int icon;
        private Gson gson = new Gson();
        @Override
        public int getCount() {
            // Same count as BIDlist1.size(); an empty page gives no cells.
            return (BIDlist1.size() != 0) ? BIDlist1.size() : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.rack_grid_item);
                holder = new HolderView();
                holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                holder.book_read_count =  (TextView)convertView.findViewById(R.id.book_read_count);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            if (mRackRecommendInfo != null || BIDlist1.size() != 0) {
                // Cover path uses BID / 1000 as a folder, as in the other adapters.
                icon = Integer.parseInt(BIDlist1.get(position));
                if (holder.book_icon != null) {
                    Glide.with(RackFragment.this)
                            .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                            .into(holder.book_icon);
                }
                holder.book_name.setText(BNAMElist1.get(position));
                if (GIDlist1.size()==0){
                    holder.book_read_count.setText("已读"+0+"%");
                }
                else {
                    // No cached catalog: the first such cell seen while the gate is open is stored
                    // in read, and 0% is shown.
                    if (!UIUtils.fileIsExists(BIDlist1.get(position), "m" + BIDlist1.get(position))) {
                        if (isUpList){
                            read=position;
                            isUpList=false;
                        }
                        holder.book_read_count.setText("已读"+0+"%");
                    } else {
                        if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"))) {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"), BookListInfo.class);
                            if (mBookListInfo==null){
                                holder.book_read_count.setText("已读"+0+"%");
                            }else {
                                if (mBookListInfo.getBOOKCATA().size()==0){
                                    holder.book_read_count.setText("已读"+0+"%");
                                }else {
                                    CIDRanklist.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size()>0){
                                            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                    CIDRank=mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                } else {
                                                    CIDRank="0";
                                                }
                                                CIDRanklist.add(CIDRank);
                                            }
                                        }
                                    }
                                    if (MCIDlist1.get(position).equals("0")){
                                        holder.book_read_count.setText("已读"+0+"%");
                                    }else {
                                        // Integer percentage from the chapter's position: MCID at
                                        // index 19 with CNUM 80 gives 20 * 100 / 80 = 25%.
                                        holder.book_read_count.setText("已读"+(CIDRanklist.indexOf(MCIDlist1.get(position))+1)*100/Integer.parseInt(CNUMlist1.get(position))+"%");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return convertView;
        }

        class HolderView {
            public ImageView book_icon;
            public TextView book_name;
            private TextView book_read_count;
        }
    }

    /**
     * Grid adapter of the subscription page; binds like the other grids from the page-two lists.
     */
    private class GridBookAdapterTwo extends BaseAdapter {
        private int icon;
        private Gson gson = new Gson();
        @Override
        public int getCount() {
            return (BIDlist2.size() != 0) ? BIDlist2.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.rack_grid_item);
                holder = new HolderView();
                holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                holder.book_read_count =  (TextView)convertView.findViewById(R.id.book_read_count);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            if (mRackRecommendInfo != null || BIDlist2.size() != 0) {
                icon = Integer.parseInt(BIDlist2.get(position));
                if (holder.book_icon != null) {
                    Glide.with(RackFragment.this)
                            .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                            .into(holder.book_icon);
                }
                holder.book_name.setText(BNAMElist2.get(position));
                if (GIDlist2.size()==0){
                    holder.book_read_count.setText("已读"+0+"%");
                }
                else {
                    // No cached catalog: records the first such cell in read while the gate is
                    // open.
                    if (!UIUtils.fileIsExists(BIDlist2.get(position), "m" + BIDlist2.get(position))) {
                        if (isUpList){
                            read=position;
                            isUpList=false;
                        }
                        holder.book_read_count.setText("已读"+0+"%");
                    } else {
                        if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"))) {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"), BookListInfo.class);
                            if (mBookListInfo==null){
                                holder.book_read_count.setText("已读"+0+"%");
                            }else {
                                if (mBookListInfo.getBOOKCATA().size()==0){
                                    holder.book_read_count.setText("已读"+0+"%");
                                }else {
                                    CIDRanklist.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size()>0){
                                            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                    CIDRank=mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                } else {
                                                    CIDRank="0";
                                                }
                                                CIDRanklist.add(CIDRank);
                                            }
                                        }
                                    }
                                    if (MCIDlist2.get(position).equals("0")){
                                        holder.book_read_count.setText("已读"+0+"%");
                                    }else {
                                        // Same percentage rule as the other grids, using the
                                        // page-two lists.
                                        holder.book_read_count.setText("已读"+(CIDRanklist.indexOf(MCIDlist2.get(position))+1)*100/Integer.parseInt(CNUMlist2.get(position))+"%");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return convertView;
        }

        class HolderView {
            public ImageView book_icon;
            public TextView book_name;
            private TextView book_read_count;
        }
    }

    /**
     * List adapter of the collection page with one trailing more row: positions 0 to size - 1 are
     * books and position size is the more row, whose binding can load the next 30.
     */
    private class RackAdapterThree extends BaseAdapter {

        private int icon;
        private Gson gson = new Gson();
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_MORE = 0;

        @Override
        public int getViewTypeCount() {
            // Two view types keep recycled book rows and more rows apart.
            return 2;// 我们有两种布局
        }

        @Override
        public int getItemViewType(int position) {
            if (position == BIDlist3.size()) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getCount() {
            // An empty collection shows no rows at all, not even the more row.
            return (BIDlist3.size() != 0) ? BIDlist3.size()+1 : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.rack_item);
                    holder = new ViewHolder();
                    holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                    holder.rack_vip_color = (ImageView) convertView.findViewById(R.id.rack_vip_color);
                    holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                    holder.book_upData = (TextView) convertView.findViewById(R.id.book_upData);
                    holder.book_upTime = (TextView) convertView.findViewById(R.id.book_upTime);
                    holder.book_read_count =  (TextView)convertView.findViewById(R.id.book_read_count);
                    holder.book_checklist = (RelativeLayout) convertView.findViewById(R.id.book_checklist);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (BIDlist3.size() != 0) {
                    icon = Integer.parseInt(BIDlist3.get(position));
                    if (holder.book_icon != null) {
                        Glide.with(RackFragment.this)
                                .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                                .into(holder.book_icon);
                    }
                    // An ISVIP of "20" shows the rack_vip_color badge; any other value hides it
                    // but keeps its space.
                    if (ISVIPlist3.get(position).equals("20")){
                        holder.rack_vip_color.setVisibility(View.VISIBLE);
                    }else {
                        holder.rack_vip_color.setVisibility(View.INVISIBLE);
                    }
                    holder.book_name.setText(BNAMElist3.get(position));
                    holder.book_upData.setText("最新：" + NCNAMElist3.get(position));
                    // NTIME is cut to 19 characters before TimeUtils formats it, so it must be at
                    // least that long.
                    holder.book_upTime.setText("(" + TimeUtils.getTimeString(NTIMElist3.get(position).substring(0, 19)) + ")");
                    if (GIDlist3.size()==0){
                        holder.book_read_count.setText("已读"+0+"%");
                    }
                    else {
                        if (!UIUtils.fileIsExists(BIDlist3.get(position), "m" + BIDlist3.get(position))) {
                            if (isUpList){
                                read=position;
                                isUpList=false;
                            }
                            holder.book_read_count.setText("已读"+0+"%");
                        } else {
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position) + "/cm" + BIDlist3.get(position) + ".txt"))) {
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position) + "/cm" + BIDlist3.get(position) + ".txt"), BookListInfo.class);
                            }
                            else {
                                // An invalid cached catalog is deleted from disk.
                                UIUtils.delFile(BIDlist3.get(position) + "/cm" + BIDlist3.get(position) + ".txt");
                            }
                            if (mBookListInfo!=null&&mBookListInfo.getBOOKCATA()!=null) {
                                if (mBookListInfo.getBOOKCATA().size() == 0) {
                                    holder.book_read_count.setText("已读" + 0 + "%");
                                } else {
                                    CIDRanklist.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() > 0) {
                                            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                } else {
                                                    CIDRank = "0";
                                                }
                                                CIDRanklist.add(CIDRank);
                                            }
                                        }
                                    }
                                    if (position < MCIDlist3.size()) {
                                        if (MCIDlist3.get(position).equals("0")) {
                                            holder.book_read_count.setText("已读" + 0 + "%");
                                        } else {
                                            // A CNUM of "0" would make the integer division throw
                                            // ArithmeticException, so 0% is shown instead.
                                            if (CNUMlist3.get(position).equals("0")) {
                                                holder.book_read_count.setText("已读" + 0 + "%");
                                            } else {
                                                holder.book_read_count.setText("已读" + (CIDRanklist.indexOf(MCIDlist3.get(position)) + 1) * 100 / Integer.parseInt(CNUMlist3.get(position)) + "%");
                                            }
                                        }
                                    } else {
                                        holder.book_read_count.setText("已读" + 0 + "%");
                                    }
                                }
                            }
                            else {
                                holder.book_read_count.setText("已读" + 0 + "%");
                            }
                        }
                    }
                }
                // Tag and listener are set on every bind because a recycled row may now show
                // another position.
                holder.book_checklist.setTag(position);
                holder.book_checklist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(position);
                    }
                });
            } else {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.ll_more_view = (LinearLayout) convertView.findViewById(R.id.ll_more_view);
                    holder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (BIDlist3.size()==0){
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                }
                else {
                    // A full page of 30 items means more may be available: load the next page
                    if (BIDlist3.size()%30==0 && BIDlist3.size() >= point3 + 30){
                        holder.tv_more_data.setText("加载中...");
                        // With point3 at 0 and 30 rows bound, point3 becomes 30 and the sync or
                        // local rebuild that follows targets 60 rows; offline that rebuild runs
                        // through message 1684.
                        point3=point3+30;
                        if (UIUtils.isNetworkAvailable(getActivity())) {
                            wifeCollect();
                        } else {
                            handler.sendEmptyMessage(1684);
                        }
                    }
                    else {
                        holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                    }
                }
            }
            return convertView;
        }

        private final class ViewHolder {
            private ImageView book_icon,rack_vip_color;
            private TextView book_name,book_upData,book_upTime,book_read_count;
            private RelativeLayout book_checklist;
            private LinearLayout ll_more_view;
            private TextView tv_more_data;
        }

        /**
         * Fills the book dialog for a collection row: stores dialogBID and number for the dialog
         * buttons and message 1056, shows the delete row, loads the cover, asks the server for the
         * switch state with 1025 and shows the dialog.
         */
        private void showInfo(int position) {
            dialogBID=BIDlist3.get(position);
            number = position;
            tv_book_name_rack.setText(BNAMElist3.get(position));
            icon = Integer.parseInt(BIDlist3.get(position));
            ll_rack_book_delete.setVisibility(View.VISIBLE);
            Glide.with(RackFragment.this)
                    .load("http://covers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                    .into(rack_book_icon);
            handler.sendEmptyMessage(1025);
            mRackHomeDialog.show();
        }
    }


    //书籍推荐列表
    private class RackAdapterOne extends BaseAdapter {
        private static final int TYPE_NORMAL = 1;   //普通列表项
        private static final int TYPE_MORE = 0;     //显示更多列表项
        private int icon;//书籍封面ID
        private Gson gson = new Gson();

        /**
         * One more than the book count for the more row; zero when the page is empty.
         */
        @Override
        public int getCount() {
            return BIDlist1.size() != 0 ? BIDlist1.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position size is the more row; every lower position is a book.
            if (position == BIDlist1.size()) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View conver, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                ViewHolder holder = null;
                if (conver == null) {
                    holder = new ViewHolder();
                    conver = UIUtils.inflate(R.layout.rack_item);
                    holder.book_icon = (ImageView) conver.findViewById(R.id.book_icon);
                    holder.rack_vip_color = (ImageView) conver.findViewById(R.id.rack_vip_color);
                    holder.book_name = (TextView) conver.findViewById(R.id.book_name);
                    holder.book_upData = (TextView) conver.findViewById(R.id.book_upData);
                    holder.book_upTime = (TextView) conver.findViewById(R.id.book_upTime);
                    holder.book_read_count = (TextView) conver.findViewById(R.id.book_read_count);
                    holder.book_checklist = (RelativeLayout) conver.findViewById(R.id.book_checklist);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }

                // Nothing is bound while there is neither a response nor any row.
                if (null == mRackRecommendInfo && BIDlist1.size() == 0) {

                } else {
                    //处理封面
                    icon = Integer.parseInt(BIDlist1.get(position));
                    // Cover path uses BID / 1000 as a folder.
                    Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(holder.book_icon);
                    // An ISVIP of "20" shows the badge; INVISIBLE keeps the row layout unchanged
                    // otherwise.
                    if (ISVIPlist1.get(position).equals("20")) {
                        //VIP标识
                        holder.rack_vip_color.setVisibility(View.VISIBLE);
                    } else {
                        holder.rack_vip_color.setVisibility(View.INVISIBLE);
                    }
                    //书名
                    holder.book_name.setText(BNAMElist1.get(position));
                    //更新信息
                    holder.book_upData.setText("最新：" + NCNAMElist1.get(position));
                    //更新时间
                    String readViewString = NTIMElist1.get(position).substring(0, 19);
                    // The 19-character prefix of NTIME is what TimeUtils formats.
                    holder.book_upTime.setText("(" + TimeUtils.getTimeString(readViewString) + ")");
                    if (GIDlist1.size() == 0) {
                        holder.book_read_count.setText("已读0%");
                    } else {
                        if (UIUtils.fileIsExists(BIDlist1.get(position), "m" + BIDlist1.get(position))) {
                            //判断JSON的有效性
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                    "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"))) {
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                        "/LCReader/LCBooks/" + BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt"), BookListInfo.class);
                                if (null == mBookListInfo) {
                                    holder.book_read_count.setText("已读0%");
                                } else {
                                    if (mBookListInfo.getBOOKCATA().size() == 0) {
                                        holder.book_read_count.setText("已读0%");
                                    } else {
                                        //按目录顺序收集章节ID，用于计算阅读进度
                                        CIDRanklist.clear();
                                        for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                            if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() > 0) {
                                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                    if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                        CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                    } else {
                                                        CIDRank = "0";
                                                    }
                                                    CIDRanklist.add(CIDRank);
                                                }
                                            }
                                        }

                                        // Only positions before the last index of MCIDlist1 get a
                                        // computed percentage; the others show 0%.
                                        if (position < (MCIDlist1.size() - 1)) {
                                            if (MCIDlist1.get(position).equals("0")) {
                                                holder.book_read_count.setText("已读0%");
                                            } else {
                                                // MCID at index 4 with CNUM 200 gives 5 * 100 / 200
                                                // = 2%, the integer division dropping any fraction.
                                                holder.book_read_count.setText("已读" + ((CIDRanklist.indexOf(MCIDlist1.get(position)) + 1) * 100 / (Integer.parseInt(CNUMlist1.get(position)))) + "%");
                                            }
                                        } else {
                                            holder.book_read_count.setText("已读0%");
                                        }
                                    }
                                }
                            } else {
                                holder.book_read_count.setText("已读0%");
                                UIUtils.delFile(BIDlist1.get(position) + "/cm" + BIDlist1.get(position) + ".txt");//删除错误文件
                            }
                        } else {
                            // No cached catalog: the first such row bound while the gate is open
                            // is stored in read.
                            if (isUpList) {
                                read = position;
                                isUpList = false;
                            }
                            holder.book_read_count.setText("已读0%");
                        }
                    }
                }

                // Tag and listener are set on every bind because rows are recycled.
                holder.book_checklist.setTag(position);
                holder.book_checklist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(position);
                    }
                });
            } else {
                ViewHolder holder = null;
                if (conver == null) {
                    conver = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.ll_more_view = (LinearLayout) conver.findViewById(R.id.ll_more_view);
                    holder.tv_more_data = (TextView) conver.findViewById(R.id.tv_more_data);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }
                if (BIDlist1.size() == 0) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else if (BIDlist1.size() % 30 != 0 || BIDlist1.size() < point1 + 30) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else {
                    holder.tv_more_data.setText("加载中...");
                    // This runs when the "more" row is bound and the rows loaded reach point1 + 30.
                    // It moves the page offset on by 30 and starts another request, so
                    // point1 must stay in step with how many rows have been loaded.
                    point1 = point1 + 30;

                    // Offline the next page comes from the table through message 1686.
                    if (UIUtils.isNetworkAvailable(getActivity())) {//网络有效时执行下载
                        wifeRecommend();
                    } else {
                        handler.sendEmptyMessage(1686);
                    }
                }
            }
            return conver;

        }

        private final class ViewHolder {
            private ImageView book_icon;//封面
            private ImageView rack_vip_color;//VIP标识
            private TextView book_name;//书名
            private TextView book_upData;//最后更新信息
            private TextView book_upTime;//最后更新时间
            private TextView book_read_count;//已读进度
            private RelativeLayout book_checklist;//每个书籍列表
            private LinearLayout ll_more_view;//加载更多
            private TextView tv_more_data;//加载更多
        }

        /**
         * Recommend rows hide the delete row, because the delete request reads the collection
         * lists at number.
         */
        private void showInfo(int check_position) {
            dialogBID = BIDlist1.get(check_position);
            number = check_position;
            tv_book_name_rack.setText(BNAMElist1.get(check_position));
            //加载图片
            icon = Integer.parseInt(BIDlist1.get(check_position));
            ll_rack_book_delete.setVisibility(View.INVISIBLE);
            // Same cover path as the list rows.
            Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(rack_book_icon);
            // Asks the server for the switch state of this book before the dialog appears.
            handler.sendEmptyMessage(1025);
            mRackHomeDialog.show();
        }
    }

    //我的订阅列表
    private class RackAdapterTwo extends BaseAdapter {
        private static final int TYPE_NORMAL = 1;   //普通列表项
        private static final int TYPE_MORE = 0;     //显示更多列表项
        private int icon;//书籍封面ID
        private Gson gson = new Gson();

        /**
         * One more than the book count for the more row; zero when the page is empty.
         */
        @Override
        public int getCount() {
            return BIDlist2.size() != 0 ? BIDlist2.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position size is the more row; every lower position is a book.
            if (position == BIDlist2.size()) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View conver, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                ViewHolder holder = null;
                if (conver == null) {
                    holder = new ViewHolder();
                    conver = UIUtils.inflate(R.layout.rack_item);
                    holder.book_icon = (ImageView) conver.findViewById(R.id.book_icon);
                    holder.rack_vip_color = (ImageView) conver.findViewById(R.id.rack_vip_color);
                    holder.book_name = (TextView) conver.findViewById(R.id.book_name);
                    holder.book_upData = (TextView) conver.findViewById(R.id.book_upData);
                    holder.book_upTime = (TextView) conver.findViewById(R.id.book_upTime);
                    holder.book_read_count = (TextView) conver.findViewById(R.id.book_read_count);
                    holder.book_checklist = (RelativeLayout) conver.findViewById(R.id.book_checklist);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }

                // Nothing is bound while there is neither a response nor any row.
                if (null == mRackRecommendInfo && BIDlist2.size() == 0) {

                } else {
                    //处理封面
                    icon = Integer.parseInt(BIDlist2.get(position));
                    if (null != holder.book_icon) {
                        Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(holder.book_icon);
                    }
                    if (ISVIPlist2.get(position).equals("20")) {
                        //VIP标识
                        holder.rack_vip_color.setVisibility(View.VISIBLE);
                    } else {
                        holder.rack_vip_color.setVisibility(View.INVISIBLE);
                    }
                    //书名
                    holder.book_name.setText(BNAMElist2.get(position));
                    //更新信息
                    holder.book_upData.setText("最新：" + NCNAMElist2.get(position));
                    //更新时间
                    String readViewString = NTIMElist2.get(position).substring(0, 19);
                    // The 19-character prefix of NTIME is what TimeUtils formats.
                    holder.book_upTime.setText("(" + TimeUtils.getTimeString(readViewString) + ")");
                    //已读多少
                    if (GIDlist2.size() == 0) {
                        holder.book_read_count.setText("已读0%");
                    } else {
                        if (UIUtils.fileIsExists(BIDlist2.get(position), "m" + BIDlist2.get(position))) {
                            //判断JSON的有效性
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                    "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"))) {
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() +
                                        "/LCReader/LCBooks/" + BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt"), BookListInfo.class);
                                // A missing catalog object or volume list shows 0%.
                                if (null != mBookListInfo && null != mBookListInfo.getBOOKCATA()) {
                                    if (mBookListInfo.getBOOKCATA().size() == 0) {
                                        holder.book_read_count.setText("已读0%");
                                    } else {
                                        //按目录顺序收集章节ID，用于计算阅读进度
                                        CIDRanklist.clear();
                                        for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                            if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() > 0) {
                                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                    if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                        CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                    } else {
                                                        CIDRank = "0";
                                                    }
                                                    CIDRanklist.add(CIDRank);
                                                }
                                            }
                                        }

                                        // Subscription rows compute the percentage whenever
                                        // position lies inside MCIDlist2.
                                        if (position < MCIDlist2.size()) {
                                            if (MCIDlist2.get(position).equals("0")) {
                                                holder.book_read_count.setText("已读0%");
                                            } else {
                                                holder.book_read_count.setText("已读" + ((CIDRanklist.indexOf(MCIDlist2.get(position)) + 1) * 100 / (Integer.parseInt(CNUMlist2.get(position)))) + "%");
                                            }
                                        } else {
                                            holder.book_read_count.setText("已读0%");
                                        }
                                    }
                                } else {
                                    holder.book_read_count.setText("已读0%");
                                }
                            } else {
                                holder.book_read_count.setText("已读0%");
                                // The invalid cached catalog is removed from disk.
                                UIUtils.delFile(BIDlist2.get(position) + "/cm" + BIDlist2.get(position) + ".txt");//删除错误文件
                            }
                        } else {
                            // No cached catalog: the first such row bound while the gate is open
                            // is stored in read.
                            if (isUpList) {
                                read = position;
                                isUpList = false;
                            }
                            holder.book_read_count.setText("已读0%");
                        }
                    }
                }
                holder.book_checklist.setTag(position);
                holder.book_checklist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(position);
                    }
                });
            } else {
                ViewHolder holder = null;
                if (conver == null) {
                    conver = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.ll_more_view = (LinearLayout) conver.findViewById(R.id.ll_more_view);
                    holder.tv_more_data = (TextView) conver.findViewById(R.id.tv_more_data);
                    conver.setTag(holder);
                } else {
                    holder = (ViewHolder) conver.getTag();
                }
                if (BIDlist2.size() == 0) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else if (BIDlist2.size() % 30 != 0 || BIDlist2.size() < point2 + 30) {
                    holder.tv_more_data.setText("没有更多数据，请左右滑动试试！");
                } else {
                    holder.tv_more_data.setText("加载中...");
                    // A bind of the "more" row with point2 + 30 rows loaded moves point2 on by 30
                    // and starts another subscription request.
                    point2 = point2 + 30;

                    // Offline the next page comes from the table through message 1685.
                    if (UIUtils.isNetworkAvailable(getActivity())) {//网络有效时执行下载
                        wifeSubscription();
                    } else {
                        handler.sendEmptyMessage(1685);
                    }
                }
            }
            return conver;

        }

        private final class ViewHolder {
            private ImageView book_icon;//封面
            private ImageView rack_vip_color;//VIP标识
            private TextView book_name;//书名
            private TextView book_upData;//最后更新信息
            private TextView book_upTime;//最后更新时间
            private TextView book_read_count;//已读进度
            private RelativeLayout book_checklist;//每个书籍列表
            private LinearLayout ll_more_view;//加载更多
            private TextView tv_more_data;//加载更多
        }

        /**
         * Fills the dialog for a subscription row; the delete row stays hidden because deleting
         * reads the collection lists at number.
         */
        private void showInfo(int check_position) {
            dialogBID = BIDlist2.get(check_position);
            number = check_position;
            tv_book_name_rack.setText(BNAMElist2.get(check_position));
            //加载图片
            icon = Integer.parseInt(BIDlist2.get(check_position));
            ll_rack_book_delete.setVisibility(View.INVISIBLE);
            Glide.with(RackFragment.this).load("http://pic.novelreader.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(rack_book_icon);
            // Loads the switch state for this book before the dialog shows.
            handler.sendEmptyMessage(1025);
            mRackHomeDialog.show();
        }
    }
}
