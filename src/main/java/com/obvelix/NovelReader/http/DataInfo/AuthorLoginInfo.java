/*
 * Holds LOGIN, ISEXITED, UMAIL and UTEL strings and a list of BOOKSBean entries, each pairing a
 * BID with a BNAME. Accessors store and return values as given, so the list returned by getBOOKS
 * is the same object, and later changes to it show through.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class AuthorLoginInfo {

    private String LOGIN;
    private String ISEXITED;
    private String UMAIL;
    private String UTEL;
    private List<BOOKSBean> BOOKS;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getISEXITED() {
        return ISEXITED;
    }

    public void setISEXITED(String ISEXITED) {
        this.ISEXITED = ISEXITED;
    }

    public String getUMAIL() {
        return UMAIL;
    }

    public void setUMAIL(String UMAIL) {
        this.UMAIL = UMAIL;
    }

    public String getUTEL() {
        return UTEL;
    }

    public void setUTEL(String UTEL) {
        this.UTEL = UTEL;
    }

    public List<BOOKSBean> getBOOKS() {
        return BOOKS;
    }

    public void setBOOKS(List<BOOKSBean> BOOKS) {
        this.BOOKS = BOOKS;
    }

    /**
     * Each entry has only two strings; looking up a name by BID needs a scan of the list, and
     * nothing rules out two entries with the same BID.
     */
    public static class BOOKSBean {

        private String BNAME;
        private String BID;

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
}
