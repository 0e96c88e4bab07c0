/*
 * Callback target of SAVBAudImpl; it gets a non-null SelectAllVolumeByAudioId list or an error
 * message after hideLoading.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectAllVolumeByAudioId;

import java.util.List;

public interface SAVBAudView extends IBaseView {
    void getLabelDataByAudioId(List<SelectAllVolumeByAudioId> volumes);

    void getLabelFail(String message);
}
