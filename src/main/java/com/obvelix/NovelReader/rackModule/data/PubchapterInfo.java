/*
 * Holds one chapter reply: DATA carries the book id and name, an ISVC string and the chapter text
 * CTXT, all raw strings with no decoding done here.
 */
package com.obvelix.NovelReader.rackModule.data;

/**
 * /app/book/pubchapter 的结果：DATA 为章节正文（CTXT）和所属书籍
 */
public class PubchapterInfo {

    private DATABean DATA;

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String BID;
        private String BNAME;
        private String ISVC;
        private String CTXT;

        public String getBID() {
            return BID;
        }

        public String getBNAME() {
            return BNAME;
        }

        public String getISVC() {
            return ISVC;
        }

        public String getCTXT() {
            return CTXT;
        }
    }
}
