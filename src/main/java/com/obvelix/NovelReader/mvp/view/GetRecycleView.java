/*
 * Receives SelectAllVolumeByAudioId lists or a failure message; its methods match SAVBAudView's
 * one for one.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectAllVolumeByAudioId;

import java.util.List;

public interface GetRecycleView extends IBaseView {
    void getLabelDataByAudioId(List<SelectAllVolumeByAudioId> volumes);
    void getLabelFail(String message);
}
