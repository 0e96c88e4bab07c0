/*
 * Builds one TextView tab per ViewPager page inside a horizontal LinearLayout and keeps the tabs
 * in step with the pager through its page events. On each scroll step, updateTabs computes the
 * fractional page position and gives each tab its signed distance from it for scaling. It also
 * bolds and darkens the tab nearest that position and scrolls the strip to centre that tab. Tabs
 * are built only in setViewPager, which needs a pager that already has an adapter and must be
 * called again if the titles or the page count change.
 */
package com.obvelix.NovelReader.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.tablayout.transformer.IViewPagerTransformer;

/**
 * Tab strip over a ViewPager, one tab per page title. As the pager scrolls, each tab is passed to
 * an IViewPagerTransformer with its place relative to the current page (0 current, -1 and 1 its
 * neighbours), which grows the current tab's title and shrinks the others back. A tap on a tab
 * turns the pager to it.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Scale of a tab that sits exactly on the current page; tabs one page or more away stay at 1.
     */
    private static final float SELECT_SCALE = 1.3f;
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_NORMAL = 0xff999999;

    /**
     * Sole child of the scroll view; it holds the tabs in page order, so a child's index equals
     * its page index.
     */
    private final LinearLayout mTabsContainer;
    private final IViewPagerTransformer mTransformer = new TabScaleTransformer();
    private ViewPager mViewPager;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = viewPager;
        // Removing first keeps a repeated setViewPager call from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Converts 12dp to pixels; at density 2, for example, each side gets 24px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Applies the starting look without waiting for a scroll event.
        updateTabs(viewPager.getCurrentItem(), 0f);
    }

    private void updateTabs(int position, float positionOffset) {
        // For example, position 1 with offset 0.4 gives 1.4, so tab 1 gets place -0.4 and tab 2
        // gets place 0.6.
        float current = position + positionOffset;
        // The highlight moves at the halfway point: 1.4 rounds to tab 1 and 1.6 rounds to tab 2.
        int selected = Math.round(current);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            mTransformer.transformPage(tab, i - current);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // getChildAt returns null for an index out of range, such as when there are no tabs, hence
        // the check.
        View tab = mTabsContainer.getChildAt(selected);
        if (tab != null) {
            // Subtracting half the leftover width from the tab's left edge puts the tab's centre
            // at the strip's centre; the scroll view clamps targets before 0 or past the end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateTabs(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Settles the tabs on the whole page once it is selected.
        updateTabs(position, 0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Scales a tab from SELECT_SCALE at place 0 down to 1 at a whole page away. */
    private static class TabScaleTransformer implements IViewPagerTransformer {

        @Override
        public void transformPage(View page, float position) {
            // For example, place 0 gives 1.3, place ±0.5 gives 1.15, and any place of 1 or more
            // either way gives 1.
            float scale = 1f + (SELECT_SCALE - 1f) * Math.max(0f, 1f - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
