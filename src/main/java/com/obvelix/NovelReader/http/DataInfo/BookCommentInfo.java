/*
 * Carries a list of BOOKDPBean entries, each holding ten strings: the poster's UID and UNAME,
 * DPID, DPTITLE, POSTCONTENT, DPSTAR, the counts CLICKNUM and REPLYNUM, RN and ISCONTENT.
 * Accessors store and return fields unchanged, and the list getter hands back the stored list,
 * which is null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BookCommentInfo {

    private List<BOOKDPBean> BOOKDP;

    public List<BOOKDPBean> getBOOKDP() {
        return BOOKDP;
    }

    public void setBOOKDP(List<BOOKDPBean> BOOKDP) {
        this.BOOKDP = BOOKDP;
    }

    public static class BOOKDPBean {

        /**
         * ISCONTENT and DPSTAR are text, so a star value such as "4" must be parsed before any
         * arithmetic, and a flag must be compared with equals rather than ==.
         */
        private String ISCONTENT;
        private String UNAME;
        private String CLICKNUM;
        /**
         * RN is also text; ordering entries by it with String.compareTo puts "10" before "2", so
         * numeric order needs parsed values.
         */
        private String RN;
        private String DPSTAR;
        private String DPID;
        private String POSTCONTENT;
        private String UID;
        private String DPTITLE;
        /**
         * REPLYNUM and CLICKNUM are not kept in step with anything here; they hold whatever string
         * was last stored.
         */
        private String REPLYNUM;

        public String getREPLYNUM() {
            return REPLYNUM;
        }

        public void setREPLYNUM(String REPLYNUM) {
            this.REPLYNUM = REPLYNUM;
        }

        public String getISCONTENT() {
            return ISCONTENT;
        }

        public void setISCONTENT(String ISCONTENT) {
            this.ISCONTENT = ISCONTENT;
        }

        public String getDPTITLE() {
            return DPTITLE;
        }

        public void setDPTITLE(String DPTITLE) {
            this.DPTITLE = DPTITLE;
        }

        public String getDPSTAR() {
            return DPSTAR;
        }

        public void setDPSTAR(String DPSTAR) {
            this.DPSTAR = DPSTAR;
        }

        public String getPOSTCONTENT() {
            return POSTCONTENT;
        }

        public void setPOSTCONTENT(String POSTCONTENT) {
            this.POSTCONTENT = POSTCONTENT;
        }

        public String getDPID() {
            return DPID;
        }

        public void setDPID(String DPID) {
            this.DPID = DPID;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }

        public String getCLICKNUM() {
            return CLICKNUM;
        }

        public void setCLICKNUM(String CLICKNUM) {
            this.CLICKNUM = CLICKNUM;
        }

        public String getRN() {
            return RN;
        }

        public void setRN(String RN) {
            this.RN = RN;
        }
    }
}
