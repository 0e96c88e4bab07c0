/*
 * Runs two unrelated requests for a KeyBooksView: boxBooks with curkey, curclsid, auth and curuid,
 * and hotbooks through ApiService.hotbookss. Each response object, Boxbooks or Hotbooks, goes to
 * its own data callback, and each error message goes to its own fail callback. hideLoading is
 * called first in every case, and because both requests share it, running them together hides
 * loading when the first one finishes.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Boxbooks;
import com.obvelix.NovelReader.UI.base.Hotbooks;
import com.obvelix.NovelReader.mvp.presenter.KeyBooksPresenter;
import com.obvelix.NovelReader.mvp.view.KeyBooksView;

public class KeyBooksImpl implements KeyBooksPresenter {
    private KeyBooksView keyBooksView;

    public KeyBooksImpl(KeyBooksView keyBooksView) {
        this.keyBooksView = keyBooksView;
    }


    /**
     * auth is a String here, while hotbooks takes it as a long. The four arguments go to
     * ApiService.boxBooks in this order.
     */
    @Override
    public void boxBooks(String curkey, long curclsid, String auth, String curuid) {
        RxHttpUtils.createApi(ApiService.class)
                .boxBooks(curkey, curclsid, auth, curuid)
                .compose(Transformer.<Boxbooks>switchSchedulers())
                .subscribe(new CommonObserver<Boxbooks>() {
                    @Override
                    protected void onError(String errorMsg) {
                        keyBooksView.hideLoading();
                        keyBooksView.getBoxbooksFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Boxbooks boxbooks) {
                        if (boxbooks != null) {
                            keyBooksView.hideLoading();
                            keyBooksView.getBoxbooksData(boxbooks);
                        }

                    }
                });
    }

    /**
     * The whole Hotbooks object is passed to getHotbooksData without any of its fields being read
     * here.
     */
    @Override
    public void hotbooks(String method, long auth, String curcls, int curcnt) {
        RxHttpUtils.createApi(ApiService.class)
                .hotbookss(method, auth, curcls, curcnt)
                .compose(Transformer.<Hotbooks>switchSchedulers())
                .subscribe(new CommonObserver<Hotbooks>() {
                    @Override
                    protected void onError(String errorMsg) {
                        keyBooksView.hideLoading();
                        keyBooksView.getHotbooksFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Hotbooks hotbooks) {
                        if (hotbooks != null) {
                            keyBooksView.hideLoading();
                            keyBooksView.getHotbooksData(hotbooks);
                        }

                    }
                });
    }
}
