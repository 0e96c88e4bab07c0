/*
 * Requests the full SelecttAll list from the API service and delivers it to its view. The observer
 * hides the loading indicator, then reports either the error message through getLabelFail or a
 * non-null list through getLabelData. Each call starts an independent request, and none is
 * cancelled.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Classifyinfo.SelecttAll;
import com.obvelix.NovelReader.mvp.presenter.SelecttAllPresenter;
import com.obvelix.NovelReader.mvp.view.SelecttAllView;

import java.util.List;

public class SelecttAllImpl implements SelecttAllPresenter {
    private SelecttAllView selecttAllView;

    public SelecttAllImpl(SelecttAllView selecttAllView) {
        this.selecttAllView = selecttAllView;
    }

    @Override
    public void selecttAll() {
        RxHttpUtils
                .createApi(ApiService.class)
                .selecttAll()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<SelecttAll>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        selecttAllView.hideLoading();
                        selecttAllView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<SelecttAll> booksortsVO) {
                        if (booksortsVO != null) {
                            selecttAllView.hideLoading();
                            selecttAllView.getLabelData(booksortsVO);
                        }
                    }
                });
    }
}
