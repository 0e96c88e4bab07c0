/*
 * Mirrors a response with an int RETCODE, a MSG string, an empty USERINFOBean and a DATA object.
 * DATA carries INTDEADLINE, ISFREE and BUYERID strings plus a CLIST whose entries pair a text
 * string CTXT with an id string CID. The accessors store and return references unchanged, so
 * callers share the same list instances.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class DownbatchpubInfo {


    /**
     * USERINFO : []
     * DATA : {"INTDEADLINE":"1402418520","ISFREE":"0","CLIST":[{"CTXT":"第1章 豁出去了","CID":"1"}]}
     * RETCODE : 0
     * MSG : 查询成功！
     */

    private DATABean DATA;
    /**
     * An unset RETCODE reads 0, which cannot be told apart from a sent 0.
     */
    private int RETCODE;
    private String MSG;
    private USERINFOBean USERINFO;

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

    /**
     * Holds no fields, so no USERINFO content is kept in it.
     */
    public static class USERINFOBean {
    }

    /**
     * INTDEADLINE is held as a String even though the sample value is all digits. Comparing it
     * numerically needs Long.parseLong first, since text order differs from numeric order for
     * values of unequal length: "9" sorts after "10".
     */
    public static class DATABean {
        /**
         * INTDEADLINE : 1402418520
         * ISFREE : 0
         * CLIST : [{"CTXT":"第1章 豁出去了","CID":"1"}]
         */

        private String INTDEADLINE;
        private String ISFREE;
        /**
         * BUYERID has no key in the sample above, so code that reads it must allow for null, its
         * value until set.
         */
        private String BUYERID;
        private List<CLISTBean> CLIST;

        public String getINTDEADLINE() {
            return INTDEADLINE;
        }

        public void setINTDEADLINE(String INTDEADLINE) {
            this.INTDEADLINE = INTDEADLINE;
        }

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        public String getBUYERID() {
            return BUYERID;
        }

        public void setBUYERID(String BUYERID) {
            this.BUYERID = BUYERID;
        }

        public List<CLISTBean> getCLIST() {
            return CLIST;
        }

        public void setCLIST(List<CLISTBean> CLIST) {
            this.CLIST = CLIST;
        }

        public static class CLISTBean {
            /**
             * CTXT : 第1章 豁出去了
             * CID : 1
             */

            private String CTXT;
            private String CID;

            public String getCTXT() {
                return CTXT;
            }

            public void setCTXT(String CTXT) {
                this.CTXT = CTXT;
            }

            public String getCID() {
                return CID;
            }

            public void setCID(String CID) {
                this.CID = CID;
            }
        }
    }
}
