/*
 * Holds a message string, an empty user-info object and a data object of two strings. Unlike
 * StackHomeInfo and the other similar holders here, it has no status code field.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class TokenLogOnInfo {

    private String MSG;
    private DATABean DATA;
    private USERINFOBean USERINFO;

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

    public static class DATABean {

        /**
         * RESULT and STRRESULT have no access modifier, so other classes in this package can read
         * or write them directly, bypassing the setters.
         */
        String RESULT;
        String STRRESULT;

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
    }
}
