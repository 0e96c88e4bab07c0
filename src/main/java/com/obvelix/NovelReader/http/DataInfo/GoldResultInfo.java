/*
 * Holds five string fields (RESULT, MSG, MEMNUM, ALLCOIN and RESTCOIN), each with a getter and
 * setter and no other logic.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class GoldResultInfo {

    private String RESULT;
    private String MSG;
    private String MEMNUM;
    /**
     * ALLCOIN and RESTCOIN are stored separately and as text; nothing here relates them to each
     * other or parses either one.
     */
    private String ALLCOIN;
    private String RESTCOIN;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getMEMNUM() {
        return MEMNUM;
    }

    public void setMEMNUM(String MEMNUM) {
        this.MEMNUM = MEMNUM;
    }

    public String getALLCOIN() {
        return ALLCOIN;
    }

    public void setALLCOIN(String ALLCOIN) {
        this.ALLCOIN = ALLCOIN;
    }

    public String getRESTCOIN() {
        return RESTCOIN;
    }

    public void setRESTCOIN(String RESTCOIN) {
        this.RESTCOIN = RESTCOIN;
    }
}
