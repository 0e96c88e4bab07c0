/*
 * Holds a record of an int status code, a message, a user block and an empty data block. The user
 * block mixes int fields, which read 0 until set, with String fields, which read null. Nothing
 * converts between the two kinds.
 */
package com.obvelix.NovelReader.http.SecurityInfo;

public class ReSetPhoneInfo {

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
     * Static nested type; setUSERINFO stores the given instance by reference, so later changes to
     * that instance show through getUSERINFO.
     */
    public static class USERINFOBean {

        private String NICENAME;
        private int USERID;
        private int MEMBERCLASS;
        /**
         * An int rather than a boolean, so callers test it by comparing numbers; before any setter
         * call it is 0.
         */
        private int ISTOKEN;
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
     * Has no fields, so a DATA value carries nothing beyond being non-null.
     */
    public static class DATABean {
    }
}
