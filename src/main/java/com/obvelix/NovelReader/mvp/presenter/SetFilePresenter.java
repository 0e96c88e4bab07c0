/*
 * Contract to upload a file as an OkHttp RequestBody together with a name string.
 */
package com.obvelix.NovelReader.mvp.presenter;

import okhttp3.RequestBody;

public interface SetFilePresenter {
    void setfileData(String strNName, RequestBody file);
}
