/*
 * Wraps a list of book entries, each a flat record of eleven String fields that are read and
 * written only through getters and setters. Nothing is validated or converted, so every value
 * reaches callers as the raw String that was set, including ones that look like ids, flags or
 * states.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class WorkDetailInfo {


    /**
     * Null until setBOOKINFO runs, so a null list and an empty list are separate states for
     * callers to check.
     */
    private List<BOOKINFOBean> BOOKINFO;

    /**
     * Returns the stored list itself, not a copy, so additions or removals made through it change
     * this object.
     */
    public List<BOOKINFOBean> getBOOKINFO() {
        return BOOKINFO;
    }

    public void setBOOKINFO(List<BOOKINFOBean> BOOKINFO) {
        this.BOOKINFO = BOOKINFO;
    }

    /**
     * Static, so entries can be created on their own and placed in any list passed to setBOOKINFO.
     */
    public static class BOOKINFOBean {

        private String BTNAME;
        private String BINTRO;
        private String BKEYS;
        private String BTID;
        private String BNAME;
        /**
         * Kept as a String rather than a boolean, so callers test it by comparing text.
         */
        private String ISVIPBOOK;
        private String STNAME;
        private String BSTATE;
        private String STID;
        private String PREFER;
        private String AUDITINFO;

        public String getBKEYS() {
            return BKEYS;
        }

        public void setBKEYS(String BKEYS) {
            this.BKEYS = BKEYS;
        }

        public String getSTID() {
            return STID;
        }

        public void setSTID(String STID) {
            this.STID = STID;
        }

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getAUDITINFO() {
            return AUDITINFO;
        }

        public void setAUDITINFO(String AUDITINFO) {
            this.AUDITINFO = AUDITINFO;
        }

        public String getISVIPBOOK() {
            return ISVIPBOOK;
        }

        public void setISVIPBOOK(String ISVIPBOOK) {
            this.ISVIPBOOK = ISVIPBOOK;
        }

        public String getPREFER() {
            return PREFER;
        }

        public void setPREFER(String PREFER) {
            this.PREFER = PREFER;
        }

        public String getSTNAME() {
            return STNAME;
        }

        public void setSTNAME(String STNAME) {
            this.STNAME = STNAME;
        }

        public String getBTNAME() {
            return BTNAME;
        }

        public void setBTNAME(String BTNAME) {
            this.BTNAME = BTNAME;
        }

        public String getBSTATE() {
            return BSTATE;
        }

        public void setBSTATE(String BSTATE) {
            this.BSTATE = BSTATE;
        }

        public String getBTID() {
            return BTID;
        }

        public void setBTID(String BTID) {
            this.BTID = BTID;
        }

        public String getBINTRO() {
            return BINTRO;
        }

        public void setBINTRO(String BINTRO) {
            this.BINTRO = BINTRO;
        }
    }
}
