/*
 * Contract to list the volumes of one audio id with signing fields, and to delete a volume.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface GetVolumeByPresenter {
    void selectAllVolumeByAudioId(int bid, int status, String mInfoI, long mTimestampI, String mSignI, long inti);

    void selectDeleteVolumeByAudioId(int intcbid, int intAId);
}
