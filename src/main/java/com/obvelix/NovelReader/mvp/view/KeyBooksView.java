/*
 * Two independent success and failure pairs, one for Hotbooks and one for Boxbooks, so each
 * failure can be handled separately.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Boxbooks;
import com.obvelix.NovelReader.UI.base.Hotbooks;

/**
 * 关键字搜索热门信息 获取宝库信息
 */

public interface KeyBooksView extends IBaseView {

    void getHotbooksData(Hotbooks hotbooksList);

    void getHotbooksFail(String message);

    void getBoxbooksData(Boxbooks boxbooks);

    void getBoxbooksFail(String message);

}
