/*
 * Shows ADInfo entries as ViewPager pages, each an ImageView whose picture the listener loads,
 * with one dot per page below. A runnable that reposts itself on the main looper moves the pager
 * on. Every page change, by hand or by timer, updates the dots and calls the listener. The
 * runnable is cancelled on touch down and on detach. It is rescheduled with a full delay on touch
 * release, on attach and for each new list.
 */
package com.obvelix.NovelReader.UI.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.http.DataInfo.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: one page per ADInfo with a dot row below, turning to the next page every few
 * seconds while the user is not touching it. The listener loads each picture and hears clicks and
 * page changes.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final int CYCLE_DELAY = 4000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * The view's own copy of the caller's list; the adapter, the dots and the runnable all read
     * from it.
     */
    private final List<ADInfo> mInfos = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageCycleViewListener mListener;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mDots, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
                if (mListener != null) {
                    mListener.onPageChanged(position);
                }
            }
        });
    }

    /**
     * The listener is stored first because the adapter set below calls displayImage as it creates
     * pages. Dots are rebuilt as 6 dp circles with 3 dp side margins, one per entry.
     */
    public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener imageCycleViewListener) {
        mListener = imageCycleViewListener;
        mInfos.clear();
        mInfos.addAll(infoList);
        mDots.removeAllViews();
        for (int i = 0; i < mInfos.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(new View(getContext()), lp);
        }
        mPager.setAdapter(new CycleAdapter());
        // Dot 0 is highlighted directly to match the first page of the new adapter.
        showDot(0);
        startCycle();
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // A new oval drawable per dot on each call: solid white for the selected page and
            // half-transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0x80ffffff);
            mDots.getChildAt(i).setBackground(dot);
        }
    }

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first: with 3 entries, page 2 goes to (2 + 1) % 3 =
            // 0. It reposts only while there is more than one entry, so one picture or none ends
            // the cycle.
            if (mInfos.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mInfos.size());
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    private void startCycle() {
        // Removing first keeps at most one turn pending however often this runs. A detached view
        // schedules nothing and waits for onAttachedToWindow.
        mHandler.removeCallbacks(mCycle);
        if (mInfos.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mCycle, CYCLE_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every touch passes through here before the pager, so the timer pauses for the whole
        // gesture and restarts on release or cancel without consuming the event.
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mCycle);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn so nothing stays posted after the view leaves the window.
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ADInfo info = mInfos.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is captured per page, so a click reports the entry and
                        // index that page was made for.
                        mListener.onImageClick(info, position, v);
                    }
                }
            });
            container.addView(imageView);
            if (mListener != null) {
                // The pager creates and destroys pages as they enter and leave its range, so
                // displayImage can run again for a position it has already shown.
                mListener.displayImage(info.getUrl(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);

        void onPageChanged(int position);
    }
}
