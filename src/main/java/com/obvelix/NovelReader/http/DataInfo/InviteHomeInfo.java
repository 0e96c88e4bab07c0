/*
 * Holds LOGIN and a list of MYINFOBean records, each with MEMNUM, RESTCOIN and ALLCOIN strings.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class InviteHomeInfo {
    private String LOGIN;
    /**
     * Callers taking get(0) should first check that the list is non-null and non-empty, or they
     * get a NullPointerException or an IndexOutOfBoundsException.
     */
    private List<MYINFOBean> MYINFO;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public List<MYINFOBean> getMYINFO() {
        return MYINFO;
    }

    public void setMYINFO(List<MYINFOBean> MYINFO) {
        this.MYINFO = MYINFO;
    }

    public static class MYINFOBean {
        private String MEMNUM;
        /**
         * The coin values are kept as strings, and nothing here parses them or relates them to
         * each other.
         */
        private String RESTCOIN;
        private String ALLCOIN;

        public String getMEMNUM() {
            return MEMNUM;
        }

        public void setMEMNUM(String MEMNUM) {
            this.MEMNUM = MEMNUM;
        }

        public String getRESTCOIN() {
            return RESTCOIN;
        }

        public void setRESTCOIN(String RESTCOIN) {
            this.RESTCOIN = RESTCOIN;
        }

        public String getALLCOIN() {
            return ALLCOIN;
        }

        public void setALLCOIN(String ALLCOIN) {
            this.ALLCOIN = ALLCOIN;
        }
    }
}
