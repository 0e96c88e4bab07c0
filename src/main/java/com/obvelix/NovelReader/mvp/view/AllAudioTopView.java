/*
 * Receives a list of AudioMsgAll items or a failure message. Separately, getAmong delivers a
 * GetTopMsg list and has no failure counterpart.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.AudioMsgAll;
import com.obvelix.NovelReader.UI.base.GetTopMsg;

import java.util.List;

public interface AllAudioTopView extends IBaseView {
    void getLabelData(List<AudioMsgAll> setfile);
    void getLabelFail(String message);
    void getAmong(List<GetTopMsg> setfile);
}
