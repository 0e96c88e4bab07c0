/*
 * Holds ISSIGNED, DAYNUM and RESTDAY as Strings, plus a list of SIGNINFOBean records with four
 * String fields each. It is the flat, all-String counterpart of SignInfo.DATABean. Every field is
 * null until set, and the list is kept by reference.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SignListInfo {

    private String ISSIGNED;
    /**
     * DAYNUM is a String here, unlike the int in SignInfo.DATABean. Numeric use needs parsing and
     * a guard for null.
     */
    private String DAYNUM;
    private String RESTDAY;
    private List<SIGNINFOBean> SIGNINFO;

    public String getISSIGNED() {
        return ISSIGNED;
    }

    public void setISSIGNED(String ISSIGNED) {
        this.ISSIGNED = ISSIGNED;
    }

    public String getDAYNUM() {
        return DAYNUM;
    }

    public void setDAYNUM(String DAYNUM) {
        this.DAYNUM = DAYNUM;
    }

    public String getRESTDAY() {
        return RESTDAY;
    }

    public void setRESTDAY(String RESTDAY) {
        this.RESTDAY = RESTDAY;
    }

    public List<SIGNINFOBean> getSIGNINFO() {
        return SIGNINFO;
    }

    public void setSIGNINFO(List<SIGNINFOBean> SIGNINFO) {
        this.SIGNINFO = SIGNINFO;
    }

    /**
     * Lacks the DAY and ISGOT fields that SignInfo's SIGNINFOBean has. Code written against that
     * type cannot read those values from this one.
     */
    public static class SIGNINFOBean {
        private String NO;
        private String GIFTTYPE;
        private String GIFTNUM;
        private String DOUBLE;

        public String getNO() {
            return NO;
        }

        public void setNO(String NO) {
            this.NO = NO;
        }

        public String getGIFTTYPE() {
            return GIFTTYPE;
        }

        public void setGIFTTYPE(String GIFTTYPE) {
            this.GIFTTYPE = GIFTTYPE;
        }

        public String getGIFTNUM() {
            return GIFTNUM;
        }

        public void setGIFTNUM(String GIFTNUM) {
            this.GIFTNUM = GIFTNUM;
        }

        public String getDOUBLE() {
            return DOUBLE;
        }

        public void setDOUBLE(String DOUBLE) {
            this.DOUBLE = DOUBLE;
        }
    }
}
