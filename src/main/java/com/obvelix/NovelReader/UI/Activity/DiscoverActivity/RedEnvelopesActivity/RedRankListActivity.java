/*
 * Shows a two-tab ranking screen whose pages are fragments chosen by the launching intent's "type"
 * extra. onCreate runs initView, initData and initListener in that order, because initData writes
 * the title and wires the indicator to views that initView looks up. initData fills mTabContents
 * with a weekly and an all-time fragment and wraps that list in a pager adapter. It then hands the
 * pager and scroll view to the indicator, whose tab titles come from mData. The back row finishes
 * the activity.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.BookAllFragment;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.BookWeekFragment;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.CharacterAllFragment;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.CharacterWeekFragment;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.PersonageAllFragment;
import com.obvelix.NovelReader.UI.Fragment.RedPacketFragment.PersonageWeekFragment;
import com.obvelix.NovelReader.UI.view.ViewPagerList.BounceScrollView;
import com.obvelix.NovelReader.UI.view.ViewPagerList.ViewPagerIndicator;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RedRankListActivity extends FragmentActivity {
    private ViewPagerIndicator mIndicator;
    private BounceScrollView mScrollView;
    private LinearLayout llBack;
    private ViewPager viewpager;
    /**
     * Pages served by the adapter in tab order: index 0 is the weekly fragment and index 1 the
     * all-time one, matching the order of mData.
     */
    private List<Fragment> mTabContents=new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    /**
     * Tab titles for the indicator; their order must match the order in which fragments are added
     * to mTabContents.
     */
    private List<String> mData= Arrays.asList("周榜","总榜");
    private TextView tvTitle;
    private Intent mIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_book_work);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),false);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),false);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        llBack=(LinearLayout)findViewById(R.id.ll_back);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        mScrollView = (BounceScrollView)findViewById(R.id.id_scrollview);
        mIndicator = (ViewPagerIndicator)findViewById(R.id.id_indicator);
        viewpager = (ViewPager)findViewById(R.id.viewpager);
    }

    protected void initData() {
        mIntent=new Intent();
        mIntent=getIntent();
        // Appending an empty string turns a missing extra into the text "null", so a missing
        // extra, or any value other than "1" or "2", falls through to the default branch rather
        // than throwing on a null switch.
        switch (mIntent.getStringExtra("type")+""){
            case "1":
                tvTitle.setText("作品排行榜");
                mTabContents.add(new BookWeekFragment());
                mTabContents.add(new BookAllFragment());
                break;
            case "2":
                tvTitle.setText("名士排行榜");
                mTabContents.add(new PersonageWeekFragment());
                mTabContents.add(new PersonageAllFragment());
                break;
            default:
                tvTitle.setText("人品排行榜");
                mTabContents.add(new CharacterWeekFragment());
                mTabContents.add(new CharacterAllFragment());
                break;
        }
        // The adapter reads the list directly, so the count is 2 after any branch above, and
        // getItem returns the fragment instances already stored in the list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };
        mIndicator.setColor(0xff535353);
        mIndicator.setColors(0xffd00000);
        /**
         * 设置ViewPager所需的一些参数
         */
        mIndicator.setTabItemTitles(mData);
        viewpager.setAdapter(mAdapter);
        // Runs after the adapter and titles are set, so the pager handed to the indicator already
        // has both of its pages.
        mIndicator.setViewPager(viewpager, mScrollView,0);
    }

    protected void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
