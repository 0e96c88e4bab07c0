/*
 * Holds a list of PUBINFOBean records, each with six String fields, behind getters and setters
 * that store and return values unchanged.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class ChapterEditInfo {
    private List<PUBINFOBean> PUBINFO;

    public List<PUBINFOBean> getPUBINFO() {
        return PUBINFO;
    }

    /**
     * Keeps the same list object the caller passes, so the holder and the caller share any later
     * changes to it.
     */
    public void setPUBINFO(List<PUBINFOBean> PUBINFO) {
        this.PUBINFO = PUBINFO;
    }

    /**
     * ISEDIT and ISDEL are Strings like every other field here. A caller testing them compares
     * text and must allow for null, since no value is set by default.
     */
    public static class PUBINFOBean {

        private String CCONTENT;
        private String AWORD;
        private String CNAME;
        private String CSTATE;
        private String ISEDIT;
        private String ISDEL;

        public String getCCONTENT() {
            return CCONTENT;
        }

        public void setCCONTENT(String CCONTENT) {
            this.CCONTENT = CCONTENT;
        }

        public String getAWORD() {
            return AWORD;
        }

        public void setAWORD(String AWORD) {
            this.AWORD = AWORD;
        }

        public String getCNAME() {
            return CNAME;
        }

        public void setCNAME(String CNAME) {
            this.CNAME = CNAME;
        }

        public String getCSTATE() {
            return CSTATE;
        }

        public void setCSTATE(String CSTATE) {
            this.CSTATE = CSTATE;
        }

        public String getISEDIT() {
            return ISEDIT;
        }

        public void setISEDIT(String ISEDIT) {
            this.ISEDIT = ISEDIT;
        }

        public String getISDEL() {
            return ISDEL;
        }

        public void setISDEL(String ISDEL) {
            this.ISDEL = ISDEL;
        }
    }
}
