/*
 * Backs an AudioMsgAllView with two requests: loading the full AudioMsgAll list and deleting one
 * record by id. Results go to getLabelData and getDeleteDate respectively, while errors from
 * either request go to getLabelFail after loading is hidden. The presenter does not refresh the
 * list after a delete and keeps no result, so a caller that wants fresh data must call
 * queryAudioMsgAll again.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.AudioMsgAll;
import com.obvelix.NovelReader.UI.base.DeleteById;
import com.obvelix.NovelReader.mvp.presenter.AudioMsgAllPresenter;
import com.obvelix.NovelReader.mvp.view.AudioMsgAllView;

import java.util.List;

public class AudioMsgAllmpl implements AudioMsgAllPresenter {
    private AudioMsgAllView audioMsgAllView;

    public AudioMsgAllmpl(AudioMsgAllView audioMsgAllView) {
        this.audioMsgAllView = audioMsgAllView;
    }

    @Override
    public void queryAudioMsgAll() {
        // Takes no arguments; each call builds a new ApiService proxy and subscribes once.
        RxHttpUtils
                .createApi(ApiService.class)
                .queryAudioMsgAll()
                .compose(Transformer.<List<AudioMsgAll>>switchSchedulers())
                .subscribe(new CommonObserver<List<AudioMsgAll>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        audioMsgAllView.hideLoading();
                        audioMsgAllView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<AudioMsgAll> audioMsg) {
                        if (audioMsg != null) {
                            audioMsgAllView.hideLoading();
                            audioMsgAllView.getLabelData(audioMsg);
                        }
                    }
                });
    }

    @Override
    public void deleteById(int id){
        // The id is passed through unchecked, so zero or negative values are sent as they are.
        RxHttpUtils
                .createApi(ApiService.class)
                .deleteById(id)
                .compose(Transformer.<DeleteById>switchSchedulers())
                .subscribe(new CommonObserver<DeleteById>() {
                    @Override
                    protected void onError(String errorMsg) {
                        audioMsgAllView.hideLoading();
                        audioMsgAllView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(DeleteById deleteById) {
                        // The DeleteById reply is forwarded whole, so the view must inspect it to
                        // know whether the delete took effect. A null reply is dropped.
                        if (deleteById != null) {
                            audioMsgAllView.hideLoading();
                            audioMsgAllView.getDeleteDate(deleteById);
                        }
                    }
                });
    }
}
