/*
 * Sends one author-details submission through ApiService and hands the parsed List<Authorsigned>,
 * or the error text, to the AddMsgView given at construction. In both outcomes hideLoading runs
 * first, so the view's loading state clears before data or failure arrives.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Authorsigned;
import com.obvelix.NovelReader.mvp.presenter.AddMsgPresenter;
import com.obvelix.NovelReader.mvp.view.AddMsgView;

import java.util.List;

public class AddMsgImpl implements AddMsgPresenter {
    private AddMsgView addMsgView;

    public AddMsgImpl(AddMsgView addMsgView) {
        this.addMsgView = addMsgView;
    }

    @Override
    public void authorsigned(int intAId, String strName, String strAuthor, String strTags, String strIntro, String strCoverUrl) {
        // Arguments pass to the API in the order they arrive, and a fresh service proxy is created
        // on each call.
        RxHttpUtils
                .createApi(ApiService.class)
                .authorsigned(intAId, strName, strAuthor, strTags, strIntro, strCoverUrl)
                .compose(Transformer.<List<Authorsigned>>switchSchedulers())
                .subscribe(new CommonObserver<List<Authorsigned>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        addMsgView.hideLoading();
                        addMsgView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<Authorsigned> addmsg) {
                        // An empty list still passes this check and reaches getLabelData; only
                        // null is dropped, and nothing is sent to the view.
                        if (addmsg != null) {
                            addMsgView.hideLoading();
                            addMsgView.getLabelData(addmsg);
                        }
                    }
                });
    }



}
