/*
 * Sends an update request built from the caller's token, array string, ids, page and volume
 * values, and returns the service's Add response to its view. updateById forwards all nine
 * arguments in order to ApiService.updateById and switches schedulers. On error it hides loading
 * and calls getLabelFail; on a non-null Add it hides loading and calls getLabelData. Nothing is
 * retried or cancelled here.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Add;
import com.obvelix.NovelReader.mvp.presenter.UpdateByidPresenter;
import com.obvelix.NovelReader.mvp.view.UpdateByIdView;

public class UpdateByidImpl implements UpdateByidPresenter {
    private UpdateByIdView updateByIdView;

    public UpdateByidImpl(UpdateByIdView updateByIdView) {
        this.updateByIdView = updateByIdView;
    }

    @Override
    public void updateById(String token, String array, int ctid, int cname, String uuid, int audiomsgId, int pageNum, int pageSize, int volumeId) {
        RxHttpUtils
                .createApi(ApiService.class)
                .updateById(token, array, ctid, cname, uuid, audiomsgId, pageNum,pageSize,volumeId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Add>() {
                    @Override
                    protected void onError(String errorMsg) {
                        updateByIdView.hideLoading();
                        updateByIdView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Add add) {
                        if (add != null) {
                            updateByIdView.hideLoading();
                            updateByIdView.getLabelData(add);
                        }
                    }
                });
    }
}
