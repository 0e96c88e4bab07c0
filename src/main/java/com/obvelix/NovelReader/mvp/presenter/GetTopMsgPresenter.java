/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface GetTopMsgPresenter {
}
