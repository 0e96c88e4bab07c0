/*
 * Holds a two-level tree: a list of LISTBean groups, each with LMID, LMNAME and LMTYPE strings and
 * its own list of BOOKSBean entries of nine strings each. Reading a book means walking LIST and
 * then each group's BOOKS. Either list may be null, and the inner one can be null for one group
 * while it is set for another.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class OriginalListInfo {
    /**
     * Null until setLIST is called; the getter returns the same list, not a copy.
     */
    private List<LISTBean> LIST;

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public static class LISTBean {
        private String LMID;
        private String LMNAME;
        private String LMTYPE;
        /**
         * Each group owns its own BOOKS list, and a null here does not mean LIST is null.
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
         * Nested inside LISTBean, so code outside names it OriginalListInfo.LISTBean.BOOKSBean.
         */
        public static class BOOKSBean {
            /**
             * RN is a string, so if it is used for ordering, text order puts "10" before "2";
             * parse it first.
             */
            private String RN;
            private String BOOKID;
            private String BOOKNAME;
            private String CONTENT;
            private String PKVALUE;
            /**
             * WORDNUM and PKVALUE are strings, so formatting or summing them needs parsing, and
             * Integer.parseInt throws on null or non-digit text.
             */
            private String WORDNUM;
            private String AUTHORID;
            private String AUTHORNAME;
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

            public String getRN() {
                return RN;
            }

            public void setRN(String RN) {
                this.RN = RN;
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

            public String getPKVALUE() {
                return PKVALUE;
            }

            public void setPKVALUE(String PKVALUE) {
                this.PKVALUE = PKVALUE;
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
