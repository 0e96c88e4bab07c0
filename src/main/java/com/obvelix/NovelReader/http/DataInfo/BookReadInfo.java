/*
 * Holds a list of BOOKTJBean groups, each with LMID, LMNAME and LMTYPE strings and a list of
 * BOOKSBean entries of seven String fields. Accessors only store or return single fields, lists by
 * reference, and both nested types are static so they can be built standalone. These classes match
 * BookDetailInfoBean.BOOKTJBean and its BOOKSBean field for field but are separate types.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BookReadInfo {

    /**
     * BOOKTJ is null until setBOOKTJ runs; calling size() or iterating it before then throws
     * NullPointerException.
     */
    private List<BOOKTJBean> BOOKTJ;

    public List<BOOKTJBean> getBOOKTJ() {
        return BOOKTJ;
    }

    /**
     * Keeps the caller's list itself, so later changes to it by the caller show through getBOOKTJ.
     */
    public void setBOOKTJ(List<BOOKTJBean> BOOKTJ) {
        this.BOOKTJ = BOOKTJ;
    }

    /**
     * Static nested, so new BookReadInfo.BOOKTJBean() needs no BookReadInfo instance, unlike the
     * inner BOOKTJBean in BookDetailInfoBean.
     */
    public static class BOOKTJBean {

        private String LMID;
        private String LMNAME;
        private String LMTYPE;
        /**
         * BOOKS starts as null and is shared by reference with whatever list was passed to
         * setBOOKS.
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
         * Static as well, so each entry can be created on its own and added to a BOOKS list.
         */
        public static class BOOKSBean {

            private String BOOKID;
            private String BOOKNAME;
            private String AUTHORID;
            private String AUTHORNAME;
            private String TYPE;
            private String CONTENT;
            /**
             * WORDNUM is text; converting it with Integer.parseInt throws NumberFormatException
             * for null or non-digit values.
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
