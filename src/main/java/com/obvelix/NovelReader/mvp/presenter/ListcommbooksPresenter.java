/*
 * Contract for one signed paged list request. Seven of its ten arguments are ints, so their order
 * matters.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface ListcommbooksPresenter {
    void listcooksorts(String mInfoI, long mTimestampI, String mSignI, int mOrder, int mPage, int timestampI, int strBId, int intnOId, int mMajor, int mMinor);
}
