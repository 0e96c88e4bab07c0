/*
 * Holds a list of LISTBean groups, each with three String fields and its own list of BOOKSBean
 * entries, nested two levels deep. Every field, including WORDNUM, is a String that its accessors
 * store and return unchanged, so ids and counts need parsing before arithmetic. Lists are kept by
 * reference and stay null until set.
 */
package com.obvelix.NovelReader.UI.base.Pagetableinfo;

import java.util.List;

public class Test {
    /**
     * Null until setLIST is called; getLIST hands back this same list, so callers adding or
     * removing groups change this object.
     */
    private List<LISTBean> LIST;

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * One group: three String fields plus a BOOKS list, which is null until setBOOKS runs.
     */
    public static class LISTBean {
        private String LMID;
        private String LMNAME;
        private String LMTYPE;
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

        public static class BOOKSBean {
            private String TYPE;
            private String AUTHORID;
            private String AUTHORNAME;
            private String BOOKID;
            private String CONTENT;
            /**
             * A String, so a value such as "12000" must go through Integer.parseInt, which throws
             * NumberFormatException on empty or non-digit text.
             */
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
}
