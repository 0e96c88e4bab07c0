/*
 * Contract with one argument-free void method, selecttAll, whose results must come back by
 * callback.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface SelecttAllPresenter {
    void selecttAll();
}
