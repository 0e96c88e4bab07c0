package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.FTimeCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.SQLite.RackHelper;
import com.obvelix.NovelReader.UI.BaseHolder.MyPager;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.view.Dialog.RackHomeDialog;
import com.obvelix.NovelReader.UI.view.Scroll.GridViewWithHeaderAndFooter;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    private ListView lv_rack_one, lv_rack_two, lv_rack_three;
    private GridViewWithHeaderAndFooter gv_rack_one, gv_rack_two, gv_rack_three;
    private ViewPager vp_rack_manage;
    private SwipeRefreshLayout srl_one, srl_two, srl_three, srl_gv_one, srl_gv_two, srl_gv_three;
    private TextView rack_tv_layout, tv_collect_classify;
    private TextView tv_grid_more_data_one, tv_grid_more_data_two, tv_grid_more_data_three;
    private TextView tv_rack_recommend, tv_rack_subscription, tv_rack_collect;
    private View mRackHomeView;
    private Window mRackHomeWindow;
    private WindowManager.LayoutParams rhHand;
    private JsonValidator mJsonValidator;
    private RackAdapterOne mRecommendAdapter;
    private RackAdapterTwo mSubscriptionAdapter;
    private RackAdapterThree mCollectAdapter;
    private GridBookAdapterOne mRecommendGridAdapter;
    private GridBookAdapterTwo mSubscriptionGridAdapter;
    private GridBookAdapterThree mCollectGridAdapter;
    private List<View> myView;
    private View view1, view2, view3;
    private MyPager mp;
    private RackHelper mRackHelper;
    private PreferHelper mPreferHelper;
    private DatabaseHelper mDatabaseHelper;
    private Aly aly;
    private Intent intent;
    private int point1 = 0, point2 = 0, point3 = 0, state = 2;
    private String prefer = "", UID = "0";
    private RackHomeDialog mRackHomeDialog;
    private int M_NSCREENWIDTH;
    private int M_NSCREENHEIGHT;

    private FTimeCache mTimeCache;
    private String rTime;
    private List<FTimeCache> mFTimeCaches;
    private String Member;
    private String token;

    private ArrayList<String> NCIDlist;
    private ArrayList<String> NCNAMElist;
    private ArrayList<String> ISVIPlist;
    private ArrayList<String> ISBOUGHTlist;
    private ArrayList<String> BNAMElist;
    private ArrayList<String> NTIMElist;
    private ArrayList<String> CNUMlist;
    private ArrayList<String> NTYPElist;
    private ArrayList<String> BIDlist;
    private ArrayList<String> GIDlist;
    private ArrayList<String> MCIDlist;
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> ATYPElist;
    private ArrayList<String> ATIMElist;
    private ArrayList<String> RecommendBID;
    private ArrayList<String> GIDlist1;
    private ArrayList<String> BIDlist1;
    private ArrayList<String> BNAMElist1;
    private ArrayList<String> CNUMlist1;
    private ArrayList<String> ISVIPlist1;
    private ArrayList<String> ISBOUGHTlist1;
    private ArrayList<String> NCIDlist1;
    private ArrayList<String> NCNAMElist1;
    private ArrayList<String> NTYPElist1;
    private ArrayList<String> NTIMElist1;
    private ArrayList<String> MCIDlist1;
    private ArrayList<String> ATIMElist1;
    private ArrayList<String> ATYPElist1;
    private ArrayList<String> GIDlist2;
    private ArrayList<String> BIDlist2;
    private ArrayList<String> BNAMElist2;
    private ArrayList<String> CNUMlist2;
    private ArrayList<String> ISVIPlist2;
    private ArrayList<String> ISBOUGHTlist2;
    private ArrayList<String> NCIDlist2;
    private ArrayList<String> NCNAMElist2;
    private ArrayList<String> NTYPElist2;
    private ArrayList<String> NTIMElist2;
    private ArrayList<String> MCIDlist2;
    private ArrayList<String> ATIMElist2;
    private ArrayList<String> ATYPElist2;
    private ArrayList<String> GIDlist3;
    private ArrayList<String> BIDlist3;
    private ArrayList<String> BNAMElist3;
    private ArrayList<String> CNUMlist3;
    private ArrayList<String> ISVIPlist3;
    private ArrayList<String> ISBOUGHTlist3;
    private ArrayList<String> NCIDlist3;
    private ArrayList<String> NCNAMElist3;
    private ArrayList<String> NTYPElist3;
    private ArrayList<String> NTIMElist3;
    private ArrayList<String> MCIDlist3;
    private ArrayList<String> ATIMElist3;
    private ArrayList<String> ATYPElist3;
    private ArrayList<String> bidList;
    private ArrayList<String> isVipList;
    private String NTIME, ATIME;

    private void clickRecommend() {
        // The tab's lists are cleared first so each call rebuilds them instead of adding to the
        // previous rows.
        listClear(0);
        SQLiteDatabase readNTIMElist1 = mRackHelper.getReadableDatabase();
        // No wildcard is added, so in SQLite this LIKE matches GID equal to "-" plus prefer,
        // ignoring ASCII case, unless prefer itself contains % or _.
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
        // At most point1 + 30 rows are loaded. With point1 = 30 and 100 stored times, indexes 0 to
        // 59 are read; with 45 stored times, all 45 are read.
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
        // The database stays open through the loading loop because recommendCursor reads from it
        // for each index.
        readNTIMElist1.close();
        //按展示模式刷新列表
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            // A grid count that is a nonzero multiple of 30, such as 60, may mean another page
            // exists, so loading more is offered. A count of 45 or 0 shows the no-more-data text
            // instead.
            if (BIDlist1.size() % 30 == 0 && BIDlist1.size() != 0) {
                tv_grid_more_data_one.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_one.setText("没有更多数据，请左右滑动试试！");
            }
            mRecommendGridAdapter.notifyDataSetChanged();
        }
    }

    private void wifeSubscription() {
        // The request is only sent when the stored login flag is true.
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            handler.sendEmptyMessage(1110);
        }
    }

    private void UpSubscription() {
        listClear(1);
        SQLiteDatabase NCNAMElist2 = mRackHelper.getReadableDatabase();
        // Subscription rows are the current user's rows with GID "0" and ISBOUGHT "1".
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
        // Same paging rule as the recommend tab: at most point2 + 30 rows, or every row when there
        // are fewer.
        if (NTIMElist2.size() > point2 + 30) {
            for (int i = 0; i < point2 + 30; i++) {
                subCursor(NCNAMElist2, i);
            }
        } else {
            for (int i = 0; i < NTIMElist2.size(); i++) {
                subCursor(NCNAMElist2, i);
            }
        }
        // The database is closed only after subCursor has read every index it needs.
        NCNAMElist2.close();
        //按展示模式刷新列表
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            mSubscriptionAdapter.notifyDataSetChanged();
        } else {
            if (BIDlist2.size() % 30 == 0 && BIDlist2.size() != 0) {
                tv_grid_more_data_two.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
            }
            mSubscriptionGridAdapter.notifyDataSetChanged();
        }
    }

    private void wifeCollect() {
        // A UID of "0" is the default value, and for it no collect request is sent.
        if (!UID.equals("0")) {
            handler.sendEmptyMessage(1929);
        }
    }

    private void upCollect() {
        listClear(2);
        SQLiteDatabase ATYPElist3 = mRackHelper.getReadableDatabase();
        // Collect rows are the current user's rows with GID "0" and ISSHOW "0".
        Cursor bidCur = ATYPElist3.rawQuery("select * from lcBook where GID = ? and UID = ? and ISSHOW = ?", new String[]{"0", UID, "0"});
        while (bidCur.moveToNext()) {
            // Concatenating with "" turns a null ATIME into the string "null" rather than a null
            // list entry.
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
            if (BIDlist3.size() % 30 == 0 && BIDlist3.size() != 0) {
                tv_grid_more_data_three.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_three.setText("没有更多数据，请左右滑动试试！");
            }
            mCollectGridAdapter.notifyDataSetChanged();
        }
        //列表为空时显示提示
        if (BIDlist3.size() == 0) {
            tv_collect_classify.setVisibility(View.VISIBLE);
        } else {
            tv_collect_classify.setVisibility(View.GONE);
        }
    }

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
        aly = new Aly(getActivity());
        //获得当前屏幕的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        M_NSCREENWIDTH = dm.widthPixels;
        M_NSCREENHEIGHT = dm.heightPixels;
        mRackHomeDialog = new RackHomeDialog(getActivity(), R.style.download);// 创建Dialog并设置样式主题
        mRackHomeWindow = mRackHomeDialog.getWindow();
        rhHand = mRackHomeWindow.getAttributes();
        mRackHomeWindow.setGravity(Gravity.BOTTOM);
        mRackHomeView = mRackHomeDialog.getCustomView();
        // The dialog spans the full screen width and sits at the bottom of the window.
        rhHand.width = M_NSCREENWIDTH;
        mRackHomeWindow.setAttributes(rhHand);
        mRackHomeDialog.setCanceledOnTouchOutside(true);
        // The preference and UID must be read before getBeList, because its query filters on UID.
        getPrefer();
        getUID();
        initHomeDialog();
        initEventHomeDialog();
        initPopWindow();
        getBeList();
        // Pages are added in tab order: view1 is page 0 (recommend), view2 is page 1
        // (subscription) and view3 is page 2 (collect).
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
        handler.sendEmptyMessage(1911);
        // The fragment opens on the collect tab: state 2, background(2) and page 2 must agree, and
        // point3 = 0 limits the first load to 30 rows.
        state = 2;
        point3 = 0;
        background(state);
        // When rack_exhibit is false, the list views are shown; when it is true, the grid views
        // are shown. The label names the other mode.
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
            if (BIDlist3.size() % 30 == 0 && BIDlist3.size() != 0) {
                tv_grid_more_data_three.setText("请点击加载更多！");
            } else {
                tv_grid_more_data_three.setText("没有更多数据，请左右滑动试试！");
            }
        }
        // Passing false jumps straight to the collect page without a scroll animation.
        vp_rack_manage.setCurrentItem(2, false);
    }

    /**
     * 读取本地书架记录，拼接为 BID!MCID!ATIME 以分号分隔的列表
     */
    private void getBeList() {
        SQLiteDatabase mDatabase = mRackHelper.getReadableDatabase();
        // Only the user's rows with GID "0" and an ATYPE other than "0" are included.
        Cursor cursor = mDatabase.rawQuery("select * from lcBook where UID = ? and GID = ? and ATYPE <> ?", new String[]{UID, "0", "0"});
        while (cursor.moveToNext()) {
            // BID is read as an int and then turned into a string.
            bid = "" + cursor.getInt(cursor.getColumnIndex("BID"));
            atime = cursor.getString(cursor.getColumnIndex("ATIME"));
            cid = cursor.getString(cursor.getColumnIndex("MCID"));
            if (StringUtils.isEmpty(bList)) {
                // Each entry has the form BID!MCID!time. The time is cut to its first 19
                // characters, so an ATIME shorter than 19 characters throws
                // StringIndexOutOfBoundsException, and a null ATIME throws NullPointerException.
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

    private String bid;
    private String atime;
    private String cid;
    private String bList;

    /**
     * Only ids 0 to 2 change anything. Exactly one tab indicator is left visible, and any other id
     * leaves all three unchanged.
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
        mFTimeCaches = LitePal.where("UID = ?", UID).find(FTimeCache.class);
        if (mFTimeCaches.size() > 0) {//如果更新信息中是存在本账户记录，判断密钥是否上次登录是否是本用户
            // If the stored token, user name or member value differs from the current one, both
            // stored times for this UID are reset to the baseline value. Any later time comparison
            // then starts from the beginning.
            if (!(mFTimeCaches.get(0).getToken().equals(token))
                    || !(mFTimeCaches.get(0).getUName().equals(uName)) || !(mFTimeCaches.get(0).getMember().equals(Member))) {
                mTimeCache = new FTimeCache();
                mTimeCache.setToken(token);
                mTimeCache.setUName(uName);
                mTimeCache.setMember(Member);
                mTimeCache.setVTime("2001-01-01 00:00:01");
                mTimeCache.setRTime("2001-01-01 00:00:01");
                // The new instance carries only the identity fields and the two times, and it is
                // written to the existing row for this UID.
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
        // The query runs again so the values read come from the stored row after any update or
        // save. Either branch leaves at least one row, so get(0) has a row to read.
        mFTimeCaches = LitePal.where("UID = ?", UID).find(FTimeCache.class);
        vTime = mFTimeCaches.get(0).getVTime();
        rTime = mFTimeCaches.get(0).getRTime();
        // Id 0 always gets the baseline value, id 1 gets the stored VTime and id 2 gets the stored
        // RTime. Any other id falls through to the baseline value.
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
}
