/*
 * Shows two swipeable tabs of red-envelope records. A pager holds two fragment instances, an
 * indicator strip takes its titles from a parallel list, and a back bar closes the screen.
 * onCreate drops the title bar and applies the status-bar helpers. It then finds the views, builds
 * the pager and indicator, and attaches the click listener, in that order, because the later steps
 * use the views found first.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.GetRedFragment;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.SendRedFragment;
import com.obvelix.NovelReader.UI.view.ViewPagerList.BounceScrollView;
import com.obvelix.NovelReader.UI.view.ViewPagerList.ViewPagerIndicator;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyRedActivity extends FragmentActivity {

    private BounceScrollView mScrollView;
    private ViewPagerIndicator mIndicator;
    private LinearLayout llBack;
    private ViewPager viewpager;// 内容区域
    /**
     * Tab titles matched by index to mTabContents: entry 0 titles the first fragment added in
     * initData and entry 1 the second, so both lists must keep the same length and order.
     */
    private List<String> mData = Arrays.asList("我抢到的", "我派发的");
    /**
     * Filled once in initData; the pager adapter serves these exact instances, so the list must
     * not be cleared while the pager is showing.
     */
    private List<Fragment> mTabContents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_red_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), false);

        // Views are found first because initData and initListener both dereference the fields this
        // step fills.
        assignViews();

        initData();

        initListener();
    }

    /**
     * 点击返回事件
     */
    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyRedActivity.this.finish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // 添加到fragment中
        mTabContents.add(new GetRedFragment());
        mTabContents.add(new SendRedFragment());

        // The adapter returns the fragment instances held in mTabContents instead of creating new
        // ones, and its count follows the list size, which is 2 here.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };

        mIndicator.setColor(Color.WHITE);
        // Colour is ARGB, so the leading ff makes the selected title colour fully opaque.
        mIndicator.setColors(0xffffebae);// 设置字体选中颜色值
        mIndicator.setTabItemTitles(mData);// 设置顶部显示标题
        viewpager.setAdapter(mAdapter);

        // Links the indicator to the pager and the scroll view holding the tab strip, starting on
        // the first tab; titles and colours are set before this call.
        mIndicator.setViewPager(viewpager, mScrollView, 0);

    }

    /**
     * 关联的视图
     */
    private void assignViews() {
        llBack = (LinearLayout) findViewById(R.id.ll_my_red);

        mScrollView = (BounceScrollView) findViewById(R.id.id_scrollview);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }
}
