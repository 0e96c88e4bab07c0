/*
 * Requests the boutique list from ApiService.boutiqueifo. On success the list goes to the
 * BoutiView through getLabelData; on error the message goes to getLabelFail. Both paths call
 * hideLoading first.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.Boutiqueinfo;
import com.obvelix.NovelReader.mvp.presenter.BoutiquePresenter;
import com.obvelix.NovelReader.mvp.view.BoutiView;

import java.util.List;

public class BoutiPresenterImpl implements BoutiquePresenter {
    private BoutiView boutiView;

    public BoutiPresenterImpl(BoutiView boutiView){
        this.boutiView = boutiView;
    }

    /**
     * Each call creates a new API proxy and a new subscription, and the result reaches the caller
     * only through the view callbacks.
     */
    public void boutiqueifo(){
        RxHttpUtils.createApi(ApiService.class)
                .boutiqueifo()
                .compose(Transformer.<List<Boutiqueinfo>>switchSchedulers())
                .subscribe(new CommonObserver<List<Boutiqueinfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        boutiView.hideLoading();
                        boutiView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<Boutiqueinfo> classAll) {
                        // If the list is null, neither hideLoading nor getLabelData runs.
                        if (classAll != null) {
                            boutiView.hideLoading();
                            boutiView.getLabelData(classAll);
                        }

                    }
                });
    }
}
