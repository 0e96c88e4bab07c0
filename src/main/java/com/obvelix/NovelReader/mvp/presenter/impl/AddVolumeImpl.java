/*
 * Sends an add-volume request with seven positional arguments and reports the outcome to
 * AddVolumeView. Success is decided by the reply's Msg code, not by the request completing alone.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import android.util.Log;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.allen.library.utils.ToastUtils;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Msg;
import com.obvelix.NovelReader.mvp.presenter.AddVolumePresenter;
import com.obvelix.NovelReader.mvp.view.AddVolumeView;

public class AddVolumeImpl implements AddVolumePresenter {
    private AddVolumeView addVolumeView;

    public AddVolumeImpl(AddVolumeView addVolumeView) {
        this.addVolumeView = addVolumeView;
    }


    @Override
    public void addVolume(int parentHeight, int intBId, short type, String mObject, String strBName, String strBIntro,String action) {

        // Logs all seven arguments at info level under tag TAG before the request is made.
        Log.i("TAG","audioId--"+parentHeight+"---intBid-"+intBId+"---isEdit---"+type+"---postIp---"+mObject+"---volumeName-"+strBName+"---volumePath="+strBIntro+"----volumeSynopsis="+action);

        RxHttpUtils
                .createApi(ApiService.class)
                .addVolume(parentHeight,intBId, type, mObject, strBName, strBIntro,action)
                .compose(Transformer.<Msg>switchSchedulers())
                .subscribe(new CommonObserver<Msg>() {
                    @Override
                    protected void onError(String errorMsg) {
                        addVolumeView.hideLoading();
                        addVolumeView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Msg addVolume) {

                        // Loading is hidden on every successful reply, before the code is
                        // examined.
                        addVolumeView.hideLoading();

                        // Code 200 or 666 counts as success, and the view receives null rather
                        // than the Msg, so it learns only that the add worked. A reply with code
                        // 500, for example, shows a toast and calls no view method.
                        if (addVolume.code==200||addVolume.code==666) {
                        addVolumeView.getLabelData(null);
                    }else {
                        ToastUtils.showToast("not 200");
                    }
                }
                });
    }


}
