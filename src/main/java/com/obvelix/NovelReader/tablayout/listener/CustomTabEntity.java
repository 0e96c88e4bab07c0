package com.obvelix.NovelReader.tablayout.listener;

/**
 * CustomTab接口
 */
public interface CustomTabEntity {

    /**
     * 获取 Tab中Text
     * @return
     */
    String getTabTitle();

    /**
     * 获取 未选择时TAB图片
     * @return
     */
    int getTabUnselectedIcon();

    /**
     * 获取 选择后TAB图片
     * @return
     */
    int getTabSelectedIcon();

}
