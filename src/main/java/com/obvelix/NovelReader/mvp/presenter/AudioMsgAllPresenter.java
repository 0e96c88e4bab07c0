/*
 * Contract to load every audio message record and to delete one by id.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface AudioMsgAllPresenter {
    void queryAudioMsgAll();

    void deleteById(int id);
}
