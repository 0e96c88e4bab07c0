/*
 * getLabelData, addSuccess and deleteSuccess each receive a full SystemGetLabel list. Each of the
 * three has its own failure callback that takes only a message.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.SystemInterface.SystemGetLabel;

import java.util.List;

public interface LabelView extends IBaseView {
    void getLabelData(List<SystemGetLabel> hotbooksListVO);

    void getLabelFail(String message);

    void addSuccess(List<SystemGetLabel> hotbooksListVO);

    void addFail(String message);

    void deleteSuccess(List<SystemGetLabel> hotbooksListVO);

    void deleteFail(String message);
}
