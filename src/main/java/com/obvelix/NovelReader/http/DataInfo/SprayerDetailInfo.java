/*
 * Holds two lists, SHEETINFO records and REPLYLIST records, each made of String fields with plain
 * accessors. Both lists are null until set and are kept by reference. SHEETINFOBean carries SID,
 * which links it to SprayerListInfo's SHEETLISTBean. Replies carry no SID, so a reply is tied to
 * its sheet only by being held in the same SprayerDetailInfo object.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SprayerDetailInfo {

    /**
     * SHEETINFO is typed as a list even when a caller wants a single entry. Check for null and for
     * an empty list before calling get(0).
     */
    private List<SHEETINFOBean> SHEETINFO;
    private List<REPLYLISTBean> REPLYLIST;

    public List<SHEETINFOBean> getSHEETINFO() {
        return SHEETINFO;
    }

    public void setSHEETINFO(List<SHEETINFOBean> SHEETINFO) {
        this.SHEETINFO = SHEETINFO;
    }

    public List<REPLYLISTBean> getREPLYLIST() {
        return REPLYLIST;
    }

    public void setREPLYLIST(List<REPLYLISTBean> REPLYLIST) {
        this.REPLYLIST = REPLYLIST;
    }

    /**
     * Has the four fields of SprayerListInfo.SHEETLISTBean plus ISURGENT, UID and UNAME. It is a
     * separate type, so converting between them is done by hand.
     */
    public static class SHEETINFOBean {

        /**
         * ISURGENT and SSTATE are raw Strings with no fixed values. What they mean is decided by
         * the reader, and unset ones read as null.
         */
        private String ISURGENT;
        private String SDESC;
        private String UID;
        private String UNAME;
        private String POSTTIME;
        private String SID;
        private String SSTATE;

        public String getSSTATE() {
            return SSTATE;
        }

        public void setSSTATE(String SSTATE) {
            this.SSTATE = SSTATE;
        }

        public String getISURGENT() {
            return ISURGENT;
        }

        public void setISURGENT(String ISURGENT) {
            this.ISURGENT = ISURGENT;
        }

        public String getSDESC() {
            return SDESC;
        }

        public void setSDESC(String SDESC) {
            this.SDESC = SDESC;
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

        public String getPOSTTIME() {
            return POSTTIME;
        }

        public void setPOSTTIME(String POSTTIME) {
            this.POSTTIME = POSTTIME;
        }

        public String getSID() {
            return SID;
        }

        public void setSID(String SID) {
            this.SID = SID;
        }
    }

    /**
     * Has no id field of its own. UID and UNAME identify who posted, and POSTTIME is a String, so
     * ordering replies by time means parsing it.
     */
    public static class REPLYLISTBean {

        private String POSTCONTENT;
        private String UID;
        private String UNAME;
        private String POSTTIME;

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

        public String getPOSTTIME() {
            return POSTTIME;
        }

        public void setPOSTTIME(String POSTTIME) {
            this.POSTTIME = POSTTIME;
        }
    }
}
