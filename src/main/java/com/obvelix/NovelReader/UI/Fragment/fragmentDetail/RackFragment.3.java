package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.view.View;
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
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * Bookshelf screen with three ViewPager pages (recommend, subscription, collect). Each page holds
 * both a list and a grid, and each has its own pull-to-refresh container.
 */
public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    private TextView tv_rack_recommend, tv_rack_subscription, tv_rack_collect;
    private RelativeLayout rl_rack_recommend, rl_rack_subscription, rl_rack_collect;
    private SwipeRefreshLayout srl_one;
    private ListView lv_rack_one;
    private SwipeRefreshLayout srl_two;
    private ListView lv_rack_two;
    private TextView tv_sub_login;
    private SwipeRefreshLayout srl_three;
    private ListView lv_rack_three;
    private ViewPager vp_rack_manage;
    private View view1, view2, view3;
    private SwipeRefreshLayout srl_gv_one;
    private GridViewWithHeaderAndFooter gv_rack_one;
    private SwipeRefreshLayout srl_gv_two;
    private GridViewWithHeaderAndFooter gv_rack_two;
    private SwipeRefreshLayout srl_gv_three;
    private GridViewWithHeaderAndFooter gv_rack_three;
    private TextView tv_collect_classify;
    private TextView lv_sign_in1, lv_sign_in2, lv_sign_in3;
    private TextView gv_sign_in1, gv_sign_in2, gv_sign_in3;
    private MarqueeView lv_marqueeView1, lv_marqueeView2, lv_marqueeView3;
    private MarqueeView gv_marqueeView1, gv_marqueeView2, gv_marqueeView3;

    private TextView tv_grid_more_data_one, tv_grid_more_data_two, tv_grid_more_data_three;

    private LinearLayout ll_rack_search, ll_checklist;

    /**
     * Per-list scroll state: the adapter position of the first visible row. The header counts as
     * position 0. The initial 0 means the top of the list.
     */
    private int lv_one = 0, lv_two = 0, lv_three = 0;
    /**
     * Pixel offset of that row's top edge from the list top. It is negative when the row is partly
     * scrolled off, e.g. -40 means 40 px are hidden.
     */
    private int top_one = 0, top_two = 0, top_three = 0;


    /**
     * Builds the shelf and its three pages. Every list and grid gets a separately inflated header,
     * and every grid also gets a footer, because one View instance can have only one parent.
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

        View lv_head_one = UIUtils.inflate(R.layout.rack_head);
        lv_marqueeView1 = lv_head_one.findViewById(R.id.marqueeView);
        lv_sign_in1 = lv_head_one.findViewById(R.id.sign_in);
        // On older Android versions ListView accepts header views only before an adapter is set,
        // so headers are attached while the views are built.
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

    @Override
    public void initData() {
        // Base setup runs first. Data is loaded before the listeners are attached.
        super.initData();

        upData();
        initEvent();
    }

    // In list mode, remembers the scroll positions of the other two lists and restores list one's.
    private void getLvOne() {
        // The positions are saved and restored only when "rack_exhibit" is false. In the other
        // mode the grids are shown and these lists are left alone.
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            lv_two = lv_rack_two.getFirstVisiblePosition();
            // getChildAt(0) is null when the list has no rows laid out. The previously stored
            // offset is then kept.
            View lv_view = lv_rack_two.getChildAt(0);
            if (lv_view != null) {
                top_two = lv_view.getTop();
            }
            lv_three = lv_rack_three.getFirstVisiblePosition();
            View vie = lv_rack_three.getChildAt(0);
            if (vie != null) {
                top_three = vie.getTop();
            }
            // The other two lists are saved before this one is restored. This list's own stored
            // values come from the last time another page was shown.
            lv_rack_one.setSelectionFromTop(lv_one, top_one);
        }
    }

    /**
     * Same as getLvOne, but for page two: it saves lists one and three and restores list two.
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
     * Same as getLvOne, but for page three: it saves lists one and two and restores list three.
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
}
