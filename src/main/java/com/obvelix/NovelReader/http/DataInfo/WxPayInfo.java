/*
 * Carries five String values of a single payment record, with one getter and one setter per field
 * and no other behaviour.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class WxPayInfo {

    /**
     * There is no RETCODE or MSG here, so STATE is the only status-like value.
     */
    private String STATE;
    private String PREPAYID;
    private String NONCESTR;
    /**
     * Held as text rather than a number, so callers parse it themselves; like every field here it
     * is null until set.
     */
    private String TIMESTAMP;
    private String ORDERSIGN;

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getPREPAYID() {
        return PREPAYID;
    }

    public void setPREPAYID(String PREPAYID) {
        this.PREPAYID = PREPAYID;
    }

    public String getNONCESTR() {
        return NONCESTR;
    }

    public void setNONCESTR(String NONCESTR) {
        this.NONCESTR = NONCESTR;
    }

    public String getTIMESTAMP() {
        return TIMESTAMP;
    }

    public void setTIMESTAMP(String TIMESTAMP) {
        this.TIMESTAMP = TIMESTAMP;
    }

    public String getORDERSIGN() {
        return ORDERSIGN;
    }

    public void setORDERSIGN(String ORDERSIGN) {
        this.ORDERSIGN = ORDERSIGN;
    }
}
