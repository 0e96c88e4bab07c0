/*
 * Holds a two-part result as two lists of flat String beans: TINFO entries, each with seven String
 * values including REPLYNUM and CANREPLY, and TPLIST entries, each with POSTCONTENT, POSTTIME,
 * UID, UNAME and VIEWCLASS. Both outer getters return the stored list reference, not a copy, so a
 * caller that changes the returned list changes this object. Either list stays null until it is
 * set.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class ForumDetailInfo {
    private List<TINFOBean> TINFO;
    private List<TPLISTBean> TPLIST;

    public List<TINFOBean> getTINFO() {
        return TINFO;
    }

    public void setTINFO(List<TINFOBean> TINFO) {
        this.TINFO = TINFO;
    }

    public List<TPLISTBean> getTPLIST() {
        return TPLIST;
    }

    public void setTPLIST(List<TPLISTBean> TPLIST) {
        this.TPLIST = TPLIST;
    }

    public static class TINFOBean {
        /**
         * REPLYNUM and CANREPLY are held as text, so a caller that needs a number or a flag must
         * parse them and handle null or non-numeric values.
         */
        private String REPLYNUM;
        private String SNAME;
        private String UID;
        private String CANREPLY;
        private String TNAME;
        private String UNAME;
        private String SID;

        public String getREPLYNUM() {
            return REPLYNUM;
        }

        public void setREPLYNUM(String REPLYNUM) {
            this.REPLYNUM = REPLYNUM;
        }

        public String getSNAME() {
            return SNAME;
        }

        public void setSNAME(String SNAME) {
            this.SNAME = SNAME;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getCANREPLY() {
            return CANREPLY;
        }

        public void setCANREPLY(String CANREPLY) {
            this.CANREPLY = CANREPLY;
        }

        public String getTNAME() {
            return TNAME;
        }

        public void setTNAME(String TNAME) {
            this.TNAME = TNAME;
        }

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }

        public String getSID() {
            return SID;
        }

        public void setSID(String SID) {
            this.SID = SID;
        }
    }

    public static class TPLISTBean {
        private String POSTCONTENT;
        /**
         * UID and UNAME here are independent of the same-named fields in TINFOBean; each bean
         * keeps its own values.
         */
        private String UID;
        private String UNAME;
        private String VIEWCLASS;

        public String getPOSTTIME() {
            return POSTTIME;
        }

        public void setPOSTTIME(String POSTTIME) {
            this.POSTTIME = POSTTIME;
        }

        /**
         * POSTTIME is declared after its accessors; field order has no effect in Java, so moving
         * it next to the other fields changes nothing.
         */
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

        public String getVIEWCLASS() {
            return VIEWCLASS;
        }

        public void setVIEWCLASS(String VIEWCLASS) {
            this.VIEWCLASS = VIEWCLASS;
        }
    }
}
