/*
 * Pairs a LOGIN string with a list of HBUSERBean records, each of which is a set of String fields
 * with plain accessors. The list is null until setHBUSER runs and is kept by reference, not
 * copied. No conversion or checking happens here, so POSTTIME, AMOUNT and the id fields come back
 * exactly as stored.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RedRecordInfo {

    private String LOGIN;
    /**
     * An unset list reads as null, not as an empty list. Callers that loop over it must guard
     * against null first.
     */
    private List<HBUSERBean> HBUSER;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public List<HBUSERBean> getHBUSER() {
        return HBUSER;
    }

    public void setHBUSER(List<HBUSERBean> HBUSER) {
        this.HBUSER = HBUSER;
    }

    /**
     * Close in shape to RedEnvelopesInfo.HBUSERBean, but it is a separate type. It adds POSTTIME
     * and has HDID where that class has HBID, so code moving data between the two cannot pair the
     * getters up by name.
     */
    public static class HBUSERBean {

        /**
         * AMOUNT is a String, so summing or comparing amounts means parsing each one and handling
         * null or non-numeric text.
         */
        private String AMOUNT;
        private String HDID;
        private String ATYPE;
        private String POSTTIME;
        private String SNAME;
        private String UID;
        private String UNAME;
        private String SID;

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getHDID() {
            return HDID;
        }

        public void setHDID(String HDID) {
            this.HDID = HDID;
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
}
