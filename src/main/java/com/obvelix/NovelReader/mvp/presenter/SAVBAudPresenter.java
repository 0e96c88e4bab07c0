/*
 * Contract for one volume-list request taking four int arguments, including is_edit and intIZizi.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface SAVBAudPresenter {
    void selectAllVolumeByAudioId(int bid,int is_edit,int intBId,int intIZizi);

}
