/*
 * Wraps a list of BOOKINFOBean records, each a flat set of String fields plus four lists of nested
 * types: ABOOKBean, BTAGBean, HBLISTBean and HBUSERBean. Every method only gets or sets one field,
 * so values pass through unparsed and unvalidated, and anything not set reads as null. The outer
 * list and every inner list are stored and returned by reference, so edits made through a returned
 * list change the held data. All nested types here are static, so each can be created without an
 * enclosing instance.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BookDetailRedInfo {

    /**
     * BOOKINFO is a list even if it holds one entry: reading getBOOKINFO().get(0) throws
     * IndexOutOfBoundsException when the list is empty and NullPointerException when it was never
     * set.
     */
    private List<BOOKINFOBean> BOOKINFO;

    public List<BOOKINFOBean> getBOOKINFO() {
        return BOOKINFO;
    }

    /**
     * Keeps the passed list itself, so the caller and this object share one list after the call.
     */
    public void setBOOKINFO(List<BOOKINFOBean> BOOKINFO) {
        this.BOOKINFO = BOOKINFO;
    }

    /**
     * Static nested, so new BookDetailRedInfo.BOOKINFOBean() works on its own. Its fields overlap
     * BookDetailInfoBean's but differ: it has AUTHORID, AUTHORNAME, BOOKID, BOOKNAME, STID,
     * STNAME, UPTIME and ISONEPRICE, has no BOOKTJ list, and the two are unrelated types, so data
     * moves between them only by copying field by field.
     */
    public static class BOOKINFOBean {

        /**
         * First of two field blocks; the rest are declared after the accessors, and every field,
         * wherever declared, starts as null.
         */
        private String AUTHORID;
        private String STID;
        private String AUTHORNAME;
        private String ISVIP;
        /**
         * UPTIME and INTUPTIME are two separate strings; nothing here keeps them consistent, and
         * setting one leaves the other as it was.
         */
        private String UPTIME;
        private String NEWCHAPTER;
        /**
         * CONTENT is stored as given, with no trimming or length limit applied.
         */
        private String CONTENT;
        private String BOOKNAME;
        private String STNAME;
        private String BOOKID;
        private String BTNAME;

        public String getAUTHORID() {
            return AUTHORID;
        }

        public void setAUTHORID(String AUTHORID) {
            this.AUTHORID = AUTHORID;
        }

        public String getSTID() {
            return STID;
        }

        public void setSTID(String STID) {
            this.STID = STID;
        }

        public String getAUTHORNAME() {
            return AUTHORNAME;
        }

        public void setAUTHORNAME(String AUTHORNAME) {
            this.AUTHORNAME = AUTHORNAME;
        }

        public String getISVIP() {
            return ISVIP;
        }

        public void setISVIP(String ISVIP) {
            this.ISVIP = ISVIP;
        }

        public String getUPTIME() {
            return UPTIME;
        }

        public void setUPTIME(String UPTIME) {
            this.UPTIME = UPTIME;
        }

        public String getNEWCHAPTER() {
            return NEWCHAPTER;
        }

        public void setNEWCHAPTER(String NEWCHAPTER) {
            this.NEWCHAPTER = NEWCHAPTER;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getBOOKNAME() {
            return BOOKNAME;
        }

        public void setBOOKNAME(String BOOKNAME) {
            this.BOOKNAME = BOOKNAME;
        }

        public String getSTNAME() {
            return STNAME;
        }

        public void setSTNAME(String STNAME) {
            this.STNAME = STNAME;
        }

        public String getBOOKID() {
            return BOOKID;
        }

        public void setBOOKID(String BOOKID) {
            this.BOOKID = BOOKID;
        }

        public String getBTNAME() {
            return BTNAME;
        }

        public void setBTNAME(String BTNAME) {
            this.BTNAME = BTNAME;
        }

        /**
         * WORDNUM and the fields behind the getters below are declared after these methods; Java
         * resolves field names across the whole class body, so declaration order has no effect on
         * these accessors.
         */
        public String getWORDNUM() {
            return WORDNUM;
        }

        public void setWORDNUM(String WORDNUM) {
            this.WORDNUM = WORDNUM;
        }

        public String getBTID() {
            return BTID;
        }

        public void setBTID(String BTID) {
            this.BTID = BTID;
        }

        public String getRANK() {
            return RANK;
        }

        public void setRANK(String RANK) {
            this.RANK = RANK;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getINTUPTIME() {
            return INTUPTIME;
        }

        public void setINTUPTIME(String INTUPTIME) {
            this.INTUPTIME = INTUPTIME;
        }

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        /**
         * ISONEPRICE is an unchecked String like the other IS-prefixed fields; its text is never
         * turned into a boolean here.
         */
        public String getISONEPRICE() {
            return ISONEPRICE;
        }

        public void setISONEPRICE(String ISONEPRICE) {
            this.ISONEPRICE = ISONEPRICE;
        }

        /**
         * PRICENUM and COSTSUM are text, so comparing or adding them needs a numeric parse, which
         * fails on null or non-numeric values.
         */
        public String getPRICENUM() {
            return PRICENUM;
        }

        public void setPRICENUM(String PRICENUM) {
            this.PRICENUM = PRICENUM;
        }

        public String getCOSTSUM() {
            return COSTSUM;
        }

        public void setCOSTSUM(String COSTSUM) {
            this.COSTSUM = COSTSUM;
        }

        public String getISPK() {
            return ISPK;
        }

        public void setISPK(String ISPK) {
            this.ISPK = ISPK;
        }

        public String getPKPLACE() {
            return PKPLACE;
        }

        public void setPKPLACE(String PKPLACE) {
            this.PKPLACE = PKPLACE;
        }

        public String getPKVALUE() {
            return PKVALUE;
        }

        public void setPKVALUE(String PKVALUE) {
            this.PKVALUE = PKVALUE;
        }

        public String getPKBALANCE() {
            return PKBALANCE;
        }

        public void setPKBALANCE(String PKBALANCE) {
            this.PKBALANCE = PKBALANCE;
        }

        public String getASIGN() {
            return ASIGN;
        }

        public void setASIGN(String ASIGN) {
            this.ASIGN = ASIGN;
        }

        /**
         * Returns the held list directly; clearing it through the result empties this bean's ABOOK
         * as well.
         */
        public List<ABOOKBean> getABOOK() {
            return ABOOK;
        }

        public void setABOOK(List<ABOOKBean> ABOOK) {
            this.ABOOK = ABOOK;
        }

        public List<BTAGBean> getBTAG() {
            return BTAG;
        }

        public void setBTAG(List<BTAGBean> BTAG) {
            this.BTAG = BTAG;
        }

        public List<HBLISTBean> getHBLIST() {
            return HBLIST;
        }

        public void setHBLIST(List<HBLISTBean> HBLIST) {
            this.HBLIST = HBLIST;
        }

        public List<HBUSERBean> getHBUSER() {
            return HBUSER;
        }

        public void setHBUSER(List<HBUSERBean> HBUSER) {
            this.HBUSER = HBUSER;
        }

        /**
         * Second field block, placed after the methods; each still starts as null and changes only
         * through its setter.
         */
        private String WORDNUM;
        private String BTID;
        private String RANK;
        private String STATE;
        private String INTUPTIME;
        private String ISFREE;
        private String ISONEPRICE;
        private String PRICENUM;
        private String COSTSUM;
        private String ISPK;
        private String PKPLACE;
        private String PKVALUE;
        private String PKBALANCE;
        private String ASIGN;
        /**
         * The four lists start as null rather than empty, so size() on any of them before its
         * setter runs throws NullPointerException.
         */
        private List<ABOOKBean> ABOOK;
        private List<BTAGBean> BTAG;
        private List<HBLISTBean> HBLIST;
        private List<HBUSERBean> HBUSER;

        /**
         * Same two fields as BookDetailInfoBean.ABOOKBean, but static and a distinct type, so
         * instances of one cannot be used as the other.
         */
        public static class ABOOKBean {

            private String BID;
            private String BNAME;

            public String getBNAME() {
                return BNAME;
            }

            public void setBNAME(String BNAME) {
                this.BNAME = BNAME;
            }

            public String getBID() {
                return BID;
            }

            public void setBID(String BID) {
                this.BID = BID;
            }
        }

        /**
         * Static twin of BookDetailInfoBean.BTAGBean with the same fields; the two types are not
         * interchangeable.
         */
        public static class BTAGBean {

            private String TAGID;
            private String TAGNAME;

            public String getTAGID() {
                return TAGID;
            }

            public void setTAGID(String TAGID) {
                this.TAGID = TAGID;
            }

            public String getTAGNAME() {
                return TAGNAME;
            }

            public void setTAGNAME(String TAGNAME) {
                this.TAGNAME = TAGNAME;
            }
        }

        /**
         * Same seven fields as BookDetailInfoBean.HBLISTBean, yet static here and inner there, so
         * only this one can be created without an outer object.
         */
        public static class HBLISTBean {

            private String REMARK;
            private String RTYPE;
            private String SNAME;
            private String HBID;
            private String ISAUTHOR;
            private String HBSTATE;
            private String SID;

            public String getREMARK() {
                return REMARK;
            }

            public void setREMARK(String REMARK) {
                this.REMARK = REMARK;
            }

            public String getRTYPE() {
                return RTYPE;
            }

            public void setRTYPE(String RTYPE) {
                this.RTYPE = RTYPE;
            }

            public String getSNAME() {
                return SNAME;
            }

            public void setSNAME(String SNAME) {
                this.SNAME = SNAME;
            }

            public String getHBID() {
                return HBID;
            }

            public void setHBID(String HBID) {
                this.HBID = HBID;
            }

            public String getISAUTHOR() {
                return ISAUTHOR;
            }

            public void setISAUTHOR(String ISAUTHOR) {
                this.ISAUTHOR = ISAUTHOR;
            }

            public String getHBSTATE() {
                return HBSTATE;
            }

            public void setHBSTATE(String HBSTATE) {
                this.HBSTATE = HBSTATE;
            }

            public String getSID() {
                return SID;
            }

            public void setSID(String SID) {
                this.SID = SID;
            }
        }

        /**
         * Both this class and BookDetailInfoBean.HBUSERBean are static with identical fields, yet
         * they remain distinct types, and no conversion between them exists in these files.
         */
        public static class HBUSERBean {

            /**
             * AMOUNT is held as text; it must be parsed before any arithmetic.
             */
            private String AMOUNT;
            private String ATYPE;
            private String SNAME;
            private String HBID;
            private String UID;
            private String UNAME;
            private String SID;

            public String getAMOUNT() {
                return AMOUNT;
            }

            public void setAMOUNT(String AMOUNT) {
                this.AMOUNT = AMOUNT;
            }

            public String getATYPE() {
                return ATYPE;
            }

            public void setATYPE(String ATYPE) {
                this.ATYPE = ATYPE;
            }

            public String getSNAME() {
                return SNAME;
            }

            public void setSNAME(String SNAME) {
                this.SNAME = SNAME;
            }

            public String getHBID() {
                return HBID;
            }

            public void setHBID(String HBID) {
                this.HBID = HBID;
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

            public String getSID() {
                return SID;
            }

            public void setSID(String SID) {
                this.SID = SID;
            }
        }
    }
}
