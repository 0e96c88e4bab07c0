/*
 * Mutable holder for a response whose data part is a single list of entries, each with two ints
 * and a name; every accessor reads or writes one field with no checks.
 */
package com.obvelix.NovelReader.UI.base;

import java.util.List;

public class Hotbooks {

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
         * Null until setHOTLIST runs; getHOTLIST returns that same list, so edits made through it
         * change this object.
         */
        private List<HOTLISTBean> HOTLIST;

        public List<HOTLISTBean> getHOTLIST() {
            return HOTLIST;
        }

        public void setHOTLIST(List<HOTLISTBean> HOTLIST) {
            this.HOTLIST = HOTLIST;
        }

        /**
         * Has only the default constructor and is filled field by field through setters; the ints
         * start at 0 and the name at null.
         */
        public static class HOTLISTBean {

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
