/*
 * Receives a list of Boutiqueinfo items, or a failure message, from a presenter.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.Pagetableinfo.Boutiqueinfo;

import java.util.List;

public interface BoutiView extends IBaseView {
    void getLabelData(List<Boutiqueinfo> setfile);
    void getLabelFail(String message);
}
