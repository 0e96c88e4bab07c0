/*
 * Holds a list of BOOKINFOBean records, each a flat set of ten String fields reached through
 * getBOOKINFO() and then per-item getters. Nothing converts or checks the values; every field is
 * text exactly as set, and every reference, the list included, starts as null.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CartoonistsDetailInfo {
    private List<BOOKINFOBean> BOOKINFO;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this object. A null return means no list was ever set, which callers must tell apart from an
     * empty list.
     */
    public List<BOOKINFOBean> getBOOKINFO() {
        return BOOKINFO;
    }

    public void setBOOKINFO(List<BOOKINFOBean> BOOKINFO) {
        this.BOOKINFO = BOOKINFO;
    }

    /**
     * All ten fields are Strings, so a caller testing ISVIPBOOK or BSTATE compares text. It must
     * also handle null, since no default is assigned.
     */
    public static class BOOKINFOBean {

        private String PICAUTHOR;
        private String BNAME;
        private String AUDITINFO;
        private String ISVIPBOOK;
        private String BTAGA;
        private String BSTATE;
        private String BTAGB;
        private String TXTAUTHOR;
        private String BINTRO;
        private String CTYPE;

        public String getPICAUTHOR() {
            return PICAUTHOR;
        }

        public void setPICAUTHOR(String PICAUTHOR) {
            this.PICAUTHOR = PICAUTHOR;
        }

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getAUDITINFO() {
            return AUDITINFO;
        }

        public void setAUDITINFO(String AUDITINFO) {
            this.AUDITINFO = AUDITINFO;
        }

        public String getISVIPBOOK() {
            return ISVIPBOOK;
        }

        public void setISVIPBOOK(String ISVIPBOOK) {
            this.ISVIPBOOK = ISVIPBOOK;
        }

        public String getBTAGA() {
            return BTAGA;
        }

        public void setBTAGA(String BTAGA) {
            this.BTAGA = BTAGA;
        }

        public String getBSTATE() {
            return BSTATE;
        }

        public void setBSTATE(String BSTATE) {
            this.BSTATE = BSTATE;
        }

        public String getBTAGB() {
            return BTAGB;
        }

        public void setBTAGB(String BTAGB) {
            this.BTAGB = BTAGB;
        }

        public String getTXTAUTHOR() {
            return TXTAUTHOR;
        }

        public void setTXTAUTHOR(String TXTAUTHOR) {
            this.TXTAUTHOR = TXTAUTHOR;
        }

        public String getBINTRO() {
            return BINTRO;
        }

        public void setBINTRO(String BINTRO) {
            this.BINTRO = BINTRO;
        }

        public String getCTYPE() {
            return CTYPE;
        }

        public void setCTYPE(String CTYPE) {
            this.CTYPE = CTYPE;
        }
    }
}
