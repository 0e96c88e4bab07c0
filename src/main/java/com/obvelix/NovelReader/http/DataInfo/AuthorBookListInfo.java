/*
 * Groups an author's listing: ISEXITED and DEFAULT strings plus three lists, BOOKS and COMICS with
 * typed entries and AUDIOS with an unspecified element type. BOOKSBean repeats the four fields of
 * COMICSBean and adds DEFAULTVID and DEFAULTVNAME, but the two types share no supertype, so code
 * handling both must treat them separately. Getters return the stored lists themselves, and every
 * field starts as null.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class AuthorBookListInfo {

    private String ISEXITED;
    private String DEFAULT;
    private List<BOOKSBean> BOOKS;
    private List<COMICSBean> COMICS;
    /**
     * The wildcard means elements can be read only as Object, and the setter accepts a list of any
     * element type, so any cast is left to the caller.
     */
    private List<?> AUDIOS;

    public String getISEXITED() {
        return ISEXITED;
    }

    public void setISEXITED(String ISEXITED) {
        this.ISEXITED = ISEXITED;
    }

    public String getDEFAULT() {
        return DEFAULT;
    }

    public void setDEFAULT(String DEFAULT) {
        this.DEFAULT = DEFAULT;
    }

    public List<BOOKSBean> getBOOKS() {
        return BOOKS;
    }

    public void setBOOKS(List<BOOKSBean> BOOKS) {
        this.BOOKS = BOOKS;
    }

    public List<COMICSBean> getCOMICS() {
        return COMICS;
    }

    public void setCOMICS(List<COMICSBean> COMICS) {
        this.COMICS = COMICS;
    }

    public List<?> getAUDIOS() {
        return AUDIOS;
    }

    public void setAUDIOS(List<?> AUDIOS) {
        this.AUDIOS = AUDIOS;
    }

    public static class BOOKSBean {

        private String BID;
        private String BNAME;
        /**
         * ISVIP and UPTIME are kept as raw text; ordering books by UPTIME with String.compareTo
         * compares character by character, so for example "9" sorts after "10".
         */
        private String ISVIP;
        private String UPTIME;
        /**
         * DEFAULTVID and DEFAULTVNAME are set independently, so nothing keeps them describing the
         * same entry.
         */
        private String DEFAULTVID;
        private String DEFAULTVNAME;

        public String getDEFAULTVNAME() {
            return DEFAULTVNAME;
        }

        public void setDEFAULTVNAME(String DEFAULTVNAME) {
            this.DEFAULTVNAME = DEFAULTVNAME;
        }

        public String getISVIP() {
            return ISVIP;
        }

        public void setISVIP(String ISVIP) {
            this.ISVIP = ISVIP;
        }

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getUPTIME() {
            return UPTIME;
        }

        public void setUPTIME(String UPTIME) {
            this.UPTIME = UPTIME;
        }

        public String getDEFAULTVID() {
            return DEFAULTVID;
        }

        public void setDEFAULTVID(String DEFAULTVID) {
            this.DEFAULTVID = DEFAULTVID;
        }

        public String getBID() {
            return BID;
        }

        public void setBID(String BID) {
            this.BID = BID;
        }
    }

    public static class COMICSBean {

        private String BID;
        private String BNAME;
        private String ISVIP;
        private String UPTIME;

        public String getISVIP() {
            return ISVIP;
        }

        public void setISVIP(String ISVIP) {
            this.ISVIP = ISVIP;
        }

        public String getBNAME() {
            return BNAME;
        }

        public void setBNAME(String BNAME) {
            this.BNAME = BNAME;
        }

        public String getUPTIME() {
            return UPTIME;
        }

        public void setUPTIME(String UPTIME) {
            this.UPTIME = UPTIME;
        }

        public String getBID() {
            return BID;
        }

        public void setBID(String BID) {
            this.BID = BID;
        }
    }
}
