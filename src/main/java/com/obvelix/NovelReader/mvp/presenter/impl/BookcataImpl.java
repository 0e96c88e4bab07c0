/*
 * Sends one paged catalogue request with signing fields and a book id, then reports the
 * BookcataInfo reply or the error text to the BookcataView given at construction. Loading is
 * hidden before either outcome is delivered.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.mvp.presenter.BookcataPresenter;
import com.obvelix.NovelReader.mvp.view.BookcataView;

public class BookcataImpl implements BookcataPresenter {
    private BookcataView bookcataView;

    public BookcataImpl(BookcataView bookcataView) {
        this.bookcataView = bookcataView;
    }

    @Override
    public void bookcata(String mInfoI, long mTimestampI, String mSignI, int scalei, int mPage, String strBId) {
        // All six arguments, including the info, timestamp and sign values, are forwarded
        // unchanged; the presenter computes no signature itself.
        RxHttpUtils
                .createApi(ApiService.class)
                .bookcata(mInfoI, mTimestampI, mSignI, scalei, mPage, strBId)
                .compose(Transformer.<BookcataInfo>switchSchedulers())
                .subscribe(new CommonObserver<BookcataInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        bookcataView.hideLoading();
                        bookcataView.getBookcataFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BookcataInfo booksorts) {
                        // A null reply leaves the view untouched, so no callback fires for it.
                        if (booksorts != null) {
                            bookcataView.hideLoading();
                            bookcataView.getBookcataData(booksorts);
                        }
                    }
                });
    }
}
