/*
 * Shows titles as TextViews of equal width, set in onMeasure to the visible width divided by the
 * tab count, capped at four. A page listener moves the underline: mTranslationX is the tab width
 * times the page position plus the swipe fraction, and dispatchDraw draws a line a third of a tab
 * wide, centred in that tab; selecting a page recolours the titles. With more than four tabs the
 * row measures wider than the visible width and the scroll view is scrolled to centre the current
 * tab. The line and colours follow the pager only after setViewPager.
 */
package com.obvelix.NovelReader.UI.view.ViewPagerList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Row of tab titles over a ViewPager, with a line under the current tab that follows the swipe.
 * At most four tabs share the visible width; with more, the BounceScrollView around the row keeps
 * the current tab in view. A tap on a title turns the pager to it.
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int VISIBLE_TABS = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLineHeight;
    /**
     * Default title colours, replaced by setColor and setColors.
     */
    private int mNormalColor = 0xff535353;
    private int mSelectedColor = 0xffd00000;
    /**
     * Width of each tab in pixels, 0 until the first measure; scroll and dispatchDraw use it.
     */
    private int mTabWidth;
    /**
     * Left edge of the current tab's slot in this row, where the underline is drawn.
     */
    private float mTranslationX;
    private ViewPager mViewPager;
    private BounceScrollView mScrollView;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Underline height of 2 dp in pixels.
        mLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /** Colour of the titles not selected. */
    public void setColor(int color) {
        mNormalColor = color;
        // Colours are applied again to the current page, or to tab 0 without a pager.
        highlight(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    /** Colour of the selected title and its line. */
    public void setColors(int color) {
        mSelectedColor = color;
        highlight(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 is a placeholder; onMeasure sets the real tab width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        }
        // The first title is marked until a pager sets the current page.
        highlight(0);
    }

    public void setViewPager(ViewPager viewPager, BounceScrollView scrollView, int position) {
        mViewPager = viewPager;
        mScrollView = scrollView;
        // onPageScrolled moves the line during a swipe; onPageSelected recolours the titles.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        viewPager.setCurrentItem(position);
        highlight(position);
        // Places the line on the starting page; if tab width is still 0, onMeasure later sets it
        // from the pager's current item.
        scroll(position, 0);
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? mSelectedColor : mNormalColor);
        }
    }

    private void scroll(int position, float offset) {
        // Example: tab width 270, halfway from page 1 to page 2 gives 270 * 1.5 = 405.
        mTranslationX = mTabWidth * (position + offset);
        if (mScrollView != null && getChildCount() > VISIBLE_TABS) {
            // Centres the tab: a 1080 px scroll view and 270 px tabs give 405 - 405 = 0;
            // HorizontalScrollView keeps the value within its scroll range.
            mScrollView.scrollTo((int) (mTranslationX - (mScrollView.getWidth() - mTabWidth) / 2f), 0);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a scroll view the width comes unbounded; its size part still carries the
        // visible width on current platforms, or else the screen width stands in.
        int visible = MeasureSpec.getSize(widthMeasureSpec);
        if (visible == 0) {
            visible = getResources().getDisplayMetrics().widthPixels;
        }
        int count = getChildCount();
        // Example: 1080 px with 6 tabs gives 1080 / 4 = 270 per tab and a 1620 px row; 3 tabs give
        // 360 each.
        mTabWidth = count == 0 ? 0 : visible / Math.min(count, VISIBLE_TABS);
        for (int i = 0; i < count; i++) {
            getChildAt(i).getLayoutParams().width = mTabWidth;
        }
        // With more than four tabs the unbounded width lets the row grow to count times tab width.
        super.onMeasure(count > VISIBLE_TABS ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : widthMeasureSpec,
                heightMeasureSpec);
        if (mViewPager != null) {
            // The line is reset to the current page, since the tab width may have changed, for
            // example on rotation.
            mTranslationX = mTabWidth * mViewPager.getCurrentItem();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        mPaint.setColor(mSelectedColor);
        // The line is a third of the tab wide and centred in it, in the bottom mLineHeight pixels
        // of the row.
        float lineWidth = mTabWidth / 3f;
        float left = mTranslationX + (mTabWidth - lineWidth) / 2f;
        canvas.drawRect(left, getHeight() - mLineHeight, left + lineWidth, getHeight(), mPaint);
    }
}
