/*
 * Loads one page of books from ApiService.keyBooks and reports to the CommbooksView in three
 * steps: hideLoading, then the data or a failure message, then getFinishRefresh with a flag. The
 * flag is true after a network error or a non-200 RETCODE. On success it depends on how many
 * entries the page held.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Keybooks;
import com.obvelix.NovelReader.mvp.presenter.CommbooksPresenter;
import com.obvelix.NovelReader.mvp.view.CommbooksView;

public class CommbooksImpl implements CommbooksPresenter {
    private CommbooksView commbooksView;

    public CommbooksImpl(CommbooksView commbooksView){
        this.commbooksView = commbooksView;
    }


    /**
     * page and curcnt go straight into the request. No paging state is kept here, so the caller
     * decides which page to ask for next.
     */
    public void keyBooks(String method, long auth, String curcls, int curcnt, String sex, String curuid, int page) {
        RxHttpUtils.createApi(ApiService.class)
                .keyBooks(method, auth, curcls, curcnt, sex, curuid, page)
                .compose(Transformer.<Keybooks>switchSchedulers())
                .subscribe(new CommonObserver<Keybooks>() {
                    @Override
                    protected void onError(String errorMsg) {
                        commbooksView.hideLoading();
                        commbooksView.getKeyFail(errorMsg);
                        commbooksView.getFinishRefresh(true);
                    }

                    @Override
                    protected void onSuccess(Keybooks keybooks) {
                        // A RETCODE other than 200 skips getKeyData, hides loading, reports a
                        // failure and reports true.
                        if (keybooks.getRETCODE() == 200) {
                            commbooksView.hideLoading();
                            commbooksView.getKeyData(keybooks);
                            // The flag is true only when the KEYLIST size is a nonzero multiple of
                            // 20. For example, 20 or 40 entries give true, while 15 or 0 entries
                            // give false.
                            if (keybooks.getDATA().getKEYLIST().size() % 20 == 0 && keybooks.getDATA().getKEYLIST().size() != 0) {
                                commbooksView.getFinishRefresh(true);
                            } else {
                                commbooksView.getFinishRefresh(false);
                            }
                        } else {
                            commbooksView.hideLoading();
                            commbooksView.getKeyFail("RETCODE " + keybooks.getRETCODE());
                            commbooksView.getFinishRefresh(true);
                        }

                    }
                });
    }
}
