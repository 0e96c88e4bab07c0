/*
 * Contract for two signed book queries: one by index name, one paged by page number.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface KeyBooksPresenter {
    void boxBooks(String mInfoI, long mTimestampI, String mSignI, String strIndexName);

    void hotbooks(String mInfoI, long mTimestampI, String mSignI, int mPage);
}
