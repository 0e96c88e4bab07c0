/*
 * Holds a single RESULT string, set and returned as is, and null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class DeleteCollectInfo {


    private String RESULT;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
