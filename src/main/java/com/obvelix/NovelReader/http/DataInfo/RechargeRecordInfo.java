/*
 * Holds a recharge history reply: a login flag and a list of transactions, each a flat set of
 * String fields. Values pass through unchanged, and the caller parses amounts and dates.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RechargeRecordInfo  {


    /**
     * LOGIN : 登录状态 true 已登录，false 未登录
     * COPLIST : [{"TRANTYPE":"业务类型：（item0）","COPNUM":"支付额度","TRANID":"订单号","TRANTIME":"交易日期","TRANSTATE":"交易状态 ：（1 正常 9异常）","FLNUM":"协商额度/赠送货币数量"}]
     */

    private String LOGIN;
    private List<COPLISTBean> COPLIST;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    /**
     * Returns the list itself, or null when none was set, so an empty history and an unset one are
     * different cases to check.
     */
    public List<COPLISTBean> getCOPLIST() {
        return COPLIST;
    }

    public void setCOPLIST(List<COPLISTBean> COPLIST) {
        this.COPLIST = COPLIST;
    }

    /**
     * COPNUM and FLNUM are separate amounts kept as text, so a total needs both parsed first. Test
     * TRANSTATE with "1".equals(...) so that null and any unlisted value are treated as not
     * normal.
     */
    public static class COPLISTBean {
        /**
         * TRANTYPE : 业务类型：（item0）
         * COPNUM : 支付额度
         * TRANID : 订单号
         * TRANTIME : 交易日期
         * TRANSTATE : 交易状态 ：（1 正常 9异常）
         * FLNUM : 协商额度/赠送货币数量
         */

        private String TRANTYPE;
        private String COPNUM;
        private String TRANID;
        private String TRANTIME;
        private String TRANSTATE;
        private String FLNUM;

        public String getTRANTYPE() {
            return TRANTYPE;
        }

        public void setTRANTYPE(String TRANTYPE) {
            this.TRANTYPE = TRANTYPE;
        }

        public String getCOPNUM() {
            return COPNUM;
        }

        public void setCOPNUM(String COPNUM) {
            this.COPNUM = COPNUM;
        }

        public String getTRANID() {
            return TRANID;
        }

        public void setTRANID(String TRANID) {
            this.TRANID = TRANID;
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
