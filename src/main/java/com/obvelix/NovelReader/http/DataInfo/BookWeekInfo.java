/*
 * Wraps one list of HBLISTBean entries, each holding three String fields, with getters and setters
 * and no other logic.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BookWeekInfo {
    private List<HBLISTBean> HBLIST;

    public List<HBLISTBean> getHBLIST() {
        return HBLIST;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list, or to
     * the one getHBLIST returns, show up here.
     */
    public void setHBLIST(List<HBLISTBean> HBLIST) {
        this.HBLIST = HBLIST;
    }

    public static class HBLISTBean {

        private String NUM;
        private String BNAME;
        private String BID;

        public String getNUM() {
            return NUM;
        }

        public void setNUM(String NUM) {
            this.NUM = NUM;
        }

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
