/*
 * Receives one Add result, or a failure message, from a presenter.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Add;

public interface AddView extends IBaseView {
    void getLabelData(Add add);
    void getLabelFail(String message);
}
