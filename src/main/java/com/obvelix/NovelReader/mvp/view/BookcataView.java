/*
 * Callback contract that delivers one BookcataInfo on success or a message on failure.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.BookcataInfo;

/**
 * 书籍目录信息
 */

public interface BookcataView extends IBaseView {

    void getBookcataData(BookcataInfo cataInfo);

    void getBookcataFail(String message);

}
