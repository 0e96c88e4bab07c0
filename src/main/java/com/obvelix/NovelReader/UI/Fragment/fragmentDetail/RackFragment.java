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

/**
 * A single fragment that implements View.OnClickListener itself, so the fragment can be passed as
 * the click listener for its own views.
 */
public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    private ViewPager vp_rack_manage;

    private MyPager mp;
    //集合：存放三个子页面
    private List<View> myView;
    private View view1;
    private View view2;
    private View view3;

    private WindowManager.LayoutParams rhHand;

    private RelativeLayout rl_rack_recommend;
    private RelativeLayout rl_rack_subscription;
    private RelativeLayout rl_rack_collect;

    private TextView tv_rack_recommend;
    private TextView tv_rack_subscription;
    private TextView tv_rack_collect;
    private TextView tv_collect_classify;
    private TextView tv_sub_login;

    private LinearLayout ll_checklist;
    private LinearLayout ll_hand_title;

    private LinearLayout rack_ll_trace;

    private ToggleButton tgp_ios;

    // popupWindow
    private PopupWindow popupWindow;

    // 分组信息
    private ArrayList<String> GIDlist;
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
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> NTYPElist;
    private ArrayList<String> NTIMElist;
    private ArrayList<String> ISVIPlist;
    /**
     * These are separate lists from BIDlist and ISVIPlist above. Java names are case-sensitive, so
     * each pair holds its own contents and must be assigned on its own.
     */
    private ArrayList<String> bidList;
    private ArrayList<String> isVipList;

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
    /**
     * This is separate from ISVIP. The two differ only in case and hold independent values.
     */
    private String isvip;

    private String token;
    private String prefer = "";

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

    private LinearLayout ll_rack_search;

    // 搜索
    private LinearLayout rack_ll_layout;
    private TextView rack_tv_layout;

    //工具
    private Gson gson;
    private Window mRackHomeWindow;
    /**
     * Starts at 2 rather than the int default of 0. Any check against 0 will not match before the
     * first assignment.
     */
    private int state=2;
    private String uName;
    /**
     * Starts as the string "0" rather than null, so it can be compared or concatenated before a
     * real id is stored.
     */
    private String UID="0";
    private View mRackHomeView;

    //列表对象
    private BookList mBookList;
    private BookListInfo mBookListInfo;
    //数据库管理
    private DatabaseHelper mDatabaseHelper;
    //xUtils
    private HttpUtils mHttpUtils;
    //发送请求
    private HttpHandler mHttpHandler;
    //请求接收
    private RequestParams params;
    private Intent intent;
    // 存放书籍下载路径的变量
    private String mBookPath;

    private RackCollectInfo mRackCollectInfo;

    // 过滤收藏夹是否包含此书籍
    private String bList;

    /**
     * These are separate from BID and other upper-case fields of the same name. Setting one never
     * updates the other.
     */
    private String cid;
    private String bid;
    private int mInt;
    private String Member;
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
    private String normal;
    // 获取系统屏幕属性
    private int M_NSCREENHEIGHT, M_NSCREENWIDTH;

    // 数据库书籍对象
    private FTimeCache mTimeCache;
    private List<FTimeCache> mFTimeCaches;

    // 存放 书籍阅读的相关信息
    private int read;
    /**
     * This is separate from ATIME and OldATIME. All three hold their own values.
     */
    private String atime;
    private String rTime;
    private String vTime;
    private String downCID;

    private RackRecommendInfo mRackRecommendInfo;//推荐信息
    /**
     * Starts as "0" rather than null, so it can be sent or compared before any chapter has been
     * recorded.
     */
    private String cNext="0";//最后下载章节标签
    /**
     * True until changed, so the first load is treated as a pull-up refresh.
     */
    private boolean isUpList=true;//是否上拉刷新

    private ArrayList<String> RecommendBID;
    /**
     * There are three numbered copies of the column lists, suffixed 1, 2 and 3, plus the
     * unnumbered set above. If they are read by a shared index, any add or remove must touch every
     * list in the same set.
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
     * The group lists get the same 1, 2 and 3 suffixes as the book lists above. Keep each numbered
     * set the same shape as its siblings.
     */
    private ArrayList<String> GIDlist1;
    private ArrayList<String> MCIDlist1;
    private ArrayList<String> GIDlist2;
    private ArrayList<String> MCIDlist2;
    private ArrayList<String> GIDlist3;
    private ArrayList<String> MCIDlist3;//分组

    //书架适配器 列表适配器
    private RackAdapterOne mRecommendAdapter;
    private RackAdapterTwo mSubscriptionAdapter;
    private RackAdapterThree mCollectAdapter;

    // 书架适配器 网格适配器
    private GridBookAdapterOne mRecommendGridAdapter;
    private GridBookAdapterTwo mSubscriptionGridAdapter;
    private GridBookAdapterThree mCollectGridAdapter;

    /**
     * There are three list views and three grids, matching the three list adapters and three grid
     * adapters declared above.
     */
    private ListView lv_rack_one;
    private ListView lv_rack_two;
    private ListView lv_rack_three;

    private GridViewWithHeaderAndFooter gv_rack_one;
    private GridViewWithHeaderAndFooter gv_rack_two;
    private GridViewWithHeaderAndFooter gv_rack_three;

    // 下拉刷新控件
    private SwipeRefreshLayout srl_one;
    private SwipeRefreshLayout srl_two;
    private SwipeRefreshLayout srl_three;
    /**
     * There are separate refresh layouts for the grids. Refresh state set on srl_one does not
     * carry over to srl_gv_one.
     */
    private SwipeRefreshLayout srl_gv_one;
    private SwipeRefreshLayout srl_gv_two;
    private SwipeRefreshLayout srl_gv_three;

    private TextView tv_grid_more_data_one;
    private TextView tv_grid_more_data_two;
    private TextView tv_grid_more_data_three;

    // 列表滚动位置
    private int lv_one = 0;
    private int lv_two = 0;
    private int lv_three = 0;
    /**
     * These offsets pair with lv_one, lv_two and lv_three above, giving one value each per list.
     * All start at 0, so a list with nothing saved shows from the top.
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
    private String OldATIME;
    private String OldCID;
    //加载进度框
    private RackHomeDialog mRackHomeDialog;
    private DeleteCollectInfo mDeleteCollectInfo;

    private RackSubscriptionInfo mRackSubscriptionInfo;//订阅榜信息
    private NoticeInfo mNoticeInfo;//公告信息

    private String NewCID;//最新章节
    /**
     * Starts false and is only set elsewhere. Nothing here marks a start.
     */
    private boolean isStart=false;//是否开始
}
