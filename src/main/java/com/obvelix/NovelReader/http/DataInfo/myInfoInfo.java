/*
 * Holds a record of an int status code, a message, an empty user block and a data block of seven
 * Strings. The getters and setters only store and return values. Every field in DATA, including
 * UID and the count-like RESTNUM and RESTFLQ, is raw text that starts null.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class myInfoInfo {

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
     * Static, so it can be created alone and attached through setDATA; the outer object holds only
     * that reference.
     */
    public static class DATABean {

        private String UNAME;
        private String RESTFLQ;
        private String FLDATE;
        private String MEMBER;
        private String RESTNUM;
        /**
         * The getter and setter use the same PORTAITURL form as the field, so any code that relies
         * on the name must match it exactly.
         */
        private String PORTAITURL;
        private String UID;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }

        public String getMEMBER() {
            return MEMBER;
        }

        public void setMEMBER(String MEMBER) {
            this.MEMBER = MEMBER;
        }

        public String getPORTAITURL() {
            return PORTAITURL;
        }

        public void setPORTAITURL(String PORTAITURL) {
            this.PORTAITURL = PORTAITURL;
        }

        public String getRESTNUM() {
            return RESTNUM;
        }

        public void setRESTNUM(String RESTNUM) {
            this.RESTNUM = RESTNUM;
        }


        public String getRESTFLQ() {
            return RESTFLQ;
        }

        public void setRESTFLQ(String RESTFLQ) {
            this.RESTFLQ = RESTFLQ;
        }

        public String getFLDATE() {
            return FLDATE;
        }

        public void setFLDATE(String FLDATE) {
            this.FLDATE = FLDATE;
        }
    }
}
