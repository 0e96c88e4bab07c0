/*
 * Holds a list of KEYLISTBean records, each describing one entry through seven String fields
 * covering type, author, book and content. There is no logic: values are stored and returned as
 * given. The list starts null, and entries may have any field null, since nothing fills in
 * defaults.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SearchDetailInfo {

    private List<KEYLISTBean> KEYLIST;

    public List<KEYLISTBean> getKEYLIST() {
        return KEYLIST;
    }

    public void setKEYLIST(List<KEYLISTBean> KEYLIST) {
        this.KEYLIST = KEYLIST;
    }

    /**
     * Every field is a String, WORDNUM and the ids included. Numeric use needs parsing, and id
     * comparisons must use equals, not ==.
     */
    public static class KEYLISTBean {

        /**
         * TYPE is free text here with no enumerated values. Whatever branching depends on it lives
         * in the code that reads it.
         */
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
