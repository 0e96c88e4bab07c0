/*
 * Callback target of SelecttAllImpl; it gets a non-null SelecttAll list or an error message after
 * hideLoading.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Classifyinfo.SelecttAll;

import java.util.List;

public interface SelecttAllView extends IBaseView {
    void getLabelData(List<SelecttAll> hotbooksListVO);

    void getLabelFail(String message);
}
