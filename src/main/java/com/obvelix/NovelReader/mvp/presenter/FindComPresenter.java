/*
 * Contract to load a comment by id and to add one reply addressed to toId.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface FindComPresenter {
    void findCom(int intCId);
    void addOneComReply(int toId, String mInfoI, long mTimestampI, int fromId, String fromName, int ownerId, String remark);
}
