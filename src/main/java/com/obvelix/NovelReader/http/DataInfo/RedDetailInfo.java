/*
 * Holds the detail of one red packet: the book and issue it belongs to, its claim state, totals
 * and remainders, the viewer's own amount and login flag, and a list of people who claimed from
 * it. All top-level values are Strings set and read through plain accessors, and each claimer is
 * one entry of the nested type. Nothing is derived here: remaining counts are carried as given,
 * not computed from the claimer list.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RedDetailInfo {


    /**
     * BID : 网络作品编号
     * BNAME : 小说名字（目前不判断是否为付费/免费与首发网站/分站点）
     * SID : 发放编号
     * SNAME : 发放标题
     * ISAUTHOR : 是否是作者 （1 是）
     * REMARK : 留言
     * HBSTATE : 红包发放状态：(11未领取；12已领当前区域领取；13已领其他区域领取；20已领领回了;21全领完了)
     * SUMSTATE : 红包领取态：（0 需阅读达到指定章节，则现在可以写为c:章节数:红包数；1 可领未领；2已领完）
     * ALLSUM : 总数
     * RESTSUM : 剩余数
     * MYAMOUNT : 我的钻石数
     * ISGOT : 是否可领 （0不可领，1可领）
     * ALLPIC : 总盾币数
     * RESTPIC : 剩余盾币数
     * LOGIN : 登录状态 true 已登录 false未登录
     * HBUSER : [{"AMOUNT":"领取红包点数数量（标识作用）","ATYPE":"点数办法（1：按接口中预先写入的每个红包占点数；2：每个对应点数有红包标识；3：总点数随机给）","REMARK":"领取备注","SNAME":"会员名","UID":"会员编号","UNAME":"会员名","POSTTIME":"领取时间","SID":"领取编号"}]
     */

    private String BID;
    private String BNAME;
    private String SID;
    private String SNAME;
    private String ISAUTHOR;
    private String REMARK;
    private String HBSTATE;
    /**
     * SUMSTATE is not always a single digit, because the note above allows a c:chapters:count
     * form. Split it on ':' before reading it; for example, "c:10:5" gives the parts c, 10 and 5.
     */
    private String SUMSTATE;
    /**
     * ALLSUM with RESTSUM, and ALLPIC with RESTPIC, are total-and-remainder pairs kept as text.
     * The claimed part is the parsed difference; for example, ALLSUM "10" and RESTSUM "4" give 6.
     */
    private String ALLSUM;
    private String RESTSUM;
    private String MYAMOUNT;
    private String ISGOT;
    private String ALLPIC;
    private String RESTPIC;
    private String LOGIN;
    private List<HBUSERBean> HBUSER;

    /**
     * LOGIN is text. Boolean.parseBoolean(getLOGIN()) yields false when it is null or any value
     * other than "true", ignoring case.
     */
    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    /**
     * ISGOT is a text flag separate from the state codes. Test it with "1".equals(getISGOT()) so
     * that a null value counts as not claimable.
     */
    public String getISGOT() {
        return ISGOT;
    }

    public void setISGOT(String ISGOT) {
        this.ISGOT = ISGOT;
    }

    public String getMYAMOUNT() {
        return MYAMOUNT;
    }

    public void setMYAMOUNT(String MYAMOUNT) {
        this.MYAMOUNT = MYAMOUNT;
    }

    public String getALLSUM() {
        return ALLSUM;
    }

    public void setALLSUM(String ALLSUM) {
        this.ALLSUM = ALLSUM;
    }

    public String getALLPIC() {
        return ALLPIC;
    }

    public void setALLPIC(String ALLPIC) {
        this.ALLPIC = ALLPIC;
    }

    public String getRESTSUM() {
        return RESTSUM;
    }

    public void setRESTSUM(String RESTSUM) {
        this.RESTSUM = RESTSUM;
    }

    public String getRESTPIC() {
        return RESTPIC;
    }

    public void setRESTPIC(String RESTPIC) {
        this.RESTPIC = RESTPIC;
    }

    public String getSUMSTATE() {
        return SUMSTATE;
    }

    public void setSUMSTATE(String SUMSTATE) {
        this.SUMSTATE = SUMSTATE;
    }

    public String getHBSTATE() {
        return HBSTATE;
    }

    public void setHBSTATE(String HBSTATE) {
        this.HBSTATE = HBSTATE;
    }

    public String getBID() {
        return BID;
    }

    public void setBID(String BID) {
        this.BID = BID;
    }

    public String getBNAME() {
        return BNAME;
    }

    public void setBNAME(String BNAME) {
        this.BNAME = BNAME;
    }

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getSNAME() {
        return SNAME;
    }

    public void setSNAME(String SNAME) {
        this.SNAME = SNAME;
    }

    public String getISAUTHOR() {
        return ISAUTHOR;
    }

    public void setISAUTHOR(String ISAUTHOR) {
        this.ISAUTHOR = ISAUTHOR;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    /**
     * Returns the stored claimer list, not a copy, and it may be null when unset. Its size need
     * not match ALLSUM minus RESTSUM, since nothing here ties them together.
     */
    public List<HBUSERBean> getHBUSER() {
        return HBUSER;
    }

    public void setHBUSER(List<HBUSERBean> HBUSER) {
        this.HBUSER = HBUSER;
    }

    /**
     * One claimer entry. SNAME and UNAME both hold a member name, and SID here identifies the
     * claim, not the issue held by the outer SID, despite the shared name.
     */
    public static class HBUSERBean {
        /**
         * AMOUNT : 领取红包点数数量（标识作用）
         * ATYPE : 点数办法（1：按接口中预先写入的每个红包占点数；2：每个对应点数有红包标识；3：总点数随机给）
         * REMARK : 领取备注
         * SNAME : 会员名
         * UID : 会员编号
         * UNAME : 会员名
         * POSTTIME : 领取时间
         * SID : 领取编号
         */

        private String AMOUNT;
        /**
         * ATYPE tells how AMOUNT was worked out, so AMOUNT alone is only meaningful next to it;
         * both are text.
         */
        private String ATYPE;
        private String REMARK;
        private String SNAME;
        private String UID;
        private String UNAME;
        private String POSTTIME;
        private String SID;
        private String HDID;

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

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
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
