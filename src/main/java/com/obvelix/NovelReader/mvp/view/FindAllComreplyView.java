/*
 * Receives a list of AddOneComReply items, or a failure message, from a presenter.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Comment.AddOneComReply;

import java.util.List;

public interface FindAllComreplyView extends IBaseView {
    void getLabelData(List<AddOneComReply> add);
    void getLabelFail(String message);
}
