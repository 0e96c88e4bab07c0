/*
 * Holds seven top-level String fields alongside two lists: STLIST of STLISTBean pairs and BOOKS of
 * BOOKSBean records. Every value is text or a list reference stored exactly as set, and no method
 * checks, parses or copies anything. The top-level STID and the STID inside each STLISTBean are
 * separate fields, so setting one never changes the other.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class ClassifyDetailInfo {
    private String PREFER;
    private String BTID;
    private String STID;
    private String ISVIP;
    private String STATE;
    private String RANK;
    /**
     * Kept as a String like the rest, so a caller that uses PN as a number must parse it first.
     * For example, "2" must become 2 before it can be incremented, and null or non-digit text
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String PN;
    private List<STLISTBean> STLIST;
    private List<BOOKSBean> BOOKS;

    public String getPREFER() {
        return PREFER;
    }

    public void setPREFER(String value) {
        this.PREFER = value;
    }

    public String getBTID() {
        return BTID;
    }

    public void setBTID(String value) {
        this.BTID = value;
    }

    public String getSTID() {
        return STID;
    }

    public void setSTID(String value) {
        this.STID = value;
    }

    public String getISVIP() {
        return ISVIP;
    }

    public void setISVIP(String value) {
        this.ISVIP = value;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String value) {
        this.STATE = value;
    }

    public String getRANK() {
        return RANK;
    }

    public void setRANK(String value) {
        this.RANK = value;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String value) {
        this.PN = value;
    }

    /**
     * Returns the same list that setSTLIST stored, or null if none was set; callers must handle an
     * empty list and a missing one separately.
     */
    public List<STLISTBean> getSTLIST() {
        return STLIST;
    }

    public void setSTLIST(List<STLISTBean> STLIST) {
        this.STLIST = STLIST;
    }

    public List<BOOKSBean> getBOOKS() {
        return BOOKS;
    }

    public void setBOOKS(List<BOOKSBean> BOOKS) {
        this.BOOKS = BOOKS;
    }

    public static class STLISTBean {

        private String STID;
        private String STNAME;

        public String getSTID() {
            return STID;
        }

        public void setSTID(String STID) {
            this.STID = STID;
        }

        public String getSTNAME() {
            return STNAME;
        }

        public void setSTNAME(String STNAME) {
            this.STNAME = STNAME;
        }
    }

    /**
     * Each BOOKSBean is independent of STLIST, and nothing in the class links a book record to an
     * STLISTBean entry.
     */
    public static class BOOKSBean {

        private String TYPE;
        private String AUTHORID;
        private String AUTHORNAME;
        private String BOOKID;
        private String CONTENT;
        private String WORDNUM;
        private String BOOKNAME;

        public String getTYPE() {
            return TYPE;
        }

        /**
         * The parameter is named value, so the bare TYPE on the left still refers to the field and
         * the assignment needs no this prefix.
         */
        public void setTYPE(String value) {
            TYPE = value;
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
