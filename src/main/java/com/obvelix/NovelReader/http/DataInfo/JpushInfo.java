/*
 * Pairs a KEYID string with a URLTYPE string; both start null and are only stored and returned,
 * never checked.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class JpushInfo {
    private String KEYID;
    private String URLTYPE;

    public String getKEYID() {
        return KEYID;
    }

    public void setKEYID(String KEYID) {
        this.KEYID = KEYID;
    }

    public String getURLTYPE() {
        return URLTYPE;
    }

    public void setURLTYPE(String URLTYPE) {
        this.URLTYPE = URLTYPE;
    }
}
