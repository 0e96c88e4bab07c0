/*
 * Receives a list of Authorsigned results or a failure message, on top of the IBaseView methods.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Authorsigned;

import java.util.List;

public interface AddMsgView extends IBaseView {
    void getLabelData(List<Authorsigned> list);
    void getLabelFail(String message);
}
