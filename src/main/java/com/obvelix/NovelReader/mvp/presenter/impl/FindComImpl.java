/*
 * Serves a FindComView with two independent requests: findCom loads a paged comment list, and
 * addOneComReply posts a reply. Each request has its own success and failure callbacks on the
 * view. Every outcome of both requests calls hideLoading before its callback, so one view handles
 * all four results.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Comment.AddOneComReply;
import com.obvelix.NovelReader.UI.base.Comment.FindCom;
import com.obvelix.NovelReader.mvp.presenter.FindComPresenter;
import com.obvelix.NovelReader.mvp.view.FindComView;

import java.util.List;

public class FindComImpl implements FindComPresenter {
    private FindComView findComView;

    public FindComImpl(FindComView findComView){
        this.findComView = findComView;
    }

    /**
     * Only page is sent. Each page's list goes to getLabelData by itself, and this presenter keeps
     * no earlier pages.
     */
    public void findCom(int page){
        RxHttpUtils.createApi(ApiService.class)
                .findCom(page)
                .compose(Transformer.<List<FindCom>>switchSchedulers())
                .subscribe(new CommonObserver<List<FindCom>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        findComView.hideLoading();
                        findComView.getLabelFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(List<FindCom> findComList) {
                        if (findComList != null) {
                            findComView.hideLoading();
                            findComView.getLabelData(findComList);
                        }
                    }
                });
    }

    /**
     * All seven arguments are sent in the order given. The response is a list of AddOneComReply,
     * and it goes whole to getAddOneData rather than refreshing the findCom list.
     */
    public void addOneComReply(int comId, String comment, long userId, int replyType, String replyName, int replyId, String replyContent){
        RxHttpUtils.createApi(ApiService.class)
                .addOneComReply(comId,comment,userId,replyType,replyName,replyId,replyContent)
                .compose(Transformer.<List<AddOneComReply>>switchSchedulers())
                .subscribe(new CommonObserver<List<AddOneComReply>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        findComView.hideLoading();
                        findComView.getAddOneFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(List<AddOneComReply> AddOne) {
                        // If the list is null, both hideLoading and getAddOneData are skipped.
                        if (AddOne != null) {
                            findComView.hideLoading();
                            findComView.getAddOneData(AddOne);
                        }
                    }
                });
    }
}
