/*
 * Satisfies SetFilePresenter with a setfileData that returns at once without using the id or the
 * body.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.obvelix.NovelReader.mvp.presenter.SetFilePresenter;

import okhttp3.RequestBody;

public class SetFilePresenterImpl implements SetFilePresenter {
    @Override
    public void setfileData(String file_id, RequestBody file) {
    }
}
