/*
 * Offers two requests to the same GetVolumeByView, and both return lists of
 * SelectAllVolumeByAudioId: one goes through ApiService.getVolumeByState, the other through
 * getDeleteVolume. Each request has its own pair of view callbacks,
 * getLabelDataByAudioId/getLabelFail and getDeleteVolume/getDeleteFail. Both call hideLoading
 * before either callback.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import android.util.Log;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectAllVolumeByAudioId;
import com.obvelix.NovelReader.mvp.presenter.GetVolumeByPresenter;
import com.obvelix.NovelReader.mvp.view.GetVolumeByView;

import java.util.List;

public class GetVolumeByImpl implements GetVolumeByPresenter {
    private GetVolumeByView getVolumeByView;

    public GetVolumeByImpl(GetVolumeByView getVolumeByView){
        this.getVolumeByView = getVolumeByView;
    }

    /**
     * Each call writes a debug log line tagged "TAG", then sends all six arguments to
     * getVolumeByState in the order they are declared here.
     */
    public void selectAllVolumeByAudioId(int postType, int volumeId, String fileSize, long startChaptersId, String userInfo , long endChapterId){
        Log.d("TAG", "selectAllVolumeByAudioId");
        RxHttpUtils.createApi(ApiService.class)
                .getVolumeByState(postType, volumeId,  fileSize, startChaptersId, userInfo, endChapterId)
                .compose(Transformer.<List<SelectAllVolumeByAudioId>>switchSchedulers())
                .subscribe(new CommonObserver<List<SelectAllVolumeByAudioId>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        getVolumeByView.hideLoading();
                        getVolumeByView.getLabelFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(List<SelectAllVolumeByAudioId> detailList) {
                        // If the list is null, neither hideLoading nor getLabelDataByAudioId runs.
                        if (detailList != null) {
                            getVolumeByView.hideLoading();
                            getVolumeByView.getLabelDataByAudioId(detailList);
                        }
                    }
                });
    }

    /**
     * put and delete are sent as given to getDeleteVolume. The returned list reaches the view
     * through getDeleteVolume, not getLabelDataByAudioId, so the view receives the two lists
     * through different methods.
     */
    @Override
    public void selectDeleteVolumeByAudioId(int put, int delete) {
        RxHttpUtils.createApi(ApiService.class)
                .getDeleteVolume(put, delete)
                .compose(Transformer.<List<SelectAllVolumeByAudioId>>switchSchedulers())
                .subscribe(new CommonObserver<List<SelectAllVolumeByAudioId>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        getVolumeByView.hideLoading();
                        getVolumeByView.getDeleteFail(errorMsg);
                    }
                    @Override
                    protected void onSuccess(List<SelectAllVolumeByAudioId> detailList) {
                        // If the list is null, neither hideLoading nor getDeleteVolume runs.
                        if (detailList != null) {
                            getVolumeByView.hideLoading();
                            getVolumeByView.getDeleteVolume(detailList);
                        }
                    }
                });
    }
}
