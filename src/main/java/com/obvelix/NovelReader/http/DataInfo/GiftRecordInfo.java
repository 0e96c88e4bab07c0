/*
 * Holds one list, GIFTLIST, of GIFTLISTBean records, each made of five string fields.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class GiftRecordInfo {
    private List<GIFTLISTBean> GIFTLIST;

    public List<GIFTLISTBean> getGIFTLIST() {
        return GIFTLIST;
    }

    /**
     * The only setter for GIFTLIST is named setSCLIST, so code that fills the list must call it by
     * that name, while the getter is getGIFTLIST.
     */
    public void setSCLIST(List<GIFTLISTBean> SCLIST) {
        this.GIFTLIST = SCLIST;
    }

    /**
     * COPNUM and FLNUM are strings, so any arithmetic on them needs parsing by the caller;
     * TRANTIME and TRANSTATE are likewise raw text.
     */
    public static class GIFTLISTBean {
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
