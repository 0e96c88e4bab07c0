/*
 * Wraps a single USEX string with a getter and setter; it stays null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class GetSexInfo {

    private String USEX;

    public String getUSEX() {
        return USEX;
    }

    public void setUSEX(String USEX) {
        this.USEX = USEX;
    }
}
