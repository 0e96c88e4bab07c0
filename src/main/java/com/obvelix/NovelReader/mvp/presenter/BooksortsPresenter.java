/*
 * Contract for a paged sort request that takes a Context, and a lookup that maps a user name to an
 * int position.
 */
package com.obvelix.NovelReader.mvp.presenter;

import android.content.Context;

public interface BooksortsPresenter {
    void booksorts(String mInfoI, long mTimestampI, String mSignI, int scalei, int mPage, Context kindOfReading);

    int byPosition(String userName);
}
