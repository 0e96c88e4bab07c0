/*
 * Pairs a LOGIN string with a single USERTAGS string; the tags stay one string here, so any
 * splitting into parts is up to the caller.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class JpushTagInfo {
    private String LOGIN;
    private String USERTAGS;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getUSERTAGS() {
        return USERTAGS;
    }

    public void setUSERTAGS(String USERTAGS) {
        this.USERTAGS = USERTAGS;
    }
}
