/*
 * Serves one AllAudioTopView with two separate list requests: an AudioMsgAll list selected by an
 * int argument, and a parameterless GetTopMsg list. Each request creates its own ApiService proxy
 * and hides loading before reporting. Successes go to separate callbacks, getLabelData and
 * getAmong, but both failures share getLabelFail.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.AudioMsgAll;
import com.obvelix.NovelReader.UI.base.GetTopMsg;
import com.obvelix.NovelReader.mvp.presenter.AllAudioTopPresenter;
import com.obvelix.NovelReader.mvp.view.AllAudioTopView;

import java.util.List;

public class AllAudioTopImpl implements AllAudioTopPresenter {
    /**
     * Assigned once in the constructor and used by every callback of both requests.
     */
    private AllAudioTopView allAudioTopView;

    public AllAudioTopImpl(AllAudioTopView allAudioTopView) {
        this.allAudioTopView = allAudioTopView;
    }

    @Override
    public void allAudioTop(int intIZizi) {
        // intIZizi is forwarded untouched; the presenter does no range checking of its own.
        RxHttpUtils
                .createApi(ApiService.class)
                .allAudioTop(intIZizi)
                .compose(Transformer.<List<AudioMsgAll>>switchSchedulers())
                .subscribe(new CommonObserver<List<AudioMsgAll>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        allAudioTopView.hideLoading();
                        allAudioTopView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<AudioMsgAll> topMs) {
                        // A null result is dropped without touching the view, but an empty list is
                        // still delivered.
                        if (topMs != null) {
                            allAudioTopView.hideLoading();
                            allAudioTopView.getLabelData(topMs);
                        }
                    }
                });
    }

    @Override
    public void getTopMsg() {
        RxHttpUtils
                .createApi(ApiService.class)
                .getTopMsg()
                .compose(Transformer.<List<GetTopMsg>>switchSchedulers())
                .subscribe(new CommonObserver<List<GetTopMsg>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        allAudioTopView.hideLoading();
                        // This is the same failure callback as allAudioTop, so if both requests
                        // are in flight the view cannot tell from this call alone which one
                        // failed.
                        allAudioTopView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<GetTopMsg> among) {
                        if (among != null) {
                            allAudioTopView.hideLoading();
                            allAudioTopView.getAmong(among);
                        }
                    }
                });
    }

}
