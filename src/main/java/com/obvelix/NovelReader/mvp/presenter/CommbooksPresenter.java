/*
 * Contract for a paged keyword book query with an order value, an index name and signing fields.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface CommbooksPresenter {
    void keyBooks(String mInfoI, long mTimestampI, String mSignI, int scalei, String mOrderI, String strIndexName, int mPage);
}
