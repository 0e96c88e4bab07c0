/*
 * Contract to post one comment and to fetch the replies for a comment id.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface AddOnesPresenter {
    void addComment(String content, long createTime, int fromId, String fromName, int ownerId);
    void findAllComreply(int intCId);
}
