/*
 * Callback target of SelectByAudioImpl; it gets a non-null SelectByAudioId list or an error
 * message after hideLoading.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectByAudioId;

import java.util.List;

public interface SelectByAudView extends IBaseView {
    void getLabelData(List<SelectByAudioId> hotbooksListVO);

    void getLabelFail(String message);
}
