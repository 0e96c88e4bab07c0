/*
 * Describes an author profile: six string fields, among them the counts UFNUM, FUNUM and BNUM,
 * plus a list of BOOKSBean entries with author, book, content, WORDNUM and TYPE fields. Nothing
 * ties BNUM to the size of BOOKS, so the two may disagree. Accessors pass values through
 * unchanged.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class AuthorPersonalInfo {

    private String ISEXITED;
    private String USIGN;
    private String URANK;
    /**
     * The counts are text; Integer.parseInt turns "42" into 42 but throws NumberFormatException
     * for null, an empty string or "1.5".
     */
    private String UFNUM;
    private String FUNUM;
    private String BNUM;
    private List<BOOKSBean> BOOKS;

    public String getISEXITED() {
        return ISEXITED;
    }

    public void setISEXITED(String ISEXITED) {
        this.ISEXITED = ISEXITED;
    }

    public String getUSIGN() {
        return USIGN;
    }

    public void setUSIGN(String USIGN) {
        this.USIGN = USIGN;
    }

    public String getURANK() {
        return URANK;
    }

    public void setURANK(String URANK) {
        this.URANK = URANK;
    }

    public String getUFNUM() {
        return UFNUM;
    }

    public void setUFNUM(String UFNUM) {
        this.UFNUM = UFNUM;
    }

    public String getFUNUM() {
        return FUNUM;
    }

    public void setFUNUM(String FUNUM) {
        this.FUNUM = FUNUM;
    }

    public String getBNUM() {
        return BNUM;
    }

    public void setBNUM(String BNUM) {
        this.BNUM = BNUM;
    }

    public List<BOOKSBean> getBOOKS() {
        return BOOKS;
    }

    public void setBOOKS(List<BOOKSBean> BOOKS) {
        this.BOOKS = BOOKS;
    }

    /**
     * Each entry repeats AUTHORID and AUTHORNAME instead of pointing back to the outer profile, so
     * these values can differ from one entry to the next.
     */
    public static class BOOKSBean {

        private String AUTHORID;
        private String AUTHORNAME;
        private String BOOKID;
        private String BOOKNAME;
        private String CONTENT;
        /**
         * WORDNUM is text as well, so summing words over BOOKS needs each value parsed first;
         * summing into a long keeps totals above 2147483647 exact, where an int sum would
         * overflow.
         */
        private String WORDNUM;
        private String TYPE;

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
