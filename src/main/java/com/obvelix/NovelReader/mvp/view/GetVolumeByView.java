/*
 * Two success and failure pairs over SelectAllVolumeByAudioId lists, one through
 * getLabelDataByAudioId and one through getDeleteVolume, each failure carrying a message.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectAllVolumeByAudioId;

import java.util.List;

public interface GetVolumeByView extends IBaseView {
    void getLabelDataByAudioId(List<SelectAllVolumeByAudioId> comment);
    void getLabelFail(String message);
    void getDeleteVolume(List<SelectAllVolumeByAudioId> volumes);
    void getDeleteFail(String message);
}
