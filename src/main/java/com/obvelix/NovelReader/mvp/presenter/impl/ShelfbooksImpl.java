/*
 * Fetches one page of a user's shelf from the API service and delivers it to its view. shelfbooks
 * forwards the user id, line, token, ctid, page number, signal and timestamp unchanged. The
 * presenter neither computes nor checks any of them, so callers supply values ready to send.
 * Errors hide loading and go to getShelfbooksFail; a non-null Shelfbooks hides loading and goes to
 * getShelfbooksData.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Shelfbooks;
import com.obvelix.NovelReader.mvp.presenter.ShelfbooksPresenter;
import com.obvelix.NovelReader.mvp.view.ShelfbooksView;

public class ShelfbooksImpl implements ShelfbooksPresenter {

    private ShelfbooksView shelfbooksView;

    public ShelfbooksImpl(ShelfbooksView shelfbooksView) {
        this.shelfbooksView = shelfbooksView;
    }

    @Override
    public void shelfbooks(String userId, long line, String token, int ctid, int pageNum, String signal, long timestamp) {
        RxHttpUtils
                .createApi(ApiService.class)
                .shelfbooks(userId, line, token, ctid, pageNum, signal,timestamp)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Shelfbooks>() {
                    @Override
                    protected void onError(String errorMsg) {
                        shelfbooksView.hideLoading();
                        shelfbooksView.getShelfbooksFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Shelfbooks hotbooksListVO) {
                        if (hotbooksListVO != null) {
                            shelfbooksView.hideLoading();
                            shelfbooksView.getShelfbooksData(hotbooksListVO);
                        }
                    }
                });
    }
}
