/*
 * Contract to update one record by id; its nine arguments mix date, week, id and status values.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface UpdateByidPresenter {
    void updateById(String strDate, String strWeeks, int intBId, int intBNumber, String strBook, int intAId, int exits, int type, int status);
}
