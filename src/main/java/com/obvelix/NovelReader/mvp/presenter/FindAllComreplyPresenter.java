/*
 * Contract to fetch all replies under one comment id. It has the same signature as the
 * AddOnesPresenter method.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface FindAllComreplyPresenter {
    void findAllComreply(int intCId);
}
