/*
 * Two success and failure pairs, one for Commbooks and one for Keybooks. getFinishRefresh takes a
 * boxed Boolean, so it may receive null.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Commbooks;
import com.obvelix.NovelReader.UI.base.Keybooks;

public interface CommbooksView extends IBaseView {
    void getLabelData(Commbooks hotbooksListVO);
    void getLabelFail(String message);
    void getKeyData(Keybooks hotbooksListVO);
    void getKeyFail(String message);
    void getFinishRefresh(Boolean isRefresh);

}
