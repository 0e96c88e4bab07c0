/*
 * Requests a list of SelectAllVolumeByAudioId from ApiService.getRecycle using present, prevpage
 * and order_sort, and hands it to getLabelDataByAudioId on the GetRecycleView. Errors go to
 * getLabelFail. In either case hideLoading runs first.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectAllVolumeByAudioId;
import com.obvelix.NovelReader.mvp.presenter.GetRecyclePrsenter;
import com.obvelix.NovelReader.mvp.view.GetRecycleView;

import java.util.List;

public class GetRecycleImpl implements GetRecyclePrsenter{

    private GetRecycleView getRecycleView;

    public GetRecycleImpl(GetRecycleView getRecycleView){
        this.getRecycleView = getRecycleView;
    }

    /**
     * The three ints are sent unchanged and in this order. Nothing is cached, so each call makes a
     * new request.
     */
    public void getRecycle(int present, int prevpage, int order_sort){
        RxHttpUtils.createApi(ApiService.class)
                .getRecycle(present, prevpage, order_sort)
                .compose(Transformer.<List<SelectAllVolumeByAudioId>>switchSchedulers())
                .subscribe(new CommonObserver<List<SelectAllVolumeByAudioId>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        getRecycleView.hideLoading();
                        getRecycleView.getLabelFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(List<SelectAllVolumeByAudioId> detailList) {
                        // If the list is null, hideLoading and the data callback are both skipped.
                        if (detailList != null) {
                            getRecycleView.hideLoading();
                            getRecycleView.getLabelDataByAudioId(detailList);
                        }
                    }
                });
    }
}
