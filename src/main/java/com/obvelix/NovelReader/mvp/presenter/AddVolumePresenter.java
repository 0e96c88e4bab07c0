/*
 * Contract to add a volume. The type parameter is a short, so int values need an explicit cast.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface AddVolumePresenter {
    void addVolume(int parentHeight, int intBId, short type, String mObject, String strBName, String strBIntro,String action);

}
