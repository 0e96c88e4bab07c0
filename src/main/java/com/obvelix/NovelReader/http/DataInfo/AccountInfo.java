/*
 * Holds a response split into a MSG string, an empty USERINFO holder and a DATA holder of four
 * string fields. Every accessor only stores or returns its field, so nothing is checked, converted
 * or copied, and any field not yet set reads as null.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class AccountInfo {

    private String MSG;
    private USERINFOBean USERINFO;
    private DATABean DATA;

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
     * Declares no fields, so an instance carries no values; the only thing a caller can learn from
     * USERINFO is whether it is null.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {

        private String RESULT;
        private String UID;
        private String MEMBER;
        private String STRRESULT;

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getMEMBER() {
            return MEMBER;
        }

        public void setMEMBER(String MEMBER) {
            this.MEMBER = MEMBER;
        }

        public String getSTRRESULT() {
            return STRRESULT;
        }

        public void setSTRRESULT(String STRRESULT) {
            this.STRRESULT = STRRESULT;
        }
    }
}
