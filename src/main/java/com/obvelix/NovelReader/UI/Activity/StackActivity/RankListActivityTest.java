/*
 * Rankings page with three swipeable channel pages under a scaling tab bar and a back row that
 * finishes it. Fragments and titles are paired by position in two lists and given to VPAdapter
 * together. The starting page is chosen only after the tab bar is bound to the pager.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Fragments.PHboysloveFragment;
import com.obvelix.NovelReader.UI.Fragments.PHmanFragment;
import com.obvelix.NovelReader.UI.Fragments.PHwomanFragment;
import com.obvelix.NovelReader.UI.adapters.VPAdapter;
import com.obvelix.NovelReader.tablayout.SlidingScaleTabLayout;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rankings: one page per channel (男生, 女生, 耽美) under a tab bar. The "viewpager" extra (0 to 2)
 * picks the page it opens on.
 */
public class RankListActivityTest extends FragmentActivity {
    private LinearLayout llRankBack;
    private SlidingScaleTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires the no-title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rank_list_activity);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        llRankBack = (LinearLayout) findViewById(R.id.ll_rank_back);
        mTabLayout = (SlidingScaleTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Fragments are added in the same order as the titles below; the two lists must stay
        // aligned by index.
        mFragmentList.add(PHmanFragment.newInstance("男生"));
        mFragmentList.add(PHwomanFragment.newInstance("女生"));
        mFragmentList.add(PHboysloveFragment.newInstance("耽美"));
        mTitles.add("男生");
        mTitles.add("女生");
        mTitles.add("耽美");
        mViewPager.setAdapter(new VPAdapter(getSupportFragmentManager(), mFragmentList, mTitles));
        // A limit of 3 covers both neighbours of any page, so all three fragments stay created.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);
        // For example, an extra of 2 opens 耽美 and a missing extra opens 男生; ViewPager clamps
        // values outside 0 to 2.
        mViewPager.setCurrentItem(getIntent().getIntExtra("viewpager", 0));

        llRankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
