/*
 * Contract for one paged catalogue request carrying info, timestamp and sign values plus a book
 * id.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface BookcataPresenter {
    void bookcata(String mInfoI, long mTimestampI, String mSignI, int scalei, int mPage, String strBId);
}
