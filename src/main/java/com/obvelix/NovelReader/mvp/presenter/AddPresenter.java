/*
 * Contract to submit one book record in a single call. Its twenty-four arguments are positional,
 * so callers must keep their order.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface AddPresenter {
    void adds(String strName, int intAId, int intBqId, String strAuthor, String strTags, String strIntro, int category, int isVip, int state, int reply, String cover, int intCount, int hot, int recommend, int saveCount, int commentCount, int score, int readCount, long gmtCreate, long gmtModified, String keywords,
              int flag, String category2, int state1);
}
