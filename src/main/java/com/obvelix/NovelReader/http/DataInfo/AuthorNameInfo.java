/*
 * Holds STATE and LOGIN strings behind plain accessors that store and return them unchanged; both
 * start as null.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class AuthorNameInfo {

    private String STATE;
    private String LOGIN;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }
}
