/*
 * Receives one Test result or a failure message; TestImpl holds one but calls neither.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Pagetableinfo.Test;

public interface TestViewtest extends IBaseView {
    void getLabelData(Test setfile);
    void getLabelFail(String message);
}
