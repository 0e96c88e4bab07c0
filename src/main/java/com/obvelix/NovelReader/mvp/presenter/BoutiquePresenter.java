/*
 * Contract with one argument-free void method, so any result must arrive by callback.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface BoutiquePresenter {
    void boutiqueifo();
}
