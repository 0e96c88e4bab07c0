/*
 * Mutable holder for a response whose data part is one list of entries, each holding two ints, a
 * name and a cover URL string; accessors read or write a single field with no checks or copying.
 */
package com.obvelix.NovelReader.UI.base;

import java.util.List;

public class Commbooks {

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
         * Null until setCOMMENDLIST is called; an empty list and an unset list are different
         * states, and callers must handle each one.
         */
        private List<COMMENDLISTBean> COMMENDLIST;

        public List<COMMENDLISTBean> getCOMMENDLIST() {
            return COMMENDLIST;
        }

        public void setCOMMENDLIST(List<COMMENDLISTBean> COMMENDLIST) {
            this.COMMENDLIST = COMMENDLIST;
        }

        /**
         * Has the same first three fields as the box and hot entries in this package but is a
         * distinct type, so a list of one cannot be passed to another's setter.
         */
        public static class COMMENDLISTBean {

            private int SUBJECT;
            private int KEYID;
            private String KEYNAME;
            /**
             * Stored as given with no format check, so it may be null or empty.
             */
            private String COVERURL;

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

            public String getCOVERURL() {
                return COVERURL;
            }

            public void setCOVERURL(String COVERURL) {
                this.COVERURL = COVERURL;
            }
        }
    }
}
