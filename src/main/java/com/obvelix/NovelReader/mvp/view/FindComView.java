/*
 * Two success and failure pairs: FindCom lists arrive through getLabelData and AddOneComReply
 * lists through getAddOneData, and each failure carries only a message.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Comment.AddOneComReply;
import com.obvelix.NovelReader.UI.base.Comment.FindCom;

import java.util.List;

public interface FindComView extends IBaseView {
    void getLabelData(List<FindCom> add);
    void getLabelFail(String message);
    void getAddOneData(List<AddOneComReply> replies);
    void getAddOneFail(String message);
}
