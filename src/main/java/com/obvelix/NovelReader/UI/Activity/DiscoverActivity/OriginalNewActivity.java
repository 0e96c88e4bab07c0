/*
 * Full-screen page that shows original contest books as three swipeable pages, one fragment per
 * channel, with a scaling tab bar above and a back row that finishes the activity. Pages and
 * titles are paired by position in mFragmentList and mTitles and handed together to VPAdapter.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Fragment.OriginalFragment.OrboysloveFragment;
import com.obvelix.NovelReader.UI.Fragment.OriginalFragment.OrmanFragment;
import com.obvelix.NovelReader.UI.Fragment.OriginalFragment.OrwomanFragment;
import com.obvelix.NovelReader.UI.adapters.VPAdapter;
import com.obvelix.NovelReader.tablayout.SlidingScaleTabLayout;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Original contest: the contest books of each channel (男生, 女生, 耽美), one page per channel under a
 * tab bar.
 */
public class OriginalNewActivity extends FragmentActivity {
    private LinearLayout llOriginalBack;
    private SlidingScaleTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires the no-title feature to be requested before setContentView; here
        // both run before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.original_new_activity);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        llOriginalBack = (LinearLayout) findViewById(R.id.ll_original_back);
        mTabLayout = (SlidingScaleTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Each fragment is added in the same order as its title below; changing one list without
        // the other mislabels the tabs.
        mFragmentList.add(OrmanFragment.newInstance("男生"));
        mFragmentList.add(OrwomanFragment.newInstance("女生"));
        mFragmentList.add(OrboysloveFragment.newInstance("耽美"));
        mTitles.add("男生");
        mTitles.add("女生");
        mTitles.add("耽美");
        mViewPager.setAdapter(new VPAdapter(getSupportFragmentManager(), mFragmentList, mTitles));
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay created while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);

        llOriginalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
