/*
 * Loads the SelectAllVolumeByAudioId list for one audio id, with page, rows and is_delete values,
 * and reports it to its view. selectAllVolumeByAudioId passes its four arguments straight to the
 * API and switches schedulers. On error it hides loading and calls getLabelFail; on a non-null
 * list it hides loading and calls getLabelDataByAudioId. No subscription is kept, so overlapping
 * calls are not cancelled and each one reports back on its own.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectAllVolumeByAudioId;
import com.obvelix.NovelReader.mvp.presenter.SAVBAudPresenter;
import com.obvelix.NovelReader.mvp.view.SAVBAudView;

import java.util.List;

public class SAVBAudImpl implements SAVBAudPresenter {

    private SAVBAudView savbAudView;

    public SAVBAudImpl(SAVBAudView savbAudView) {
        this.savbAudView = savbAudView;
    }

    @Override
    public void selectAllVolumeByAudioId(int audiomsg_id, int page, int rows, int is_delete) {
        RxHttpUtils
                .createApi(ApiService.class)
                .selectAllVolumeByAudioId(audiomsg_id, page, rows,is_delete)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<SelectAllVolumeByAudioId>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        savbAudView.hideLoading();
                        savbAudView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<SelectAllVolumeByAudioId> booksortsVO) {
                        // An empty list is still non-null and reaches the view; only null is
                        // dropped.
                        if (booksortsVO != null) {
                            savbAudView.hideLoading();
                            savbAudView.getLabelDataByAudioId(booksortsVO);
                        }
                    }
                });
    }
}
