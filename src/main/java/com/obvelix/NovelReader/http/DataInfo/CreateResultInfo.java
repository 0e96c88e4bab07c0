/*
 * Holds five strings under the keys in the sample above them: a RESULT flag, an id and name under
 * BID and BNAME, and a second id and name under DEFAULTVID and DEFAULTVNAME.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class CreateResultInfo {


    /**
     * RESULT : 0
     * BID : 14012517157
     * BNAME : 新书测试
     * DEFAULTVID : 33347445
     * DEFAULTVNAME : 卷1
     */

    private String RESULT;
    /**
     * Keeping BID as a String lets an id like the sample's 14012517157 fit, since that value
     * exceeds the int maximum of 2147483647. Integer.parseInt on it throws NumberFormatException,
     * while Long.parseLong does not.
     */
    private String BID;
    private String BNAME;
    private String DEFAULTVID;
    private String DEFAULTVNAME;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getBID() {
        return BID;
    }

    public void setBID(String BID) {
        this.BID = BID;
    }

    public String getBNAME() {
        return BNAME;
    }

    public void setBNAME(String BNAME) {
        this.BNAME = BNAME;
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
