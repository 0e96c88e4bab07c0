/*
 * Contract to select a single record by the integer i_id.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface SelectByAudPresenter {
    void selectById(int i_id);
}
