package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.view.Scroll.GridViewWithHeaderAndFooter;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.ArrayList;

/**
 * Fragment with three pages in vp_rack_manage. Each page has a list variant and a grid variant,
 * each with its own refresh layout, marquee and sign-in text. Page indexes 0, 1 and 2 pair with
 * the numbered fields 1, 2 and 3 and with the "one", "two" and "three" views.
 */
public class RackFragment extends BaseNewFragment implements View.OnClickListener {
    private ViewPager vp_rack_manage;
    private MarqueeView lv_marqueeView1, lv_marqueeView2, lv_marqueeView3;
    private MarqueeView gv_marqueeView1, gv_marqueeView2, gv_marqueeView3;
    private LinearLayout ll_checklist;
    private RelativeLayout rl_rack_recommend, rl_rack_subscription, rl_rack_collect;
    private LinearLayout ll_rack_search;
    private TextView lv_sign_in1, lv_sign_in2, lv_sign_in3;
    private TextView gv_sign_in1, gv_sign_in2, gv_sign_in3;
    private GridViewWithHeaderAndFooter gv_rack_one, gv_rack_two, gv_rack_three;
    private ListView lv_rack_one, lv_rack_two, lv_rack_three;
    private SwipeRefreshLayout srl_one, srl_two, srl_three;
    private SwipeRefreshLayout srl_gv_one, srl_gv_two, srl_gv_three;
    /**
     * Starts at 2, the last page, until a page callback overwrites it.
     */
    private int state = 2;
    /**
     * "0" makes the networked refresh of pages two and three stop the spinner without loading
     * anything.
     */
    private String UID = "0";
    /**
     * Has no initial value, so it must be assigned before page two is refreshed online; equals on
     * null throws there.
     */
    private String Member;
    private TextView tv_sub_login;
    private ArrayList<String> BIDlist;
    private ArrayList<String> NCIDlist;
    private ArrayList<String> NCNAMElist;
    private ArrayList<String> BNAMElist;
    private ArrayList<String> NTIMElist;
    private ArrayList<String> NTYPElist;
    private ArrayList<String> ISBOUGHTlist;
    private ArrayList<String> ISVIPlist;
    private ArrayList<String> MCIDlist;
    private ArrayList<String> GIDlist;
    private ArrayList<String> CNUMlist;
    private ArrayList<String> ATYPElist;
    private ArrayList<String> ATIMElist;
    private ArrayList<String> BIDlist1;
    private ArrayList<String> NCIDlist1;
    private ArrayList<String> NCNAMElist1;
    private ArrayList<String> BNAMElist1;
    private ArrayList<String> NTIMElist1;
    private ArrayList<String> NTYPElist1;
    private ArrayList<String> ISBOUGHTlist1;
    private ArrayList<String> ISVIPlist1;
    private ArrayList<String> MCIDlist1;
    private ArrayList<String> GIDlist1;
    private ArrayList<String> CNUMlist1;
    private ArrayList<String> ATYPElist1;
    private ArrayList<String> ATIMElist1;
    private ArrayList<String> BIDlist2;
    private ArrayList<String> NCIDlist2;
    private ArrayList<String> NCNAMElist2;
    private ArrayList<String> BNAMElist2;
    private ArrayList<String> NTIMElist2;
    private ArrayList<String> NTYPElist2;
    private ArrayList<String> ISBOUGHTlist2;
    private ArrayList<String> ISVIPlist2;
    private ArrayList<String> MCIDlist2;
    private ArrayList<String> GIDlist2;
    private ArrayList<String> CNUMlist2;
    private ArrayList<String> ATYPElist2;
    private ArrayList<String> ATIMElist2;
    private ArrayList<String> BIDlist3;
    private ArrayList<String> NCIDlist3;
    private ArrayList<String> NCNAMElist3;
    private ArrayList<String> BNAMElist3;
    private ArrayList<String> NTIMElist3;
    private ArrayList<String> NTYPElist3;
    private ArrayList<String> ISBOUGHTlist3;
    private ArrayList<String> ISVIPlist3;
    private ArrayList<String> MCIDlist3;
    private ArrayList<String> GIDlist3;
    private ArrayList<String> CNUMlist3;
    private ArrayList<String> ATYPElist3;
    private ArrayList<String> ATIMElist3;
    private int read;
    private TextView tv_collect_classify, tv_grid_more_data_one,
            tv_grid_more_data_three, tv_grid_more_data_two;

    /**
     * Every view used here must already be bound, because calling a setter on a null field throws
     * a NullPointerException.
     */
    private void initEvent() {
        //初始化控件的监听方法

        //点击跳转监听
        rl_rack_recommend.setOnClickListener(this);
        // All of these views share this fragment's single onClick, so it has to tell them apart by
        // the clicked view.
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

        vp_rack_manage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during a drag with the index of the leftmost visible page.
                // While swiping left, state can briefly hold the page being left rather than the
                // target.
                state = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection resets read to 0 and reloads that page's list. Indexes outside 0
                // to 2 change nothing.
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

            // The parameter named state shadows the field, so an assignment here would not update
            // the page state.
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
                // On the online path this listener leaves the spinner running; only the offline
                // path turns it off itself.
                srl_one.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    wifeRecommend();
                } else {
                    // Offline, the page is filled by clickRecommend instead, and the spinner stops
                    // right after.
                    clickRecommend();
                    srl_one.setRefreshing(false);
                }
            }
        });
        // The grid refresh for page one repeats the list refresh exactly. Keep the two in step
        // when changing either.
        srl_gv_one.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_gv_one.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_gv_one.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                    // An online refresh needs both a UID other than "0" and a Member other than
                    // "-1". Otherwise the spinner is stopped and nothing is fetched.
                    if (!UID.equals("0") && !Member.equals("-1")) {
                        wifeSubscription();
                    } else {
                        srl_two.setRefreshing(false);
                    }
                } else {
                    // Offline, UpSubscription runs even when no UID is set, unlike the online
                    // branch.
                    UpSubscription();
                    srl_two.setRefreshing(false);
                }
            }
        });
        // Mirrors the page-two list refresh above.
        srl_gv_two.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_gv_two.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_gv_two.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_gv_two.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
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
                    // The collect page checks only UID, not Member.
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
        // Mirrors the page-three list refresh above.
        srl_gv_three.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_gv_three.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_gv_three.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_gv_three.setRefreshing(true);
                if (UIUtils.isNetworkAvailable(getActivity())) {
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
        lv_rack_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared lists are filled with addAll, which appends. Whatever ListHomeClear
                // leaves in them stays ahead of the copied entries, so it must run first.
                ListHomeClear();
                // All thirteen lists are copied from the same numbered set. Together with
                // listClick this keeps one index meaning one row across them; leaving one out
                // would shift that list against the rest.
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
                // Runs only after every shared list is filled, so it reads the page-one data.
                listClick(position);
            }
        });
        lv_rack_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same copy as page one, taken from the sets numbered 2.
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
        lv_rack_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same copy as page one, taken from the sets numbered 3.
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
                // Grid positions can go past the data, for example a footer cell. With 5 books, a
                // tap at position 5 or higher is ignored and the shared lists are left untouched.
                // The list clicks above have no such check.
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
                    // Grid taps go to gvClick, list taps to listClick, though both copy the same
                    // data first.
                    gvClick(position);
                }
            }
        });
        gv_rack_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page-two grid guard; it checks only the BID list's size, not the other twelve.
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
                // Page-three grid guard; it checks only the BID list's size, not the other twelve.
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
        // All six marquees forward only the item index. MarqueeClick cannot tell which page or
        // which variant the tap came from.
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

}
