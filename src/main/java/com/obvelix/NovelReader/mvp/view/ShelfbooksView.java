/*
 * Callback target of ShelfbooksImpl; it gets a non-null Shelfbooks or an error message after
 * hideLoading.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Shelfbooks;

/**
 * 书架信息
 */

public interface ShelfbooksView extends IBaseView {

    void getShelfbooksData(Shelfbooks hotbooksListVO);

    void getShelfbooksFail(String message);

}
