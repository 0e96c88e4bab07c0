/*
 * Wraps one USIG string with a plain getter and setter; the value is null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class USIGInfo {

    private String USIG;

    public String getUSIG() {
        return USIG;
    }

    public void setUSIG(String USIG) {
        this.USIG = USIG;
    }
}
