/*
 * Mirrors a response with an int RETCODE, a MSG string, an empty USERINFOBean and a DATA object
 * holding eighteen string fields. Ten of those fields have keys in the sample comment. The other
 * eight (RMB, ISFREE, ISHOLIDAY, HOLIDAYTAG, HOLIDAYINFO, FROMCID, FROMCNAME and UFL) appear in no
 * sample and stay null until set. Every DATA value, amounts and counts included, is text, so
 * callers parse what they need.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class DownloadSubInfo {


    /**
     * USERINFO : []
     * DATA : {"UTB":"25127559","FCNUM":"3","VCNUM":"3","RCNUM":"3",
     * "COSTSUM":"0","DISSUM":"0","DISCOUNT":"7.5","SALETYPE":"1","ISBOUGHT":"0","DSB":"75"}
     * RETCODE : 0
     * MSG : 请输入章节ID列表
     */

    private DATABean DATA;
    /**
     * Reads 0 when never set, equal to the sample's 0.
     */
    private int RETCODE;
    private String MSG;
    private USERINFOBean USERINFO;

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
     * No fields, so it keeps none of USERINFO.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {
        /**
         * UTB : 25127559
         * FCNUM : 3-3
         * VCNUM : 1
         * RCNUM : 136
         * COSTSUM : 0
         * DISSUM : 0
         * DISCOUNT : 7.5
         * SALETYPE : 1
         * ISBOUGHT : 0
         * DSB : 75
         */

        private String UTB;
        /**
         * FCNUM is text because it can hold a hyphenated value such as "3-3", as in the field
         * sample. Integer.parseInt("3-3") throws NumberFormatException, so split on '-' first.
         */
        private String FCNUM;
        private String VCNUM;
        /**
         * The sample values for RCNUM are plain digits, "3" and "136", which Integer.parseInt
         * accepts.
         */
        private String RCNUM;
        private String COSTSUM;
        private String DISSUM;
        /**
         * DISCOUNT holds a decimal such as "7.5". Integer.parseInt rejects it with
         * NumberFormatException, while Double.parseDouble returns 7.5.
         */
        private String DISCOUNT;
        private String SALETYPE;
        /**
         * ISBOUGHT is "0" in the samples and is never turned into a boolean here, so test it by
         * string equality.
         */
        private String ISBOUGHT;
        /**
         * DSB is "75" in both samples, a whole number that parses as an int.
         */
        private String DSB;

        /**
         * Reading any of these fields into a number must first check for null, since
         * Integer.parseInt(null) throws NumberFormatException.
         */
        private String RMB;
        private String ISFREE;
        private String ISHOLIDAY;
        private String HOLIDAYTAG;
        private String HOLIDAYINFO;

        private String FROMCID;
        private String FROMCNAME;

        private String UFL;


        public String getISHOLIDAY() {
            return ISHOLIDAY;
        }

        public void setISHOLIDAY(String ISHOLIDAY) {
            this.ISHOLIDAY = ISHOLIDAY;
        }

        public String getHOLIDAYTAG() {
            return HOLIDAYTAG;
        }

        public void setHOLIDAYTAG(String HOLIDAYTAG) {
            this.HOLIDAYTAG = HOLIDAYTAG;
        }

        public String getHOLIDAYINFO() {
            return HOLIDAYINFO;
        }

        public void setHOLIDAYINFO(String HOLIDAYINFO) {
            this.HOLIDAYINFO = HOLIDAYINFO;
        }

        public String getDSB() {
            return DSB;
        }

        public void setDSB(String DSB) {
            this.DSB = DSB;
        }

        public String getRMB() {
            return RMB;
        }

        public void setRMB(String RMB) {
            this.RMB = RMB;
        }

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        public String getSALETYPE() {
            return SALETYPE;
        }

        public void setSALETYPE(String SALETYPE) {
            this.SALETYPE = SALETYPE;
        }

        public String getISBOUGHT() {
            return ISBOUGHT;
        }

        public void setISBOUGHT(String ISBOUGHT) {
            this.ISBOUGHT = ISBOUGHT;
        }

        public String getUTB() {
            return UTB;
        }

        public void setUTB(String UTB) {
            this.UTB = UTB;
        }

        public String getUFL() {
            return UFL;
        }

        public void setUFL(String UFL) {
            this.UFL = UFL;
        }

        public String getCOSTSUM() {
            return COSTSUM;
        }

        public void setCOSTSUM(String COSTSUM) {
            this.COSTSUM = COSTSUM;
        }

        public String getDISCOUNT() {
            return DISCOUNT;
        }

        public void setDISCOUNT(String DISCOUNT) {
            this.DISCOUNT = DISCOUNT;
        }

        public String getDISSUM() {
            return DISSUM;
        }

        public void setDISSUM(String DISSUM) {
            this.DISSUM = DISSUM;
        }

        public String getFROMCID() {
            return FROMCID;
        }

        public void setFROMCID(String FROMCID) {
            this.FROMCID = FROMCID;
        }

        public String getFROMCNAME() {
            return FROMCNAME;
        }

        public void setFROMCNAME(String FROMCNAME) {
            this.FROMCNAME = FROMCNAME;
        }

        public String getFCNUM() {
            return FCNUM;
        }

        public void setFCNUM(String FCNUM) {
            this.FCNUM = FCNUM;
        }

        public String getVCNUM() {
            return VCNUM;
        }

        public void setVCNUM(String VCNUM) {
            this.VCNUM = VCNUM;
        }

        public String getRCNUM() {
            return RCNUM;
        }

        public void setRCNUM(String RCNUM) {
            this.RCNUM = RCNUM;
        }
    }
}
