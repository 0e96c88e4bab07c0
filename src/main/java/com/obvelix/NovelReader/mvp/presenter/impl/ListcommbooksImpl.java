/*
 * Fetches a filtered, paged list of books from the API service and hands the result to the view it
 * was built with. Each listcooksorts call builds a request, switches schedulers and subscribes an
 * observer that stores its subscription in pending, disposing whichever request was stored there
 * before. On error, or on a non-null result, the observer hides the view's loading indicator first
 * and then delivers the message or the data.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.ListCommbooks;
import com.obvelix.NovelReader.mvp.presenter.ListcommbooksPresenter;
import com.obvelix.NovelReader.mvp.view.ListcommbooksView;

import io.reactivex.disposables.Disposable;

public class ListcommbooksImpl implements ListcommbooksPresenter {

    private ListcommbooksView listcommbooksView;
    /**
     * Holds the subscription of the latest listcooksorts request on this instance, so the next
     * call can dispose it before taking its place.
     */
    private Disposable pending;

    public ListcommbooksImpl(ListcommbooksView listcommbooksView) {
        this.listcommbooksView = listcommbooksView;
    }

    @Override
    public void listcooksorts(String keyword, long gender, String category, int recommendFlag, int promotionFlag, int fullFlag, int page, int size, int start, int limit) {
        RxHttpUtils
                .createApi(ApiService.class)
                .listcooksorts(keyword, gender, category, recommendFlag,promotionFlag, fullFlag,page,
                        size,start,limit)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ListCommbooks>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A newer request (another filter or page) drops the one still in flight,
                        // so its books are not added to the new list.
                        if (pending != null) {
                            pending.dispose();
                        }
                        pending = d;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        listcommbooksView.hideLoading();
                        listcommbooksView.getBooksortsFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(ListCommbooks booksortsVO) {
                        // Only a non-null result reaches the view; a null one triggers no callback
                        // at all.
                        if (booksortsVO != null) {
                            listcommbooksView.hideLoading();
                            listcommbooksView.getBooksortsData(booksortsVO);
                        }
                    }
                });
    }
}
