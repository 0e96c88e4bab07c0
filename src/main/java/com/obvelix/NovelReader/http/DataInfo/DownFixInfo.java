/*
 * Mirrors a response carrying an int RETCODE, a MSG string, an empty USERINFOBean and a DATA
 * object. DATA holds an ISFREE string plus two lists, VLIST and CLIST, whose entries both pair a
 * BATCH label with a list of integers. VLISTBean and CLISTBean have identical fields but are
 * separate types, so an entry of one cannot be added to a list of the other.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class DownFixInfo {


    /**
     * USERINFO : []
     * DATA : {"ISFREE":"0","VLIST":[{"BATCH":"卷1：","LIST":[15,2,9,4,5,7,1,012,0,0,0,0]}],"CLIST":[{"BATCH":"卷1：","LIST":[15,2,9,4,5,7,1,012,0,0,0,0]}]}
     * RETCODE : 0
     * MSG : 查询成功！
     */

    private DATABean DATA;
    /**
     * Reads 0 when never set, which is the same value the sample carries.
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
     * No fields are declared here, so nothing from USERINFO is kept.
     */
    public static class USERINFOBean {
    }

    /**
     * ISFREE holds a flag as text, for example "0", so compare it with equals rather than ==,
     * which tests reference identity.
     */
    public static class DATABean {
        /**
         * ISFREE : 0
         * VLIST : [{"BATCH":"卷1：","LIST":[15,2,9,4,5,7,1,12,0,0,0,0]}]
         * CLIST : [{"BATCH":"卷1：","LIST":[15,2,9,4,5,7,1,12,0,0,0,0]}]
         */

        private String ISFREE;
        private List<VLISTBean> VLIST;
        private List<CLISTBean> CLIST;

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        public List<VLISTBean> getVLIST() {
            return VLIST;
        }

        public void setVLIST(List<VLISTBean> VLIST) {
            this.VLIST = VLIST;
        }

        public List<CLISTBean> getCLIST() {
            return CLIST;
        }

        public void setCLIST(List<CLISTBean> CLIST) {
            this.CLIST = CLIST;
        }

        public static class VLISTBean {
            /**
             * BATCH : 卷1：
             * LIST : [15,2,9,4,5,7,1,12,0,0,0,0]
             */

            private String BATCH;
            /**
             * LIST holds boxed Integers, so reading an element into an int unboxes it, and a null
             * element would throw NullPointerException. In the sample the list has twelve values,
             * the last four of them 0.
             */
            private List<Integer> LIST;

            public String getBATCH() {
                return BATCH;
            }

            public void setBATCH(String BATCH) {
                this.BATCH = BATCH;
            }

            public List<Integer> getLIST() {
                return LIST;
            }

            public void setLIST(List<Integer> LIST) {
                this.LIST = LIST;
            }
        }

        public static class CLISTBean {
            /**
             * BATCH : 卷1：
             * LIST : [15,2,9,4,5,7,1,12,0,0,0,0]
             */

            private String BATCH;
            private List<Integer> LIST;

            public String getBATCH() {
                return BATCH;
            }

            public void setBATCH(String BATCH) {
                this.BATCH = BATCH;
            }

            public List<Integer> getLIST() {
                return LIST;
            }

            public void setLIST(List<Integer> LIST) {
                this.LIST = LIST;
            }
        }
    }
}
