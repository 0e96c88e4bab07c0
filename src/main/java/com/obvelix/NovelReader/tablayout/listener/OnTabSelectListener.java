package com.obvelix.NovelReader.tablayout.listener;

/**
 * TAB选中监听
 */

public interface OnTabSelectListener {

    /**
     * 选中时的位置
     * @param position
     */
    void onTabSelect(int position);

    /**
     * 重复选中监听
     * @param position
     */
    void onTabReselect(int position);
}
