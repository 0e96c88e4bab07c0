/*
 * Holds a LOGIN string, a DEFAULT string and three lists, of which only COUNT has a declared
 * element type. Every field is private and reached through a getter and setter that pass
 * references through untouched, so unset fields read as null. Each COUNTBean entry carries twelve
 * strings with no derived or computed values, and callers parse whatever counters, flags or
 * deadline they need.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class TaskHomeInfo {

    private String LOGIN;
    private String DEFAULT;
    private List<COUNTBean> COUNT;
    /**
     * Declared List<?>, so elements can be read only as Object and the setter accepts a list of
     * any element type. Code using FRESH or DAILY must cast each element, and a wrong cast fails
     * at run time with ClassCastException.
     */
    private List<?> FRESH;
    private List<?> DAILY;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getDEFAULT() {
        return DEFAULT;
    }

    public void setDEFAULT(String DEFAULT) {
        this.DEFAULT = DEFAULT;
    }

    public List<COUNTBean> getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(List<COUNTBean> COUNT) {
        this.COUNT = COUNT;
    }

    public List<?> getFRESH() {
        return FRESH;
    }

    public void setFRESH(List<?> FRESH) {
        this.FRESH = FRESH;
    }

    public List<?> getDAILY() {
        return DAILY;
    }

    public void setDAILY(List<?> DAILY) {
        this.DAILY = DAILY;
    }

    /**
     * One counted entry. The field order here differs from the accessor order below, which has no
     * effect in Java.
     */
    public static class COUNTBean {

        private String AMOUNT;
        private String ISPAID;
        private String TNO;
        private String ATYPE;
        private String TASKST;
        private String TINFO;
        /**
         * TTASKNUM and FTASKNUM are both strings, so comparing them, for example to check whether
         * one has reached the other, needs Integer.parseInt or similar. Compared as text, "10"
         * sorts before "9".
         */
        private String TTASKNUM;
        private String DEADLINE;
        private String ISFINISH;
        private String FTASKNUM;
        private String TID;
        private String TASKBT;

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getISPAID() {
            return ISPAID;
        }

        public void setISPAID(String ISPAID) {
            this.ISPAID = ISPAID;
        }

        public String getTNO() {
            return TNO;
        }

        public void setTNO(String TNO) {
            this.TNO = TNO;
        }

        public String getATYPE() {
            return ATYPE;
        }

        public void setATYPE(String ATYPE) {
            this.ATYPE = ATYPE;
        }

        public String getTINFO() {
            return TINFO;
        }

        public void setTINFO(String TINFO) {
            this.TINFO = TINFO;
        }

        public String getTTASKNUM() {
            return TTASKNUM;
        }

        public void setTTASKNUM(String TTASKNUM) {
            this.TTASKNUM = TTASKNUM;
        }

        public String getDEADLINE() {
            return DEADLINE;
        }

        public void setDEADLINE(String DEADLINE) {
            this.DEADLINE = DEADLINE;
        }

        public String getISFINISH() {
            return ISFINISH;
        }

        public void setISFINISH(String ISFINISH) {
            this.ISFINISH = ISFINISH;
        }

        public String getTASKST() {
            return TASKST;
        }

        public void setTASKST(String TASKST) {
            this.TASKST = TASKST;
        }

        public String getTID() {
            return TID;
        }

        public void setTID(String TID) {
            this.TID = TID;
        }

        public String getTASKBT() {
            return TASKBT;
        }

        public void setTASKBT(String TASKBT) {
            this.TASKBT = TASKBT;
        }

        public String getFTASKNUM() {
            return FTASKNUM;
        }

        public void setFTASKNUM(String FTASKNUM) {
            this.FTASKNUM = FTASKNUM;
        }
    }
}
