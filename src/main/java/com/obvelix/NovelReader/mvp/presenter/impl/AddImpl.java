/*
 * Turns one adds call into a single network request through ApiService and reports back to the
 * AddView given to the constructor. All twenty-four arguments go to the API in unchanged order,
 * and the reply is parsed as Add. Loading is hidden before any result or error reaches the view.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Add;
import com.obvelix.NovelReader.mvp.presenter.AddPresenter;
import com.obvelix.NovelReader.mvp.view.AddView;

public class AddImpl implements AddPresenter {
    /**
     * Set once in the constructor. Every callback below writes to it, so it must be non-null.
     */
    private AddView addView;

    public AddImpl(AddView addView) {
        this.addView = addView;
    }

    @Override
    public void adds(String strName, int intAId, int intBqId, String strAuthor, String strTags, String strIntro, int category, int isVip, int state, int reply, String cover, int intCount, int hot, int recommend, int saveCount, int commentCount, int score, int readCount, long gmtCreate, long gmtModified, String keywords,
                     int flag, String category2, int state1) {
        // Builds a fresh ApiService proxy on each call, then applies the library's scheduler
        // switch before subscribing.
        RxHttpUtils
                .createApi(ApiService.class)
                .adds(strName, intAId, intBqId, strAuthor, strTags, strIntro, category, isVip, state, reply, cover, intCount, hot, recommend, saveCount, commentCount, score, readCount, gmtCreate, gmtModified, keywords,
                        flag, category2, state1)
                .compose(Transformer.<Add>switchSchedulers())
                .subscribe(new CommonObserver<Add>() {
                    @Override
                    protected void onError(String errorMsg) {
                        addView.hideLoading();
                        addView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Add add) {
                        // A null body produces no view call at all, so neither hideLoading nor
                        // getLabelData runs.
                        if (add != null) {
                            addView.hideLoading();
                            addView.getLabelData(add);
                        }
                    }
                });
    }
}
