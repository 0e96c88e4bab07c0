/*
 * Holds a record of an int status code, a message, an empty user block and a data block of two
 * Strings. All of them are reached only through plain getters and setters.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class addDayFuliInfo {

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

    /**
     * Has no fields, so a USERINFO instance holds nothing beyond being non-null.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {

        private String STRRESULT;
        private String RESULT;

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getSTRRESULT() {
            return STRRESULT;
        }

        /**
         * Writes STRRESULT even though the parameter is spelled strRESULT, since Java names are
         * case-sensitive and these are two distinct identifiers.
         */
        public void setSTRRESULT(String strRESULT) {
            this.STRRESULT = strRESULT;
        }
    }
}
