/*
 * Holds two strings, RESULT and LOGIN, through plain accessors; both read as null until set, and
 * neither is checked.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class AuthorApplyInfo {

    private String RESULT;
    private String LOGIN;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
