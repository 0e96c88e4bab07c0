/*
 * Mutable holder for a response whose data part is a single list of box entries, each entry a pair
 * of ints and a name string; every accessor reads or writes one field without checks.
 */
package com.obvelix.NovelReader.UI.base;

import java.util.List;

public class Boxbooks {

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
         * Null until setBOXLIST runs, and getBOXLIST returns the stored reference itself, so
         * callers must check for null before iterating, and any changes they make show up here.
         */
        private List<BOXLISTBean> BOXLIST;

        public List<BOXLISTBean> getBOXLIST() {
            return BOXLIST;
        }

        public void setBOXLIST(List<BOXLISTBean> BOXLIST) {
            this.BOXLIST = BOXLIST;
        }

        public static class BOXLISTBean {

            /**
             * Both int fields read as 0 when never set, so 0 cannot be told apart from a missing
             * value.
             */
            private int SUBJECT;
            private int KEYID;
            private String KEYNAME;

            public int getSUBJECT() {
                return SUBJECT;
            }

            public void setSUBJECT(int SUBJECT) {
                this.SUBJECT = SUBJECT;
            }

            public int getKEYID() {
                return KEYID;
            }

            public void setKEYID(int KEYID) {
                this.KEYID = KEYID;
            }

            public String getKEYNAME() {
                return KEYNAME;
            }

            public void setKEYNAME(String KEYNAME) {
                this.KEYNAME = KEYNAME;
            }
        }
    }
}
