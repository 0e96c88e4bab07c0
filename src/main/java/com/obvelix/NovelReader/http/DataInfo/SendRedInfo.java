/*
 * Holds a LOGIN string, two int totals and a list of HBLISTBean records, each made of eleven
 * String fields. There is no behaviour beyond the accessors. The list starts null and is kept by
 * reference. The int totals and the per-record Strings are independent values: nothing here
 * computes one from the other or checks that they agree.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SendRedInfo {

    private String LOGIN;
    /**
     * HBNUM and HBSUM are primitive ints, so when unset they read as 0. An unset total cannot be
     * told apart from a real zero.
     */
    private int HBNUM;
    private int HBSUM;
    private List<HBLISTBean> HBLIST;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public int getHBNUM() {
        return HBNUM;
    }

    public void setHBNUM(int HBNUM) {
        this.HBNUM = HBNUM;
    }

    public int getHBSUM() {
        return HBSUM;
    }

    public void setHBSUM(int HBSUM) {
        this.HBSUM = HBSUM;
    }

    public List<HBLISTBean> getHBLIST() {
        return HBLIST;
    }

    public void setHBLIST(List<HBLISTBean> HBLIST) {
        this.HBLIST = HBLIST;
    }

    /**
     * A separate type from the other HBLISTBean classes in this package, and it has the most
     * fields. It adds POSTTIME, HBSUM, RETURNSTATE and ATYPE, so it cannot stand in for those
     * other types.
     */
    public static class HBLISTBean {

        private String BNAME;
        private String HBID;
        private String RTYPE;
        private String REMARK;
        private String POSTTIME;
        private String BID;
        private String HBSTATE;
        /**
         * This HBSUM is a String, unlike the int HBSUM on the outer class. Adding the per-record
         * values means parsing each one, and nothing makes their total equal the outer field. For
         * example, records holding "3" and "2" total 5 only after Integer.parseInt, and the outer
         * HBSUM may still hold another number.
         */
        private String HBSUM;
        /**
         * RETURNSTATE, HBSTATE and ISAUTHOR are raw Strings with no fixed values. Unset ones read
         * as null.
         */
        private String RETURNSTATE;
        private String ISAUTHOR;
        private String ATYPE;

        public String getHBSUM() {
            return HBSUM;
        }

        public void setHBSUM(String HBSUM) {
            this.HBSUM = HBSUM;
        }

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getATYPE() {
            return ATYPE;
        }

        public void setATYPE(String ATYPE) {
            this.ATYPE = ATYPE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public String getRTYPE() {
            return RTYPE;
        }

        public void setRTYPE(String RTYPE) {
            this.RTYPE = RTYPE;
        }

        public String getHBID() {
            return HBID;
        }

        public void setHBID(String HBID) {
            this.HBID = HBID;
        }

        public String getRETURNSTATE() {
            return RETURNSTATE;
        }

        public void setRETURNSTATE(String RETURNSTATE) {
            this.RETURNSTATE = RETURNSTATE;
        }

        public String getISAUTHOR() {
            return ISAUTHOR;
        }

        public void setISAUTHOR(String ISAUTHOR) {
            this.ISAUTHOR = ISAUTHOR;
        }

        public String getPOSTTIME() {
            return POSTTIME;
        }

        public void setPOSTTIME(String POSTTIME) {
            this.POSTTIME = POSTTIME;
        }

        public String getHBSTATE() {
            return HBSTATE;
        }

        public void setHBSTATE(String HBSTATE) {
            this.HBSTATE = HBSTATE;
        }

        public String getBID() {
            return BID;
        }

        public void setBID(String BID) {
            this.BID = BID;
        }
    }
}
