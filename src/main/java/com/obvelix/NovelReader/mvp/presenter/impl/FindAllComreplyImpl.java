/*
 * Fetches all replies for one comment by comId from ApiService.findAllComreply. The list goes to
 * getLabelData on the FindAllComreplyView, and an error message goes to getLabelFail. Both
 * outcomes call hideLoading before the callback.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Comment.AddOneComReply;
import com.obvelix.NovelReader.mvp.presenter.FindAllComreplyPresenter;
import com.obvelix.NovelReader.mvp.view.FindAllComreplyView;

import java.util.List;

public class FindAllComreplyImpl implements FindAllComreplyPresenter {
    private FindAllComreplyView findAllComreplyView;

    public FindAllComreplyImpl(FindAllComreplyView findAllComreplyView){
        this.findAllComreplyView = findAllComreplyView;
    }

    /**
     * comId is sent unchanged, and the returned list is passed on as received, with no filtering
     * or reordering here.
     */
    public void findAllComreply(int comId){
        RxHttpUtils.createApi(ApiService.class)
                .findAllComreply(comId)
                .compose(Transformer.<List<AddOneComReply>>switchSchedulers())
                .subscribe(new CommonObserver<List<AddOneComReply>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        findAllComreplyView.hideLoading();
                        findAllComreplyView.getLabelFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(List<AddOneComReply> findComList) {
                        // If the list is null, neither hideLoading nor getLabelData runs.
                        if (findComList != null) {
                            findAllComreplyView.hideLoading();
                            findAllComreplyView.getLabelData(findComList);
                        }
                    }
                });
    }
}
