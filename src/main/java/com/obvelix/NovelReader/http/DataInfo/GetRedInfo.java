/*
 * Holds a LOGIN string, two int counters HBNUM and HBSUM, and a list of HBDETAILBean entries, each
 * a flat set of ten string fields. Each member is a plain field with a getter and a setter.
 * Nothing here checks or links the values, so whether HBNUM agrees with the size of HBDETAIL
 * depends entirely on the code that fills the object.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class GetRedInfo {
    private String LOGIN;
    /**
     * An int, so it reads 0 rather than null when never set, and a caller cannot tell an unset
     * count from a real zero; HBSUM behaves the same way.
     */
    private int HBNUM;
    private int HBSUM;
    /**
     * Null until setHBDETAIL is called, so check for null before iterating. The getter returns
     * this same list object, so changes made through it show up here.
     */
    private List<HBDETAILBean> HBDETAIL;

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

    public List<HBDETAILBean> getHBDETAIL() {
        return HBDETAIL;
    }

    public void setHBDETAIL(List<HBDETAILBean> HBDETAIL) {
        this.HBDETAIL = HBDETAIL;
    }

    /**
     * Static nested class, so entries can be built without a GetRedInfo instance.
     */
    public static class HBDETAILBean {
        private String HBID;
        private String POSTTIME;
        private String SID;
        private String SNAME;
        private String BID;
        /**
         * AMOUNT is text like POSTTIME and every other field here, so any arithmetic or time
         * handling needs the caller to parse it first.
         */
        private String AMOUNT;
        private String BNAME;
        private String ATYPE;
        private String REMARK;
        private String RTYPE;

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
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

        public String getSNAME() {
            return SNAME;
        }

        public void setSNAME(String SNAME) {
            this.SNAME = SNAME;
        }

        public String getHBID() {
            return HBID;
        }

        public void setHBID(String HBID) {
            this.HBID = HBID;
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

        public String getBID() {
            return BID;
        }

        public void setBID(String BID) {
            this.BID = BID;
        }
    }
}
