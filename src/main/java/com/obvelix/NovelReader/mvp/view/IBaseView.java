/*
 * Base of every view interface shown here: loading indicator control, toast messages and an
 * Android Context.
 */
package com.obvelix.NovelReader.mvp.view;

import android.content.Context;

public interface IBaseView {
    void showLoading();

    void showLoading(String message);

    void hideLoading();

    void showToast(String message);

    Context getContext();
}
