/*
 * Holds two top-level String fields and a list of TYPELISTBean records, each with four String
 * fields; the class only stores and returns what it is given.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class ClassifyHomeInfo {
    private String ISVIP;
    private  String STATE;
    private List<TYPELISTBean> TYPELIST;

    public String getISVIP() {
        return ISVIP;
    }

    public void setISVIP(String value) {
        this.ISVIP = value;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String value) {
        this.STATE = value;
    }

    public List<TYPELISTBean> getTYPELIST() {
        return TYPELIST;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list are seen
     * through getTYPELIST.
     */
    public void setTYPELIST(List<TYPELISTBean> TYPELIST) {
        this.TYPELIST = TYPELIST;
    }

    /**
     * Its STID field is independent of any STID elsewhere, and each TYPELISTBean keeps its own
     * value as set on it.
     */
    public static class TYPELISTBean {

        private String BTNAME;
        private String BTID;
        private String BTINTRO;
        private String STID;

        public String getBTNAME() {
            return BTNAME;
        }

        public void setBTNAME(String BTNAME) {
            this.BTNAME = BTNAME;
        }

        public String getBTID() {
            return BTID;
        }

        public void setBTID(String BTID) {
            this.BTID = BTID;
        }

        public String getBTINTRO() {
            return BTINTRO;
        }

        public void setBTINTRO(String BTINTRO) {
            this.BTINTRO = BTINTRO;
        }
        public String getSTID() {
            return STID;
        }

        public void setSTID(String STID) {
            this.STID = STID;
        }
    }
}
