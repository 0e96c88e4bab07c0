/*
 * Pairs two String fields, uID and vCode. setUID and setVCode store their arguments as given, with
 * no checks, and the getters return them.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class CheckPhoneInfo {

    private String uID;
    private String vCode;

    public String getUID() {
        return uID;
    }

    public void setUID(String userName) {
        this.uID = userName;
    }

    public String getVCode() {
        return vCode;
    }

    public void setVCode(String userPassword) {
        this.vCode = userPassword;
    }

}
