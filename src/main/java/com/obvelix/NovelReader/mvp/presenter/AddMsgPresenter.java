/*
 * Contract to submit an author's book details: id, name, author, tags, intro and cover URL.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface AddMsgPresenter {
    void authorsigned(int intAId, String strName, String strAuthor, String strTags, String strIntro, String strCoverUrl);
}
