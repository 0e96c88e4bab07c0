/*
 * Pages through a fixed list of prebuilt views. The view for a position is added to the pager when
 * instantiated and removed when destroyed.
 */
package com.obvelix.NovelReader.UI.BaseHolder;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyPager extends PagerAdapter {
    private List<View> views;

    public MyPager(List<View> views){
        this.views=views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject( View arg0,  Object arg1) {
        // Each page's key object is its own view, so a view matches only itself.
        return arg0==arg1;
    }

    @Override
    public void destroyItem( View container,  int position,  Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem( View container,  int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }


}
