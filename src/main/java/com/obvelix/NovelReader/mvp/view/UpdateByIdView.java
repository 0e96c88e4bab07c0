/*
 * Callback target of UpdateByidImpl; it gets a non-null Add or an error message.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Add;

public interface UpdateByIdView extends IBaseView {
    void getLabelData(Add setfile);
    void getLabelFail(String message);

}
