/*
 * Holds a reply with a result code, a message, a user-info block and a DATABean carrying UNAME,
 * STATE and UID, all exposed through plain getters and setters with no checks. The UID here is a
 * String while USERINFOBean.USERID is an int, so comparing the two needs one of them converted
 * first.
 */
package com.obvelix.NovelReader.Base;

public class GetPhoneBean {

    private USERINFOBean USERINFO;
    private String MSG;
    /**
     * Reads 0 until set, like the other int fields, while the object fields read null.
     */
    private int RETCODE;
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
        private int USERID;
        private int MEMBERCLASS;
        private String TOKEN;
        private int ISTOKEN;

        public String getNICENAME() {
            return NICENAME;
        }

        public void setNICENAME(String NICENAME) {
            this.NICENAME = NICENAME;
        }

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public int getMEMBERCLASS() {
            return MEMBERCLASS;
        }

        public void setMEMBERCLASS(int MEMBERCLASS) {
            this.MEMBERCLASS = MEMBERCLASS;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }

        public int getISTOKEN() {
            return ISTOKEN;
        }

        public void setISTOKEN(int ISTOKEN) {
            this.ISTOKEN = ISTOKEN;
        }
    }

    /**
     * Each field is null until its setter runs, so getSTATE and getUID can return null for a bean
     * that was never filled.
     */
    public static class DATABean {

        private String UNAME;
        /**
         * A String, not a number, so compare it with equals rather than ==.
         */
        private String STATE;
        private String UID;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }
    }
}
