/*
 * Describes a recharge screen: login and membership state, the user's balances, a birthday notice
 * and the list of purchase options. The top-level fields are independent Strings, and the options
 * sit in a nested type with one entry per option. Nothing is converted here, so balances and
 * prices must be parsed before any arithmetic.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RechargeInfo {


    /**
     * LOGIN : 登录状态 true 已登录 false 未登录
     * MEMBER : 会员可用状态
     * RESTNUM : 用户拥有的盾币数
     * HUAWEINUM : 用户拥有的华为超惠盾币数
     * RESTFLQ : 用户剩余常读福利卡金额
     * FLLIFE : 常读福利卡有效期 yyyy-MM-dd
     * ISHOLIDAY : 是否是生日
     * HOLIDAYINFO : 生日提醒
     * ITEMLIST : 充值选项列表信息
     */

    private String LOGIN;
    private String MEMBER;
    private String RESTNUM;
    private String HUAWEINUM;
    private String RESTFLQ;
    private String FLLIFE;
    private String ISHOLIDAY;
    private String HOLIDAYINFO;
    private List<ITEMLISTBean> ITEMLIST;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getMEMBER() {
        return MEMBER;
    }

    public void setMEMBER(String MEMBER) {
        this.MEMBER = MEMBER;
    }

    /**
     * RESTNUM, HUAWEINUM and RESTFLQ are separate balances held as text, so adding them needs
     * parsing first. For example, "30" + "20" joins to "3020", while the parsed ints give 50.
     */
    public String getRESTNUM() {
        return RESTNUM;
    }

    public void setRESTNUM(String RESTNUM) {
        this.RESTNUM = RESTNUM;
    }

    public String getHUAWEINUM() {
        return HUAWEINUM;
    }

    public void setHUAWEINUM(String HUAWEINUM) {
        this.HUAWEINUM = HUAWEINUM;
    }

    public String getRESTFLQ() {
        return RESTFLQ;
    }

    public void setRESTFLQ(String RESTFLQ) {
        this.RESTFLQ = RESTFLQ;
    }

    /**
     * FLLIFE is text in yyyy-MM-dd form. Parse it with that pattern, because comparing it as a
     * string only works while every value keeps the zero-padded layout.
     */
    public String getFLLIFE() {
        return FLLIFE;
    }

    public void setFLLIFE(String FLLIFE) {
        this.FLLIFE = FLLIFE;
    }

    public String getISHOLIDAY() {
        return ISHOLIDAY;
    }

    public void setISHOLIDAY(String ISHOLIDAY) {
        this.ISHOLIDAY = ISHOLIDAY;
    }

    public String getHOLIDAYINFO() {
        return HOLIDAYINFO;
    }

    public void setHOLIDAYINFO(String HOLIDAYINFO) {
        this.HOLIDAYINFO = HOLIDAYINFO;
    }

    /**
     * Returns the stored option list by reference, or null if none was set. Its order is the order
     * in which the options were given.
     */
    public List<ITEMLISTBean> getITEMLIST() {
        return ITEMLIST;
    }

    public void setITEMLIST(List<ITEMLISTBean> ITEMLIST) {
        this.ITEMLIST = ITEMLIST;
    }

    /**
     * One purchase option. ITEMNAME is the billing key that identifies the option, while ITEMPRICE
     * and ITEMFLQ are text amounts to parse before showing totals.
     */
    public static class ITEMLISTBean {
        /**
         * ITEMNAME : (计费项目标识)item0:盾币充值
         * ITEMTITLE : 标题0.相关介绍
         * ITEMPRICE : 加购盾币数价格
         * ITEMFLQ : 加购福利卡数
         * ITEMINFO : 加购盾币数介绍
         */

        private String ITEMNAME;
        private String ITEMTITLE;
        private String ITEMPRICE;
        private String ITEMFLQ;
        private String ITEMINFO;

        public String getITEMNAME() {
            return ITEMNAME;
        }

        public void setITEMNAME(String ITEMNAME) {
            this.ITEMNAME = ITEMNAME;
        }

        public String getITEMTITLE() {
            return ITEMTITLE;
        }

        public void setITEMTITLE(String ITEMTITLE) {
            this.ITEMTITLE = ITEMTITLE;
        }

        public String getITEMPRICE() {
            return ITEMPRICE;
        }

        public void setITEMPRICE(String ITEMPRICE) {
            this.ITEMPRICE = ITEMPRICE;
        }

        public String getITEMFLQ() {
            return ITEMFLQ;
        }

        public void setITEMFLQ(String ITEMFLQ) {
            this.ITEMFLQ = ITEMFLQ;
        }

        public String getITEMINFO() {
            return ITEMINFO;
        }

        public void setITEMINFO(String ITEMINFO) {
            this.ITEMINFO = ITEMINFO;
        }
    }

}
