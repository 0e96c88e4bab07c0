/*
 * Wraps a list of recommended books, each a flat set of String fields describing the book and its
 * latest update. The outer class only stores and returns the list, and the nested class holds one
 * book. Values are kept as text with no conversion or checks.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RackRecommendInfo {


    private List<COMMENDBHBean> COMMENDBH;

    public List<COMMENDBHBean> getCOMMENDBH() {
        return COMMENDBH;
    }

    public void setCOMMENDBH(List<COMMENDBHBean> COMMENDBH) {
        this.COMMENDBH = COMMENDBH;
    }

    /**
     * Shares most field names with the recently read entries of the shelf reply but is a separate
     * type with no MCID, ATIME or ISBOUGHT. Moving data between the two means copying it field by
     * field.
     */
    public static class COMMENDBHBean {
        /**
         * NCID : 最近阅读章节编号
         * ISVIP : 推荐作品是否为Vip（1为Vip 0为免费）
         * BNAME : 小说名字
         * NTIME : 最近更新时间
         * CNUM : 最近更新号数
         * NTYPE : 最近更新类型： 1为更新 2为新建
         * NCNAME : 最新章节名字
         * BID : 网络作品编号（原小说编号）
         */

        private String NCID;
        private String ISVIP;
        private String BNAME;
        private String NTIME;
        private String CNUM;
        private String NTYPE;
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

        public String getNTIME() {
            return NTIME;
        }

        public void setNTIME(String NTIME) {
            this.NTIME = NTIME;
        }

        /**
         * CNUM is text, so convert it with Integer.parseInt before comparing, since as strings "9"
         * sorts after "10".
         */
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
