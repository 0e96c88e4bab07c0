/*
 * Contract for a signed paged shelf request that takes both an int scalei and a long scale.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface ShelfbooksPresenter {
    void shelfbooks(String mInfoI, long mTimestampI, String mSignI, int scalei, int mPage, String strBId, long scale);
}
