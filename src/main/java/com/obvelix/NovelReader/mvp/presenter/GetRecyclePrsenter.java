/*
 * Contract for one paged request taking an id, a page number and an intIZizi value.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface GetRecyclePrsenter {
    void getRecycle(int intnId, int intIPage, int intIZizi);

}
