/*
 * Wraps a list of BOOKINFOBean entries, each holding twenty string fields: ids and names for the
 * book, its author and the ST and BT pairs, text such as CONTENT and NEWCHAPTER, flags like ISVIP
 * and ISFREE, and the group PKPLACE, PKVALUE and PKBALANCE. Every accessor stores or returns a
 * reference unchanged, so callers do all parsing, and the list getter returns the stored list,
 * which is null until set. Reading a single book with get(0) throws IndexOutOfBoundsException when
 * the list is empty and NullPointerException when it was never set.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BookDetailInfo {

    private List<BOOKINFOBean> BOOKINFO;

    public List<BOOKINFOBean> getBOOKINFO() {
        return BOOKINFO;
    }

    public void setBOOKINFO(List<BOOKINFOBean> BOOKINFO) {
        this.BOOKINFO = BOOKINFO;
    }

    public static class BOOKINFOBean {

        private String AUTHORID;
        /**
         * STID and STNAME, like BTID with BTNAME and AUTHORID with AUTHORNAME, are set separately,
         * so nothing keeps an id and its name consistent.
         */
        private String STID;
        private String AUTHORNAME;
        /**
         * ISVIP and ISFREE are separate strings with no rule linking them, so a caller deciding
         * access must read both and compare each with equals.
         */
        private String ISVIP;
        private String UPTIME;
        private String NEWCHAPTER;
        private String CONTENT;
        private String BOOKNAME;
        private String STNAME;
        private String BOOKID;
        private String BTNAME;
        /**
         * WORDNUM is text; a value such as "125000" needs Integer.parseInt before arithmetic, and
         * that call throws NumberFormatException on null or non-digit text.
         */
        private String WORDNUM;
        private String BTID;
        /**
         * RANK is stored as text, so sorting books by it with compareTo places "10" ahead of "9".
         */
        private String RANK;
        private String STATE;
        /**
         * ISPK controls nothing here: PKPLACE, PKVALUE and PKBALANCE can be set whatever ISPK
         * holds, so callers decide whether to read them.
         */
        private String ISPK;
        private String PKPLACE;
        private String PKVALUE;
        private String PKBALANCE;
        private String ISFREE;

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

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }
    }
}
