/*
 * Holds the ranking home data as a list of ranking boards, each board holding a list of books. A
 * reader calls getTOPLIST, then getBOOKS on each board. Every leaf value is a String, and any
 * level may be null if it was never set. No sorting or filtering happens here, so book order is
 * exactly the order of the list that was set.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RankHomeInfo  {

    private List<TOPLISTBean> TOPLIST;

    public List<TOPLISTBean> getTOPLIST() {
        return TOPLIST;
    }

    public void setTOPLIST(List<TOPLISTBean> TOPLIST) {
        this.TOPLIST = TOPLIST;
    }

    /**
     * CHECK selects which sub-title shows by default. Because it is text, a switch on it needs
     * string cases such as "0" and "1", and a switch on a null CHECK throws NullPointerException.
     */
    public static class TOPLISTBean {
        /**
         * RANK : 排行榜编号
         * TITLE : 排行榜标题
         * CHECK : 默认显示哪一个子标题 （0月票榜  1成就榜）
         * BOOKS : [{"TYPE":"书名前图标标识（0无或1成就榜 2...）","AUTHORID":"作者编号","AUTHORNAME":"作者名字","BOOKID":"网络作品编号","CONTENT":"模块内容（0 霸王，则 1：月票  ...）","WORDNUM":"总字数","BOOKNAME":"书名"}]
         */

        private String RANK;
        private String TITLE;
        private String CHECK;
        private List<BOOKSBean> BOOKS;

        public String getRANK() {
            return RANK;
        }

        public void setRANK(String RANK) {
            this.RANK = RANK;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getCHECK() {
            return CHECK;
        }

        public void setCHECK(String CHECK) {
            this.CHECK = CHECK;
        }

        public List<BOOKSBean> getBOOKS() {
            return BOOKS;
        }

        public void setBOOKS(List<BOOKSBean> BOOKS) {
            this.BOOKS = BOOKS;
        }

        /**
         * One book on a board, with values stored as given. WORDNUM must be parsed before
         * formatting; for example, Long.parseLong("123456") / 10000 gives 12 in integer division.
         */
        public static class BOOKSBean {
            /**
             * TYPE : 书名前图标标识（0无或1成就榜 2...）
             * AUTHORID : 作者编号
             * AUTHORNAME : 作者名字
             * BOOKID : 网络作品编号
             * CONTENT : 模块内容（0 霸王，则 1：月票  ...）
             * WORDNUM : 总字数
             * BOOKNAME : 书名
             */

            private String TYPE;
            private String AUTHORID;
            private String AUTHORNAME;
            private String BOOKID;
            /**
             * TYPE and CONTENT are codes kept as text, and their listed cases are open-ended. Code
             * that reads them needs a default branch for values not named above.
             */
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

}
