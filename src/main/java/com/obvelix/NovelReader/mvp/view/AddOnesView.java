/*
 * Callback contract with two success and failure pairs: one delivers AddOneCom lists and the other
 * AddOneComReply lists, and each failure carries only a message.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Comment.AddOneCom;
import com.obvelix.NovelReader.UI.base.Comment.AddOneComReply;

import java.util.List;

public interface AddOnesView extends IBaseView {
    void getLabelData(List<AddOneCom> add);
    void getLabelFail(String message);
    void getAddOneComData(List<AddOneComReply> replies);
    void getAddOneComFail(String message);
}
