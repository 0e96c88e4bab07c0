/*
 * Receives one AddVolume result, or a failure message, from a presenter.
 */
package com.obvelix.NovelReader.mvp.view;

import com.obvelix.NovelReader.UI.base.AddVolume;

public interface AddVolumeView extends IBaseView {
    void getLabelData(AddVolume add);
    void getLabelFail(String message);
}
