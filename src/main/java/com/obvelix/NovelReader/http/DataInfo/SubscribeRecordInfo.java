/*
 * Holds a LOGIN string and a list of record entries, each entry being five strings read and
 * written through plain accessors. Nothing is parsed or checked: SCLIST is null until set, and the
 * setter keeps the caller's list reference.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SubscribeRecordInfo {

    private String LOGIN;
    private List<SCLISTBean> SCLIST;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public List<SCLISTBean> getSCLIST() {
        return SCLIST;
    }

    public void setSCLIST(List<SCLISTBean> SCLIST) {
        this.SCLIST = SCLIST;
    }

    public static class SCLISTBean {

        /**
         * Every field, including TRANTIME and TRANSTATE, is a String, so ordering by time or
         * testing a state means parsing or comparing text in the caller.
         */
        private String COPNUM;
        private String REMARK;
        private String TRANTIME;
        private String TRANSTATE;
        private String FLNUM;

        public String getCOPNUM() {
            return COPNUM;
        }

        public void setCOPNUM(String COPNUM) {
            this.COPNUM = COPNUM;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public String getTRANTIME() {
            return TRANTIME;
        }

        public void setTRANTIME(String TRANTIME) {
            this.TRANTIME = TRANTIME;
        }


        public String getTRANSTATE() {
            return TRANSTATE;
        }

        public void setTRANSTATE(String TRANSTATE) {
            this.TRANSTATE = TRANSTATE;
        }

        public String getFLNUM() {
            return FLNUM;
        }

        public void setFLNUM(String FLNUM) {
            this.FLNUM = FLNUM;
        }
    }
}
