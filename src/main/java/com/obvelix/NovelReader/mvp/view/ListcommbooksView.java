/*
 * Callback target of ListcommbooksImpl: a ListCommbooks result on success or a message on failure,
 * each after hideLoading.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.ListCommbooks;

/**
 * 通过关键字搜索热门信息
 */

public interface ListcommbooksView extends IBaseView {

    void getBooksortsData(ListCommbooks hotbooksListVO);

    void getBooksortsFail(String message);
}
