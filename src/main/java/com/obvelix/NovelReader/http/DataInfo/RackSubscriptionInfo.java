/*
 * Represents a reply listing VIP books on the shelf together with a login flag. It uses the same
 * field layout as the recently read reply but a separate nested type. Values pass through the
 * accessors unchanged and arrive as text, so the caller parses counts and times and compares flags
 * as strings.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RackSubscriptionInfo {

    /**
     * LOGIN : 登录状态  true 已登录，false 未登录
     * VIPBH : [{"NCID":"最近阅读章节编号","ISVIP":"喜好作品是否为Vip（1为Vip 0为免费）","BNAME":"小说名字","MCID":"最近阅读的微信小程序章节编号","NTIME":"最近更新时间","CNUM":"最近更新号数","NTYPE":"最近更新类型： 1为更新 2为新建","ATIME":"用户阅读喜好时间","ISBOUGHT":"最近阅读的章节是否为Vip且已购（1为未购  2为已购）","NCNAME":"最近阅读的章节名字","BID":"网络作品编号（原小说编号）"}]
     */

    private String LOGIN;
    private List<VIPBHBean> VIPBH;

    /**
     * LOGIN is the text "true" or "false". Boolean.parseBoolean returns false for null, so an
     * unset value reads as logged out.
     */
    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    /**
     * Returns the stored list, not a copy, and returns null if no list was ever set, so check for
     * null before iterating.
     */
    public List<VIPBHBean> getVIPBH() {
        return VIPBH;
    }

    public void setVIPBH(List<VIPBHBean> VIPBH) {
        this.VIPBH = VIPBH;
    }

    /**
     * NCID : 最近阅读章节编号
     * ISVIP : 喜好作品是否为Vip（1为Vip 0为免费）
     * BNAME : 小说名字
     * MCID : 最近阅读的微信小程序章节编号
     * NTIME : 最近更新时间
     * CNUM : 最近更新号数
     * NTYPE : 最近更新类型： 1为更新 2为新建
     * ATIME : 用户阅读喜好时间
     * ISBOUGHT : 最近阅读的章节是否为Vip且已购（1为未购  2为已购）
     * NCNAME : 最近阅读的章节名字
     * BID : 网络作品编号（原小说编号）
     */

    public static class VIPBHBean {
        /**
         * Same fields as the recently read entry type, yet the two classes are unrelated, so a
         * list of one cannot be passed where the other is expected.
         */
        private String NCID;
        private String ISVIP;
        private String BNAME;
        private String MCID;
        private String NTIME;
        private String CNUM;
        private String NTYPE;
        /**
         * ATIME and NTIME are unparsed text. Ordering books by them as strings only works if every
         * value uses the same zero-padded layout.
         */
        private String ATIME;
        private String ISBOUGHT;
        private String NCNAME;
        private String BID;

        public String getNCID() {
            return NCID;
        }

        public void setNCID(String NCID) {
            this.NCID = NCID;
        }

        public String getISVIP() {
            return ISVIP;
        }

        public void setISVIP(String ISVIP) {
            this.ISVIP = ISVIP;
        }

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getMCID() {
            return MCID;
        }

        public void setMCID(String MCID) {
            this.MCID = MCID;
        }

        public String getNTIME() {
            return NTIME;
        }

        public void setNTIME(String NTIME) {
            this.NTIME = NTIME;
        }

        public String getCNUM() {
            return CNUM;
        }

        public void setCNUM(String CNUM) {
            this.CNUM = CNUM;
        }

        public String getNTYPE() {
            return NTYPE;
        }

        public void setNTYPE(String NTYPE) {
            this.NTYPE = NTYPE;
        }

        public String getATIME() {
            return ATIME;
        }

        public void setATIME(String ATIME) {
            this.ATIME = ATIME;
        }

        public String getISBOUGHT() {
            return ISBOUGHT;
        }

        public void setISBOUGHT(String ISBOUGHT) {
            this.ISBOUGHT = ISBOUGHT;
        }

        public String getNCNAME() {
            return NCNAME;
        }

        public void setNCNAME(String NCNAME) {
            this.NCNAME = NCNAME;
        }

        public String getBID() {
            return BID;
        }

        public void setBID(String BID) {
            this.BID = BID;
        }
    }

}
