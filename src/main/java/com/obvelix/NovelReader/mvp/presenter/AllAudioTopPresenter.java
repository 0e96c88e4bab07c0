/*
 * Contract for two fetches: a list keyed by one int, and a parameterless top-message query.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface AllAudioTopPresenter {
    void allAudioTop(int intIZizi);
    void getTopMsg();

}
