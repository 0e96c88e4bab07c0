/*
 * Holds eight independent string fields, each with a getter and setter and no other logic. No
 * field is derived from another and none is checked, so values that belong together, such as SID
 * and SNAME, agree only if the code that sets them keeps them so.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class GiftResultInfo {
    private String LOGIN;
    /**
     * RESULT is a string, so callers compare it as text rather than as a number.
     */
    private String RESULT;
    private String SID;
    private String SNAME;
    private String RID;
    private String RNAME;
    private String GNAME;
    /**
     * GCOST is text too, so turning it into a number is left to the caller.
     */
    private String GCOST;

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

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getSNAME() {
        return SNAME;
    }

    public void setSNAME(String SNAME) {
        this.SNAME = SNAME;
    }

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getRNAME() {
        return RNAME;
    }

    public void setRNAME(String RNAME) {
        this.RNAME = RNAME;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public String getGCOST() {
        return GCOST;
    }

    public void setGCOST(String GCOST) {
        this.GCOST = GCOST;
    }
}
