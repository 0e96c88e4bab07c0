/*
 * Holds a list of HBLISTBean rows, each with NUM, UID and UNAME strings.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class PersonageInfo {

    private List<HBLISTBean> HBLIST;

    public List<HBLISTBean> getHBLIST() {
        return HBLIST;
    }

    public void setHBLIST(List<HBLISTBean> HBLIST) {
        this.HBLIST = HBLIST;
    }

    public static class HBLISTBean {
        /**
         * NUM is a string, so sorting rows by it as text puts "10" before "9"; parse it for
         * numeric order.
         */
        private String NUM;
        private String UID;
        private String UNAME;

        public String getNUM() {
            return NUM;
        }

        public void setNUM(String NUM) {
            this.NUM = NUM;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }
    }
}
