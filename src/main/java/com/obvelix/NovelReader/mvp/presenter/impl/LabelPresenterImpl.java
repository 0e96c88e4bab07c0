/*
 * Handles label operations for a LabelView through three requests: checkthelabel (sent as
 * ApiService.checkOrder), addLabels and deleteLabelById. Each request returns a list of
 * SystemGetLabel, and the list goes whole to the matching callback: getLabelData, addSuccess or
 * deleteSuccess. Errors go to getLabelFail, addFail or deleteFail. Every outcome calls hideLoading
 * first, except a null list on success, which triggers no calls at all.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.SystemInterface.SystemGetLabel;
import com.obvelix.NovelReader.mvp.presenter.LabelPresenter;
import com.obvelix.NovelReader.mvp.view.LabelView;

import java.util.List;

public class LabelPresenterImpl implements LabelPresenter {
    private LabelView labelView;

    public LabelPresenterImpl(LabelView labelView){
        this.labelView = labelView;
    }

    /**
     * orderId is the only argument, and it is passed to checkOrder unchanged.
     */
    @Override
    public void checkthelabel(String orderId){
        RxHttpUtils.createApi(ApiService.class)
                .checkOrder(orderId)
                .compose(Transformer.<List<SystemGetLabel>>switchSchedulers())
                .subscribe(new CommonObserver<List<SystemGetLabel>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        labelView.hideLoading();
                        labelView.getLabelFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(List<SystemGetLabel> classAll) {
                        if (classAll != null) {
                            labelView.hideLoading();
                            labelView.getLabelData(classAll);
                        }
                    }
                });
    }

    /**
     * bookId, position and name go to addLabels as given. addSuccess receives the list the server
     * returns, not a list edited here.
     */
    @Override
    public void addLabels(int bookId, int position, String name) {
        RxHttpUtils.createApi(ApiService.class)
                .addLabels(bookId, position, name)
                .compose(Transformer.<List<SystemGetLabel>>switchSchedulers())
                .subscribe(new CommonObserver<List<SystemGetLabel>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        labelView.hideLoading();
                        labelView.addFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<SystemGetLabel> classAll) {
                        if (classAll != null) {
                            labelView.hideLoading();
                            labelView.addSuccess(classAll);
                        }

                    }
                });
    }

    /**
     * labelId and orderId are sent to deleteLabelById. As with addLabels, the reply is a list
     * handed to deleteSuccess rather than the single removed label.
     */
    @Override
    public void deleteLabelById(int labelId, int orderId) {
        RxHttpUtils.createApi(ApiService.class)
                .deleteLabelById(labelId, orderId)
                .compose(Transformer.<List<SystemGetLabel>>switchSchedulers())
                .subscribe(new CommonObserver<List<SystemGetLabel>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        labelView.hideLoading();
                        labelView.deleteFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<SystemGetLabel> classAll) {
                        // If the list is null, both hideLoading and deleteSuccess are skipped.
                        if (classAll != null) {
                            labelView.hideLoading();
                            labelView.deleteSuccess(classAll);
                        }

                    }
                });
    }


}
