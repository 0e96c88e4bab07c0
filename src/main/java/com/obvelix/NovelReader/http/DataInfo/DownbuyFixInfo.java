/*
 * Mirrors a response with an int RETCODE, a MSG string, an empty USERINFOBean and a DATA object.
 * DATA adds a SUBSCRIBE string beside ISFREE, plus two lists, VLIST and CLIST, whose entries both
 * pair a BATCH label with integers, as in the sample list 1 to 6. The two entry types declare the
 * same fields yet stay distinct classes.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class DownbuyFixInfo {


    /**
     * USERINFO : []
     * DATA : {"ISFREE":"0","SUBSCRIBE":"0","VLIST":[{"BATCH":"卷1：","LIST":[1,2,3,4,5,6]}],"CLIST":[{"BATCH":"卷1：","LIST":[1,2,3,4,5,6]}]}
     * RETCODE : 0
     * MSG : 查询成功！
     */

    private DATABean DATA;
    /**
     * Starts at 0 if never set, which matches the sample's value.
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
     * Empty, so no USERINFO data is carried.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {
        /**
         * ISFREE : 0
         * SUBSCRIBE : 0
         * VLIST : [{"BATCH":"卷1：","LIST":[1,2,3,4,5,6]}]
         * CLIST : [{"BATCH":"卷1：","LIST":[1,2,3,4,5,6]}]
         */

        private String ISFREE;
        /**
         * SUBSCRIBE, like ISFREE, is the text "0" in the sample, so test it with
         * "0".equals(SUBSCRIBE). That returns false rather than throwing when the field is null.
         */
        private String SUBSCRIBE;
        private List<VLISTBean> VLIST;
        private List<CLISTBean> CLIST;

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        public String getSUBSCRIBE() {
            return SUBSCRIBE;
        }

        public void setSUBSCRIBE(String SUBSCRIBE) {
            this.SUBSCRIBE = SUBSCRIBE;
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
             * LIST : [1,2,3,4,5,6]
             */

            private String BATCH;
            /**
             * LIST holds boxed Integers. Unboxing each of the sample values 1 to 6 into an int
             * works, but a null element throws NullPointerException.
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
             * LIST : [1,2,3,4,5,6]
             */

            private String BATCH;
            /**
             * This LIST has the same element type as VLISTBean.LIST, so a List<Integer> read from
             * one bean can be passed to the other's setter.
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
    }
}
