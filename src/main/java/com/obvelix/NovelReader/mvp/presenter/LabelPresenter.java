/*
 * Contract to check a label name, attach a label to an id, and delete one label.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface LabelPresenter {
    void checkthelabel(String strbQName);
   void addLabels(int intAId, int intBqId, String strbQName);

   void deleteLabelById(int intBId, int intBqId);
}
