/*
 * Declares one model call that takes an int and a callback receiving GetButtonInfo or an error.
 */
package com.obvelix.NovelReader.contract;

import com.obvelix.NovelReader.http.DataInfo.GetButtonInfo;

public interface ButtonPicModel {
    interface LogCb{
        void onSuccess(GetButtonInfo data);
        void onFail(String errorMsg);
    }
    void login(int ch,LogCb loginCallback);

}
