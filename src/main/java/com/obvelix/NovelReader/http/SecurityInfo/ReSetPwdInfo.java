/*
 * Holds a record of an int status code, a message, a user block of two Strings and three ints, and
 * a data block with a single UID String. All access is plain getting and setting, with no checks.
 */
package com.obvelix.NovelReader.http.SecurityInfo;

public class ReSetPwdInfo {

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

        private String NICENAME;
        /**
         * USERID is an int while DATA's UID is a String, so comparing the two needs an explicit
         * conversion.
         */
        private int USERID;
        private int MEMBERCLASS;
        private int ISTOKEN;
        /**
         * Null until set; the setter accepts any String, including an empty one, without checks.
         */
        private String TOKEN;

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public String getNICENAME() {
            return NICENAME;
        }

        public void setNICENAME(String NICENAME) {
            this.NICENAME = NICENAME;
        }

        public int getMEMBERCLASS() {
            return MEMBERCLASS;
        }

        public void setMEMBERCLASS(int MEMBERCLASS) {
            this.MEMBERCLASS = MEMBERCLASS;
        }

        public int getISTOKEN() {
            return ISTOKEN;
        }

        public void setISTOKEN(int ISTOKEN) {
            this.ISTOKEN = ISTOKEN;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }
    }

    /**
     * Static nested type, so it can be built alone and attached through setDATA; getDATA returns
     * null until then.
     */
    public static class DATABean {

        private String UID;

        public String getUID() {
            return UID;
        }

        /**
         * Stores the given String as is, so passing null clears the value.
         */
        public void setUID(String UID) {
            this.UID = UID;
        }

    }
}
