/*
 * Looks up SelectByAudioId records for one audio id through the API service and passes them to its
 * view. selectById sends only the id and switches schedulers. It routes a failure message to
 * getLabelFail and a non-null list to getLabelData, hiding the loading indicator first in both
 * cases. No subscription is kept, so a call cannot be cancelled from here.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectByAudioId;
import com.obvelix.NovelReader.mvp.presenter.SelectByAudPresenter;
import com.obvelix.NovelReader.mvp.view.SelectByAudView;

import java.util.List;

public class SelectByAudioImpl implements SelectByAudPresenter {

    private SelectByAudView selectByAudView;

    public SelectByAudioImpl(SelectByAudView selectByAudView) {
        this.selectByAudView = selectByAudView;
    }

    @Override
    public void selectById(int audiomsg_id) {
        RxHttpUtils
                .createApi(ApiService.class)
                .selectById(audiomsg_id)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<SelectByAudioId>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        selectByAudView.hideLoading();
                        selectByAudView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<SelectByAudioId> booksortsVO) {
                        // A null result produces no callback; an empty list still goes to
                        // getLabelData.
                        if (booksortsVO != null) {
                            selectByAudView.hideLoading();
                            selectByAudView.getLabelData(booksortsVO);
                        }
                    }
                });
    }
}
