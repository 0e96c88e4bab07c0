/*
 * Holds one book-detail record as plain mutable fields: twenty-seven String fields on the outer
 * object plus five lists of nested record types, one of which (BOOKTJBean) nests a further type,
 * BOOKSBean. Every method is a getter or setter that touches exactly one field, so nothing is
 * parsed, validated or derived, and any field read before its setter runs returns null. List
 * getters hand back the same list object the setter received, so changes made through a returned
 * list show up in the bean. Four of the five directly nested types are inner classes and
 * HBUSERBean is static, which decides how instances can be created.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BookDetailInfoBean {

    /**
     * BID and BNAME share their names with the fields of ABOOKBean below, but they are separate
     * fields on separate objects; setting one never changes the other.
     */
    private String BID;
    private String BNAME;
    private String AID;
    private String ANAME;
    /**
     * COVERURL is kept as an unchecked String; an empty or malformed value is stored and returned
     * unchanged.
     */
    private String COVERURL;
    private String PREFER;
    private String BTID;
    private String BTNAME;
    private String RANK;
    /**
     * ISVIP, ISFREE and ISPK are Strings rather than booleans, so their text is stored verbatim
     * and any interpretation of it happens outside this class.
     */
    private String ISVIP;
    private String STATE;
    /**
     * WORDNUM, CNUM, PRICENUM, COSTSUM, RANK and PKVALUE are held as text, not numbers: a value
     * like "12a" is stored without error, and arithmetic needs an explicit parse such as
     * Integer.parseInt, which throws NumberFormatException on that text and on null.
     */
    private String WORDNUM;
    /**
     * CONTENT here is independent of the CONTENT field in BOOKSBean; filling one leaves the other
     * null.
     */
    private String CONTENT;
    private String NCID;
    private String NEWCHAPTER;
    private String NCTYPE;
    /**
     * INTUPTIME is stored as text with no time conversion; any date handling must parse it first.
     */
    private String INTUPTIME;
    private String CNUM;
    private String ISFREE;
    private String SALETYPE;
    private String PRICENUM;
    private String COSTSUM;
    private String ISPK;
    private String PKPLACE;
    private String PKVALUE;
    private String PKBALANCE;
    private String ASIGN;
    /**
     * All five lists stay null until their setters run, so a for-each over getABOOK() on a freshly
     * constructed bean throws NullPointerException.
     */
    private List<ABOOKBean> ABOOK;
    private List<BTAGBean> BTAG;
    private List<HBLISTBean> HBLIST;
    private List<HBUSERBean> HBUSER;
    private List<BOOKTJBean> BOOKTJ;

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

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public String getANAME() {
        return ANAME;
    }

    public void setANAME(String ANAME) {
        this.ANAME = ANAME;
    }

    public String getCOVERURL() {
        return COVERURL;
    }

    public void setCOVERURL(String COVERURL) {
        this.COVERURL = COVERURL;
    }

    public String getPREFER() {
        return PREFER;
    }

    public void setPREFER(String PREFER) {
        this.PREFER = PREFER;
    }

    public String getBTID() {
        return BTID;
    }

    public void setBTID(String BTID) {
        this.BTID = BTID;
    }

    public String getBTNAME() {
        return BTNAME;
    }

    public void setBTNAME(String BTNAME) {
        this.BTNAME = BTNAME;
    }

    public String getRANK() {
        return RANK;
    }

    public void setRANK(String RANK) {
        this.RANK = RANK;
    }

    public String getISVIP() {
        return ISVIP;
    }

    public void setISVIP(String ISVIP) {
        this.ISVIP = ISVIP;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getWORDNUM() {
        return WORDNUM;
    }

    public void setWORDNUM(String WORDNUM) {
        this.WORDNUM = WORDNUM;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getNCID() {
        return NCID;
    }

    public void setNCID(String NCID) {
        this.NCID = NCID;
    }

    public String getNEWCHAPTER() {
        return NEWCHAPTER;
    }

    public void setNEWCHAPTER(String NEWCHAPTER) {
        this.NEWCHAPTER = NEWCHAPTER;
    }

    public String getNCTYPE() {
        return NCTYPE;
    }

    public void setNCTYPE(String NCTYPE) {
        this.NCTYPE = NCTYPE;
    }

    public String getINTUPTIME() {
        return INTUPTIME;
    }

    public void setINTUPTIME(String INTUPTIME) {
        this.INTUPTIME = INTUPTIME;
    }

    public String getCNUM() {
        return CNUM;
    }

    public void setCNUM(String CNUM) {
        this.CNUM = CNUM;
    }

    public String getISFREE() {
        return ISFREE;
    }

    public void setISFREE(String ISFREE) {
        this.ISFREE = ISFREE;
    }

    public String getSALETYPE() {
        return SALETYPE;
    }

    public void setSALETYPE(String SALETYPE) {
        this.SALETYPE = SALETYPE;
    }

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
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes what this bean holds.
     */
    public List<ABOOKBean> getABOOK() {
        return ABOOK;
    }

    /**
     * Stores the caller's reference as is: later edits the caller makes to that list are seen
     * through getABOOK, and passing null returns the field to its unset state.
     */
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

    public List<BOOKTJBean> getBOOKTJ() {
        return BOOKTJ;
    }

    public void setBOOKTJ(List<BOOKTJBean> BOOKTJ) {
        this.BOOKTJ = BOOKTJ;
    }

    /**
     * Declared without static, so each ABOOKBean keeps a hidden reference to the
     * BookDetailInfoBean it was created from, and creating one outside this class needs such an
     * instance, for example detail.new ABOOKBean().
     */
    public class ABOOKBean {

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
     * Also an inner class, with the same creation rule as ABOOKBean; TAGID and TAGNAME are two
     * independent strings, and nothing here keeps them consistent with each other.
     */
    public class BTAGBean {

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
     * Inner class of seven independent String fields; HBID, SNAME and SID also appear in
     * HBUSERBean, but nothing in either class links an HBLISTBean entry to an HBUSERBean entry.
     */
    public class HBLISTBean {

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
     * Unlike its siblings this nested class is static, so new BookDetailInfoBean.HBUSERBean()
     * works without an enclosing bean and the instance holds no reference to one.
     */
    public static class HBUSERBean {

        /**
         * AMOUNT is text like every other field here, so summing amounts requires parsing each
         * value first.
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

    /**
     * Inner class grouping a BOOKS list under the LMID, LMNAME and LMTYPE strings; it has the same
     * fields as BookReadInfo.BOOKTJBean but is a separate type, so a list of one cannot be
     * assigned where the other is expected.
     */
    public class BOOKTJBean {

        private String LMID;
        private String LMNAME;
        private String LMTYPE;
        /**
         * BOOKS is null until setBOOKS is called and, like the outer lists, is stored and returned
         * by reference.
         */
        private List<BOOKSBean> BOOKS;

        public String getLMID() {
            return LMID;
        }

        public void setLMID(String LMID) {
            this.LMID = LMID;
        }

        public String getLMNAME() {
            return LMNAME;
        }

        public void setLMNAME(String LMNAME) {
            this.LMNAME = LMNAME;
        }

        public String getLMTYPE() {
            return LMTYPE;
        }

        public void setLMTYPE(String LMTYPE) {
            this.LMTYPE = LMTYPE;
        }

        public List<BOOKSBean> getBOOKS() {
            return BOOKS;
        }

        public void setBOOKS(List<BOOKSBean> BOOKS) {
            this.BOOKS = BOOKS;
        }

        /**
         * Inner class of an inner class: creating one needs a BOOKTJBean, which in turn needs a
         * BookDetailInfoBean, for example detail.new BOOKTJBean().new BOOKSBean().
         */
        public class BOOKSBean {

            private String BOOKID;
            private String BOOKNAME;
            private String AUTHORID;
            private String AUTHORNAME;
            private String TYPE;
            private String CONTENT;
            /**
             * This WORDNUM belongs to each BOOKSBean and is unrelated to the outer bean's WORDNUM
             * field.
             */
            private String WORDNUM;

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getAUTHORID() {
                return AUTHORID;
            }

            public void setAUTHORID(String AUTHORID) {
                this.AUTHORID = AUTHORID;
            }

            public String getAUTHORNAME() {
                return AUTHORNAME;
            }

            public void setAUTHORNAME(String AUTHORNAME) {
                this.AUTHORNAME = AUTHORNAME;
            }

            public String getBOOKID() {
                return BOOKID;
            }

            public void setBOOKID(String BOOKID) {
                this.BOOKID = BOOKID;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getWORDNUM() {
                return WORDNUM;
            }

            public void setWORDNUM(String WORDNUM) {
                this.WORDNUM = WORDNUM;
            }

            public String getBOOKNAME() {
                return BOOKNAME;
            }

            public void setBOOKNAME(String BOOKNAME) {
                this.BOOKNAME = BOOKNAME;
            }
        }
    }
}
