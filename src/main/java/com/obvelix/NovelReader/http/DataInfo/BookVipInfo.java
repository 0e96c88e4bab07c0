/*
 * Holds one response as a tree of plain objects: an int, a String, an empty USERINFOBean and a
 * DATABean of text fields. Reading goes from the top down, calling getDATA() first and then a
 * DATABean getter. No constructor or method fills anything in, so each level must be checked for
 * null before going deeper. No method validates, converts or copies a value, and every getter
 * returns exactly what the matching setter last stored.
 */
package com.obvelix.NovelReader.http.DataInfo;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with RETCODE at 0 and
 * the other three fields null; a stored 0 therefore cannot be told apart from a value that was
 * never set.
 */
public class BookVipInfo {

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

    /**
     * Returns null until setDATA is called, so a chained call such as getDATA().getBID() throws
     * NullPointerException on an instance whose DATA was never filled.
     */
    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Declares no fields or methods, so an instance carries no data; getUSERINFO only tells a
     * caller whether an instance was set.
     */
    public static class USERINFOBean {
    }

    /**
     * All 18 fields are Strings, including those whose names begin with IS. Callers therefore
     * compare those values as text and parse any number they need. They must also allow for null,
     * because nothing assigns a default.
     */
    public static class DATABean {

        private String ISHOLIDAY;
        private String HOLIDAYTAG;
        private String HOLIDAYINFO;
        private String DSB;
        private String RMB;
        private String ISFREE;
        private String SALETYPE;
        private String ISBOUGHT;
        private String UTB;
        private String UFL;
        private String BID;
        private String BNAME;
        private String VNAME;
        private String CNAME;
        private String WORDNUM;
        private String CAMOUNT;
        private String CPRICE;
        private String CTXT;

        /**
         * Returns the text as stored; a null here means either that the setter was never called or
         * that it was called with null, and the two cases look the same.
         */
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

        public String getBID() {
            return BID;
        }

        public void setBID(String BID) {
            this.BID = BID;
        }

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getVNAME() {
            return VNAME;
        }

        public void setVNAME(String VNAME) {
            this.VNAME = VNAME;
        }

        public String getCNAME() {
            return CNAME;
        }

        public void setCNAME(String CNAME) {
            this.CNAME = CNAME;
        }

        public String getWORDNUM() {
            return WORDNUM;
        }

        public void setWORDNUM(String WORDNUM) {
            this.WORDNUM = WORDNUM;
        }

        public String getCAMOUNT() {
            return CAMOUNT;
        }

        public void setCAMOUNT(String CAMOUNT) {
            this.CAMOUNT = CAMOUNT;
        }

        public String getCPRICE() {
            return CPRICE;
        }

        public void setCPRICE(String CPRICE) {
            this.CPRICE = CPRICE;
        }

        public String getCTXT() {
            return CTXT;
        }

        public void setCTXT(String CTXT) {
            this.CTXT = CTXT;
        }
    }
}
