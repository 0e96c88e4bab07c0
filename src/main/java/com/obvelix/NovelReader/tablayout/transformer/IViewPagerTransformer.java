package com.obvelix.NovelReader.tablayout.transformer;

import androidx.viewpager.widget.ViewPager;

/**
 * 用户自定义ViewPager滚动至Tab时滚动接口
 */
public interface IViewPagerTransformer extends ViewPager.PageTransformer {
}
