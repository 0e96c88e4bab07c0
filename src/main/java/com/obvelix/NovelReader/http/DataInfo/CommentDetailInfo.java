/*
 * Holds two String fields and two lists: DPINFO of DPINFOBean records and DPLIST of DPLISTBean
 * records. DPINFO is a List even though each item carries a whole record, so a caller wanting one
 * record must check the list for null and for size before calling get(0). Both nested types have
 * their own UID and UNAME fields, and nothing here ties a DPLISTBean to a DPINFOBean.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CommentDetailInfo {

    /**
     * ISFAV and ISPRAISE are Strings, so a caller compares them as text; null means the setter was
     * never called.
     */
    private String ISFAV;
    private String ISPRAISE;
    private List<DPINFOBean> DPINFO;
    private List<DPLISTBean> DPLIST;

    public String getISFAV() {
        return ISFAV;
    }

    public void setISFAV(String value) {
        this.ISFAV = value;
    }

    public String getISPRAISE() {
        return ISPRAISE;
    }

    public void setISPRAISE(String value) {
        this.ISPRAISE = value;
    }

    public List<DPINFOBean> getDPINFO() {
        return DPINFO;
    }

    public void setDPINFO(List<DPINFOBean> DPINFO) {
        this.DPINFO = DPINFO;
    }

    /**
     * Returns the stored list itself, so a caller that appends to it changes this object; it is
     * null until setDPLIST runs.
     */
    public List<DPLISTBean> getDPLIST() {
        return DPLIST;
    }

    public void setDPLIST(List<DPLISTBean> DPLIST) {
        this.DPLIST = DPLIST;
    }

    /**
     * REPLYNUM is a String, so using it as a number needs parsing. For example, "12" becomes 12
     * through Integer.parseInt, while null or empty text throws NumberFormatException.
     */
    public static class DPINFOBean {

        private String BID;
        private String BNAME;
        private String DPTITLE;
        private String DPSTAR;
        private String UID;
        private String UNAME;
        private String REPLYNUM;
        private String ISCONTENT;
        private String USIGN;
        public String getREPLYNUM() {
            return REPLYNUM;
        }

        public void setREPLYNUM(String value) {
            this.REPLYNUM = value;
        }

        public String getISCONTENT() {
            return ISCONTENT;
        }

        public void setISCONTENT(String value) {
            this.ISCONTENT = value;
        }
        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String value) {
            this.BNAME = value;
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
        public String getBID() {
            return BID;
        }

        public void setBID(String BID) {
            this.BID = BID;
        }

        public String getUSIGN() {
            return USIGN;
        }

        public void setUSIGN(String value) {
            this.USIGN = value;
        }
    }

    /**
     * Each DPLISTBean carries its own UID and UNAME, separate from those in DPINFOBean, so any
     * match between the two is one the caller makes.
     */
    public static class DPLISTBean {

        private String POSTCONTENT;
        private String POSTTIME;
        private String UID;
        private String UNAME;
        private String VIEWCLASS;

        public String getPOSTCONTENT() {
            return POSTCONTENT;
        }

        public void setPOSTCONTENT(String POSTCONTENT) {
            this.POSTCONTENT = POSTCONTENT;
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

        public String getVIEWCLASS() {
            return VIEWCLASS;
        }

        public void setVIEWCLASS(String VIEWCLASS) {
            this.VIEWCLASS = VIEWCLASS;
        }

        public String getPOSTTIME() {
            return POSTTIME;
        }

        /**
         * Stores the argument as given with no format check, so whatever text arrives is what
         * getPOSTTIME returns.
         */
        public void setPOSTTIME(String value) {
            this.POSTTIME = value;
        }
    }
}
