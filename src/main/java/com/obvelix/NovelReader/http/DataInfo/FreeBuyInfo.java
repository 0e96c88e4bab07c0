/*
 * Wraps a result made of an int RETCODE, a MSG string, a USERINFO bean with no fields and a DATA
 * bean of six String values. Every value goes through a plain getter and setter with no checks.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class FreeBuyInfo {
    /**
     * RETCODE is a primitive int, so it reads 0 on a fresh instance and can never be null, unlike
     * MSG, USERINFO and DATA.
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

    /**
     * Declares no fields, so an instance carries no data; it only gives USERINFO a type.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {
        /**
         * PRICENUM, COSTSUM and the ISFREE and ISDISCOUNT flags are all Strings, so any arithmetic
         * or true/false test needs parsing by the caller, who must also handle null.
         */
        private String PRICENUM;
        private String SUBSCRIBE;
        private String UTB;
        private String COSTSUM;
        private String ISFREE;
        private String ISDISCOUNT;

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        public String getISDISCOUNT() {
            return ISDISCOUNT;
        }

        public void setISDISCOUNT(String ISDISCOUNT) {
            this.ISDISCOUNT = ISDISCOUNT;
        }

        public String getSUBSCRIBE() {
            return SUBSCRIBE;
        }

        public void setSUBSCRIBE(String SUBSCRIBE) {
            this.SUBSCRIBE = SUBSCRIBE;
        }

        public String getUTB() {
            return UTB;
        }

        public void setUTB(String UTB) {
            this.UTB = UTB;
        }

        public String getPRICENUM() {
            return PRICENUM;
        }

        public void setPRICENUM(String PRICENUM) {
            this.PRICENUM = PRICENUM;
        }

        public String getCOSTSUM() {
            return COSTSUM;
        }

        public void setCOSTSUM(String COSTSUM) {
            this.COSTSUM = COSTSUM;
        }
    }
}
