/*
 * Wraps two independent comment requests, posting a comment and fetching a comment's replies, and
 * routes each result to one shared AddOnesView. Both paths hide loading before reporting, but they
 * use different view callbacks. Posting reports through getLabelData and getLabelFail, while reply
 * fetching reports through getAddOneComData and getAddOneComFail. The two requests share no state
 * beyond the view, so they can be called in any order.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import android.util.Log;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.Comment.AddOneCom;
import com.obvelix.NovelReader.UI.base.Comment.AddOneComReply;
import com.obvelix.NovelReader.mvp.presenter.AddOnesPresenter;
import com.obvelix.NovelReader.mvp.view.AddOnesView;

import java.util.List;

public class AddOnesImpl implements AddOnesPresenter {
    private AddOnesView addOnesView;

    public AddOnesImpl(AddOnesView addOnesView) {
        this.addOnesView = addOnesView;
    }

    @Override
    public void addComment(String content, long createTime, int fromId, String fromName, int ownerId) {

        // Logs every argument at info level under tag TAG before sending, so the exact posted
        // values show in the log.
        Log.i("TAG", "content---"+content+"---createTime---"+createTime+"---fromId---"+fromId+"---fromName---"+fromName+"---ownerId---"+ownerId );

        RxHttpUtils
                .createApi(ApiService.class)
                .addComment(content, createTime, fromId, fromName, ownerId)
                .compose(Transformer.<List<AddOneCom>>switchSchedulers())
                .subscribe(new CommonObserver<List<AddOneCom>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        addOnesView.hideLoading();
                        addOnesView.getLabelFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<AddOneCom> io) {
                        // Only a null list is dropped; an empty list still clears loading and
                        // reaches the view.
                        if (io != null) {
                            addOnesView.hideLoading();
                            addOnesView.getLabelData(io);
                        }
                    }
                });
    }

    @Override
    public void findAllComreply(int intCId) {
        RxHttpUtils
                .createApi(ApiService.class)
                .findAllComreply(intCId)
                .compose(Transformer.<List<AddOneComReply>>switchSchedulers())
                .subscribe(new CommonObserver<List<AddOneComReply>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        addOnesView.hideLoading();
                        // Reply errors go to getAddOneComFail rather than getLabelFail, so the
                        // view can tell which request failed.
                        addOnesView.getAddOneComFail(errorMsg);
                    }

                    @Override
                    protected void onSuccess(List<AddOneComReply> ioR) {
                        if (ioR != null) {
                            addOnesView.hideLoading();
                            addOnesView.getAddOneComData(ioR);
                        }
                    }
                });
    }
}
