/*
 * Wraps an int RETCODE, a MSG string, an empty USERINFO holder and a DATA holder that pairs
 * UCOUNTRYID with a COUNTRYLIST of entries, each holding an id and a name. Accessors store and
 * return references unchanged, and every reference field starts as null.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class AreaHomeInfo {

    private int RETCODE;
    private String MSG;
    private USERINFOBean USERINFO;
    private DATABean DATA;

    public int getRETCODE() {
        return RETCODE;
    }

    public void setRETCODE(int RETCODE) {
        this.RETCODE = RETCODE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public USERINFOBean getUSERINFO() {
        return USERINFO;
    }

    public void setUSERINFO(USERINFOBean USERINFO) {
        this.USERINFO = USERINFO;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public static class USERINFOBean {
    }

    public static class DATABean {

        /**
         * Kept as a String, so finding the matching entry means comparing it with each COUNTRYID
         * by equals; nothing here ensures that such an entry exists.
         */
        private String UCOUNTRYID;
        private List<COUNTRYLISTBean> COUNTRYLIST;

        public String getUCOUNTRYID() {
            return UCOUNTRYID;
        }

        public void setUCOUNTRYID(String UCOUNTRYID) {
            this.UCOUNTRYID = UCOUNTRYID;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * object's contents; the result is null until the setter runs.
         */
        public List<COUNTRYLISTBean> getCOUNTRYLIST() {
            return COUNTRYLIST;
        }

        public void setCOUNTRYLIST(List<COUNTRYLISTBean> COUNTRYLIST) {
            this.COUNTRYLIST = COUNTRYLIST;
        }

        public static class COUNTRYLISTBean {

            private String COUNTRYNAME;
            private String COUNTRYID;

            public String getCOUNTRYNAME() {
                return COUNTRYNAME;
            }

            public void setCOUNTRYNAME(String COUNTRYNAME) {
                this.COUNTRYNAME = COUNTRYNAME;
            }

            public String getCOUNTRYID() {
                return COUNTRYID;
            }

            public void setCOUNTRYID(String COUNTRYID) {
                this.COUNTRYID = COUNTRYID;
            }
        }
    }
}
