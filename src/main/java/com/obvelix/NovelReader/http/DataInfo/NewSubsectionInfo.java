/*
 * Holds three strings: RESULT, DEFAULTVID and DEFAULTVNAME. Nothing ties DEFAULTVID to
 * DEFAULTVNAME, so each must be set on its own.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class NewSubsectionInfo {
    private String DEFAULTVID;
    private String DEFAULTVNAME;
    private String RESULT;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getDEFAULTVID() {
        return DEFAULTVID;
    }

    public void setDEFAULTVID(String DEFAULTVID) {
        this.DEFAULTVID = DEFAULTVID;
    }

    public String getDEFAULTVNAME() {
        return DEFAULTVNAME;
    }

    public void setDEFAULTVNAME(String DEFAULTVNAME) {
        this.DEFAULTVNAME = DEFAULTVNAME;
    }
}
