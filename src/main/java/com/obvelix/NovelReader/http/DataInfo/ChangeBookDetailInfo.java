/*
 * Carries one String field, which stays null until setRESULT stores a value.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class ChangeBookDetailInfo {
    private String RESULT;
    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String value) {
        this.RESULT = value;
    }

}
