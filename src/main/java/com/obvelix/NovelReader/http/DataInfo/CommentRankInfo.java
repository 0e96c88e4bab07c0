/*
 * Holds a list of BOOKDPBean records, each with eight String fields, set and read only through
 * accessors that store and return values unchanged.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CommentRankInfo {
    private List<BOOKDPBean> BOOKDP;

    /**
     * Returns the list reference itself, which is null until setBOOKDP runs, so a loop over it
     * needs a null check first.
     */
    public List<BOOKDPBean> getBOOKDP() {
        return BOOKDP;
    }

    public void setBOOKDP(List<BOOKDPBean> BOOKDP) {
        this.BOOKDP = BOOKDP;
    }

    /**
     * FAVNUM and DPSTAR are Strings, so sorting records by them as text puts "9" after "10". For
     * numeric order, parse them to int first, and expect NumberFormatException on null or
     * non-digit text.
     */
    public static class BOOKDPBean {

        private String DPID;
        private String DPTITLE;
        private String DPSTAR;
        private String UID;
        private String UNAME;
        private String POSTCONTENT;
        private String FAVNUM;
        private String ISCONTENT;
        public String getFAVNUM() {
            return FAVNUM;
        }

        public void setFAVNUM(String value) {
            this.FAVNUM = value;
        }

        public String getISCONTENT() {
            return ISCONTENT;
        }

        public void setISCONTENT(String value) {
            this.ISCONTENT = value;
        }
        public String getDPTITLE() {
            return DPTITLE;
        }

        public void setDPTITLE(String value) {
            this.DPTITLE = value;
        }

        public String getDPSTAR() {
            return DPSTAR;
        }

        public void setDPSTAR(String value) {
            this.DPSTAR = value;
        }

        public String getPOSTCONTENT() {
            return POSTCONTENT;
        }

        public void setPOSTCONTENT(String value) {
            this.POSTCONTENT = value;
        }
        /**
         * DPID is stored as text, so two values that differ only in leading zeros, such as "07"
         * and "7", are unequal under equals.
         */
        public String getDPID() {
            return DPID;
        }

        public void setDPID(String value) {
            this.DPID = value;
        }
        public String getUID() {
            return UID;
        }

        public void setUID(String value) {
            this.UID = value;
        }
        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String value) {
            this.UNAME = value;
        }


    }
}
