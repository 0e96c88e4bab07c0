/*
 * Receives AudioMsgAll lists or a failure message, plus a single DeleteById result through
 * getDeleteDate, which has no failure callback of its own.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.AudioMsgAll;
import com.obvelix.NovelReader.UI.base.DeleteById;

import java.util.List;

public interface AudioMsgAllView extends IBaseView {
    void getLabelData(List<AudioMsgAll> setfile);
    void getLabelFail(String message);
    void getDeleteDate(DeleteById setfile);
}
