/*
 * Mirrors a response with an int RETCODE, a MSG string, a DATA object and an empty USERINFOBean.
 * DATA holds SUBSCRIBE and ISFREE strings plus CLIST and VLIST, whose entries pair a BATCH label
 * with a list of strings. Unlike the integer lists in DownFixInfo and DownbuyFixInfo, the LIST
 * elements here are text such as "1-7", which must be split before any part is read as a number.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class DownloadResultInfo {

    private DATABean DATA;
    /**
     * An int field, so an unset RETCODE reads as 0.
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

    public static class DATABean {
        /**
         * SUBSCRIBE : 0
         * ISFREE : 0
         * CLIST : [{"LIST":["1-7"],"BATCH":"卷1:"}]
         * VLIST : [{"LIST":["1-7"],"BATCH":"卷1:"}]
         */

        private String SUBSCRIBE;
        private String ISFREE;
        private List<CLISTBean> CLIST;
        private List<VLISTBean> VLIST;

        public String getSUBSCRIBE() {
            return SUBSCRIBE;
        }

        public void setSUBSCRIBE(String SUBSCRIBE) {
            this.SUBSCRIBE = SUBSCRIBE;
        }

        public String getISFREE() {
            return ISFREE;
        }

        public void setISFREE(String ISFREE) {
            this.ISFREE = ISFREE;
        }

        public List<CLISTBean> getCLIST() {
            return CLIST;
        }

        public void setCLIST(List<CLISTBean> CLIST) {
            this.CLIST = CLIST;
        }

        public List<VLISTBean> getVLIST() {
            return VLIST;
        }

        public void setVLIST(List<VLISTBean> VLIST) {
            this.VLIST = VLIST;
        }

        public static class CLISTBean {
            /**
             * LIST : ["1-7"]
             * BATCH : 卷1:
             */

            private String BATCH;
            /**
             * Each LIST entry is text such as "1-7". Integer.parseInt on the whole entry throws
             * NumberFormatException, while "1-7".split("-") yields "1" and "7", and each of those
             * parses.
             */
            private List<String> LIST;

            public String getBATCH() {
                return BATCH;
            }

            public void setBATCH(String BATCH) {
                this.BATCH = BATCH;
            }

            public List<String> getLIST() {
                return LIST;
            }

            public void setLIST(List<String> LIST) {
                this.LIST = LIST;
            }
        }

        public static class VLISTBean {
            /**
             * LIST : ["1-7"]
             * BATCH : 卷1:
             */

            private String BATCH;
            /**
             * Declared exactly like CLISTBean.LIST, so a List<String> taken from one can be given
             * to the other's setter.
             */
            private List<String> LIST;

            public String getBATCH() {
                return BATCH;
            }

            public void setBATCH(String BATCH) {
                this.BATCH = BATCH;
            }

            public List<String> getLIST() {
                return LIST;
            }

            public void setLIST(List<String> LIST) {
                this.LIST = LIST;
            }
        }
    }

    /**
     * Declares no fields, so none of the USERINFO content is held.
     */
    public static class USERINFOBean {
    }
}
