/*
 * Holds a download response: status code, message, an empty user-info object and a data object.
 * The data object has two strings, a long and a list of entries of two strings each (CID and
 * CTXT). The accessors pass references through without copying or checks, so unset object fields
 * read as null and the numeric ones as 0.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class VipDownloadInfo {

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

        private String ISFREE;
        /**
         * Primitive long, so a missing value reads as 0 rather than null, and callers cannot tell
         * an absent value from an explicit 0. Being a long rather than an int, it can hold values
         * past 2147483647 without overflow.
         */
        private long INTDEADLINE;
        private String BUYERID;
        private List<VLISTBean> VLIST;

        public String getBUYERID() {
            return BUYERID;
        }

        public void setBUYERID(String BUYERID) {
            this.BUYERID = BUYERID;
        }

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        public long getINTDEADLINE() {
            return INTDEADLINE;
        }

        public void setINTDEADLINE(long INTDEADLINE) {
            this.INTDEADLINE = INTDEADLINE;
        }

        public List<VLISTBean> getVLIST() {
            return VLIST;
        }

        public void setVLIST(List<VLISTBean> VLIST) {
            this.VLIST = VLIST;
        }

        /**
         * One entry of two strings. getVLIST returns the entries in the order they were set, since
         * nothing here sorts them.
         */
        public static class VLISTBean {

            private String CID;
            private String CTXT;

            public String getCID() {
                return CID;
            }

            public void setCID(String CID) {
                this.CID = CID;
            }

            public String getCTXT() {
                return CTXT;
            }

            public void setCTXT(String CTXT) {
                this.CTXT = CTXT;
            }
        }
    }
}
