/*
 * Wraps a list under EARNLIST whose entries each hold four strings, COPNUM, REMARK, TRANTIME and
 * FLNUM, matching the sample in the entry's comment. The list passes through its accessors without
 * being copied.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class EarnListInfo {


    private List<EARNLISTBean> EARNLIST;

    public List<EARNLISTBean> getEARNLIST() {
        return EARNLIST;
    }

    public void setEARNLIST(List<EARNLISTBean> EARNLIST) {
        this.EARNLIST = EARNLIST;
    }

    public static class EARNLISTBean {
        /**
         * COPNUM : 5
         * REMARK : 充值代币
         * TRANTIME : 2014/9/2 0:00:00
         * FLNUM : 0
         */

        private String COPNUM;
        private String REMARK;
        /**
         * TRANTIME is raw text in a slash-separated date and time form. Turning it into a date
         * needs a parser that matches that pattern and accepts a single-digit month and hour.
         */
        private String TRANTIME;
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

        public String getFLNUM() {
            return FLNUM;
        }

        public void setFLNUM(String FLNUM) {
            this.FLNUM = FLNUM;
        }
    }
}
