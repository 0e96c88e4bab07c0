/*
 * Mirrors a response with a nested DATA object, an int RETCODE, a MSG string and a USERINFO
 * object, as in the sample above the fields. DATA holds a UDISTRICTID string and a DISTRICTLIST of
 * entries, each pairing BOROUGHNAME with BOROUGHID. Every getter returns the stored reference, so
 * a caller that changes a returned list changes this object's list.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class DistrictInfo {


    /**
     * USERINFO : []
     * DATA : {"DISTRICTLIST":[{"BOROUGHNAME":"杂谈区","BOROUGHID":"2"},{"BOROUGHNAME":"经典区","BOROUGHID":"3"}],"UDISTRICTID":"0"}
     * RETCODE : 0
     * MSG : 用户5版区默认
     */

    private DATABean DATA;
    /**
     * RETCODE is an int, so it reads 0 when never set. That cannot be told apart from a response
     * that sends 0, as the sample does.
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
     * Declares no fields, so it holds none of the USERINFO content.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {
        /**
         * DISTRICTLIST : [{"BOROUGHNAME":"杂谈区","BOROUGHID":"2"},{"BOROUGHNAME":"经典区","BOROUGHID":"3"}]
         * UDISTRICTID : 0
         */

        private String UDISTRICTID;
        /**
         * DISTRICTLIST is null until set, so code that iterates it must check for null before
         * looping.
         */
        private List<DISTRICTLISTBean> DISTRICTLIST;

        public String getUDISTRICTID() {
            return UDISTRICTID;
        }

        public void setUDISTRICTID(String UDISTRICTID) {
            this.UDISTRICTID = UDISTRICTID;
        }

        public List<DISTRICTLISTBean> getDISTRICTLIST() {
            return DISTRICTLIST;
        }

        public void setDISTRICTLIST(List<DISTRICTLISTBean> DISTRICTLIST) {
            this.DISTRICTLIST = DISTRICTLIST;
        }

        public static class DISTRICTLISTBean {
            /**
             * BOROUGHNAME : 杂谈区
             * BOROUGHID : 2
             */

            private String BOROUGHNAME;
            private String BOROUGHID;

            public String getBOROUGHNAME() {
                return BOROUGHNAME;
            }

            public void setBOROUGHNAME(String BOROUGHNAME) {
                this.BOROUGHNAME = BOROUGHNAME;
            }

            public String getBOROUGHID() {
                return BOROUGHID;
            }

            public void setBOROUGHID(String BOROUGHID) {
                this.BOROUGHID = BOROUGHID;
            }
        }
    }
}
