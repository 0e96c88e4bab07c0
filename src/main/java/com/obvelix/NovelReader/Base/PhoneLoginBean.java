/*
 * Holds a reply of result code, message, user-info block and a DATABean with a single UID, each
 * read and written through plain accessors. Its fields match FindCodeBean and GetPhoneBean apart
 * from the data block. The nested types are still separate classes, so values move between these
 * beans only by copying field by field.
 */
package com.obvelix.NovelReader.Base;

public class PhoneLoginBean {

    private USERINFOBean USERINFO;
    private String MSG;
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
        /**
         * Null until set; the bean keeps whatever string it is given without checking it.
         */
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

    public static class DATABean {

        /**
         * A String even though USERINFOBean.USERID is an int; null until setUID is called.
         */
        private String UID;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }
    }
}
