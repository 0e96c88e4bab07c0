/*
 * Holds two lists of flat records, HBLIST and HBUSER, with no logic: each value goes in through
 * its setter and comes back out of its getter unchanged. Both lists are null until setHBLIST or
 * setHBUSER runs, so readers must check for null before they iterate. The two nested record types
 * both carry HBID, SID and SNAME, which lets a caller match entries across the lists. Nothing here
 * checks that those fields agree.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RedEnvelopesInfo {

    /**
     * The setter keeps the caller's list object rather than a copy, so later changes to that list
     * show through getHBLIST, and changes made through the getter show in the caller's list.
     */
    private List<HBLISTBean> HBLIST;
    private List<HBUSERBean> HBUSER;

    public List<HBLISTBean> getHBLIST() {
        return HBLIST;
    }

    public void setHBLIST(List<HBLISTBean> HBLIST) {
        this.HBLIST = HBLIST;
    }

    public List<HBUSERBean> getHBUSER() {
        return HBUSER;
    }

    public void setHBUSER(List<HBUSERBean> HBUSER) {
        this.HBUSER = HBUSER;
    }

    /**
     * A static nested type. It is a different class from the HBLISTBean types nested in
     * RedFunctionInfo and SendRedInfo, even though the simple name is the same, so code that uses
     * more than one of them must qualify it with the outer class.
     */
    public static class HBLISTBean {

        private String BNAME;
        private String REMARK;
        private String RTYPE;
        private String SNAME;
        private String HBID;
        private String STARTTIME;
        /**
         * ISAUTHOR and HBSTATE are kept as raw Strings with no fixed set of values. Any flag or
         * state meaning is decided by the code that reads them, and an unset value reads as null.
         */
        private String ISAUTHOR;
        private String HBSTATE;
        private String SID;
        private String BID;

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getSTARTTIME() {
            return STARTTIME;
        }

        public void setSTARTTIME(String STARTTIME) {
            this.STARTTIME = STARTTIME;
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

        public String getISAUTHOR() {
            return ISAUTHOR;
        }

        public void setISAUTHOR(String ISAUTHOR) {
            this.ISAUTHOR = ISAUTHOR;
        }

        public String getHBSTATE() {
            return HBSTATE;
        }

        public void setHBSTATE(String HBSTATE) {
            this.HBSTATE = HBSTATE;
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

    /**
     * Every field is a String, AMOUNT included. Any arithmetic on AMOUNT needs parsing by the
     * caller, which must cope with null or non-numeric text.
     */
    public static class HBUSERBean {

        private String AMOUNT;
        private String UID;
        private String ATYPE;
        private String SNAME;
        private String HBID;
        private String UNAME;
        private String SID;

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getATYPE() {
            return ATYPE;
        }

        public void setATYPE(String ATYPE) {
            this.ATYPE = ATYPE;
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
}
