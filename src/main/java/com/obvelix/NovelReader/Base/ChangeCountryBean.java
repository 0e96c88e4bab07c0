/*
 * Holds one reply made of a result code, a message, a user-info block and a list of DATABean
 * entries, with a getter and setter per field and no logic. Nothing is checked or copied: setters
 * store the reference they are given and getters return that same object. A caller that changes
 * the list returned by getDATA therefore changes this bean's list too.
 */
package com.obvelix.NovelReader.Base;

import java.util.List;

public class ChangeCountryBean {

    private USERINFOBean USERINFO;
    private String MSG;
    /**
     * Stays 0 until setRETCODE is called, so a bean that was never filled reads the same as one
     * whose code was set to 0.
     */
    private int RETCODE;
    /**
     * Null, not an empty list, until setDATA is called, so check for null before looping over it.
     */
    private List<DATABean> DATA;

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

    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    /**
     * Five user fields; when unset, USERID, MEMBERCLASS and ISTOKEN read 0 and NICENAME and TOKEN
     * read null.
     */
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

    public static class DATABean {

        private String CLETTER;
        private String DCODE;
        private String CNAME;
        private String CCODE;

        public String getDCODE() {
            return DCODE;
        }

        public void setDCODE(String DCODE) {
            this.DCODE = DCODE;
        }

        public String getCLETTER() {
            return CLETTER;
        }

        public void setCLETTER(String CLETTER) {
            this.CLETTER = CLETTER;
        }

        public String getCNAME() {
            return CNAME;
        }

        public void setCNAME(String CNAME) {
            this.CNAME = CNAME;
        }

        public String getCCODE() {
            return CCODE;
        }

        public void setCCODE(String CCODE) {
            this.CCODE = CCODE;
        }
    }
}
