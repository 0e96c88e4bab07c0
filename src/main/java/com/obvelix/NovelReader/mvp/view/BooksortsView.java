/*
 * Delivers a BooksItemVO list or a failure message. It also has check, which takes a position and
 * a boolean flag.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.BooksItemVO;

import java.util.List;

/**
 * 热门或者收藏排行数据
 */

public interface BooksortsView extends IBaseView {

    void getBooksortsData(List<BooksItemVO> bookData);

    void getBooksortsFail(String message);

    void check(int position, boolean isCheck);
}
