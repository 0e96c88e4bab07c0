/*
 * Holds a record of an int status code, a message, an empty user block and a data block of six
 * Strings. Every value is stored and returned exactly as set, with no parsing or checks.
 * Count-like fields such as GIFTNUM and GOTNUM therefore stay text and start null.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class addDaySignSignInfo {

    /**
     * Primitive int, so it reads 0 until set and is never null.
     */
    private int RETCODE;
    private String MSG;
    private USERINFOBean USERINFO;
    private DATABean DATA;

    public int getRETCODE() {
        return RETCODE;
    }

    public void setRETCODE(int RETCODE) {
        this.RETCODE = RETCODE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public USERINFOBean getUSERINFO() {
        return USERINFO;
    }

    public void setUSERINFO(USERINFOBean USERINFO) {
        this.USERINFO = USERINFO;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public static class USERINFOBean {
    }

    /**
     * Static nested type, so it can be built without an addDaySignSignInfo instance and assigned
     * through setDATA.
     */
    public static class DATABean {

        private String STRRESULT;
        private String RESULT;
        private String GOTREMARK;
        /**
         * The name suggests a count but the type is String, so any arithmetic needs a parse, which
         * throws NumberFormatException on null or non-numeric text.
         */
        private String GIFTNUM;
        private String GOTNUM;
        /**
         * DOUBLE is valid as a field name because identifiers are case-sensitive and it is not a
         * keyword.
         */
        private String DOUBLE;

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getSTRRESULT() {
            return STRRESULT;
        }

        public void setSTRRESULT(String STRRESULT) {
            this.STRRESULT = STRRESULT;
        }

        public String getGOTREMARK() {
            return GOTREMARK;
        }

        public void setGOTREMARK(String GOTREMARK) {
            this.GOTREMARK = GOTREMARK;
        }

        public String getGIFTNUM() {
            return GIFTNUM;
        }

        public void setGIFTNUM(String GIFTNUM) {
            this.GIFTNUM = GIFTNUM;
        }

        public String getGOTNUM() {
            return GOTNUM;
        }

        public void setGOTNUM(String GOTNUM) {
            this.GOTNUM = GOTNUM;
        }

        public String getDOUBLE() {
            return DOUBLE;
        }

        public void setDOUBLE(String DOUBLE) {
            this.DOUBLE = DOUBLE;
        }
    }
}
