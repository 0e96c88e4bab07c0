/*
 * Plain mutable holder for a response with a numeric return code, a message, an empty user-info
 * object and a data object. The data carries an int flag and a list of volume entries, and each
 * volume carries its own list of chapter entries. Every accessor only reads or writes one field,
 * with no checks. An object made by the no-argument constructor therefore starts with zeros and
 * nulls until its setters fill it. Getters hand back the same list references the setters stored.
 */
package com.obvelix.NovelReader.UI.base;

import java.util.List;

public class BookcataInfo {

    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from a real 0.
     */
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

    /**
     * Has no fields, so it carries no data however it is filled.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {

        private int ISFREE;
        /**
         * Null until setBOOKCATA runs, so code that iterates the volumes must check for null
         * first.
         */
        private List<BOOKCATABean> BOOKCATA;

        public int getISFREE() {
            return ISFREE;
        }

        public void setISFREE(int ISFREE) {
            this.ISFREE = ISFREE;
        }

        public List<BOOKCATABean> getBOOKCATA() {
            return BOOKCATA;
        }

        public void setBOOKCATA(List<BOOKCATABean> BOOKCATA) {
            this.BOOKCATA = BOOKCATA;
        }

        public static class BOOKCATABean {

            private int VID;
            private String VNAME;
            /**
             * Held by reference: adding to the list returned by getCHAPTERS changes this volume's
             * chapters directly.
             */
            private List<CHAPTERSBean> CHAPTERS;

            public int getVID() {
                return VID;
            }

            public void setVID(int VID) {
                this.VID = VID;
            }

            public String getVNAME() {
                return VNAME;
            }

            public void setVNAME(String VNAME) {
                this.VNAME = VNAME;
            }

            public List<CHAPTERSBean> getCHAPTERS() {
                return CHAPTERS;
            }

            public void setCHAPTERS(List<CHAPTERSBean> CHAPTERS) {
                this.CHAPTERS = CHAPTERS;
            }

            /**
             * Static nested, so instances can be made with new
             * BookcataInfo.DATABean.BOOKCATABean.CHAPTERSBean() without any enclosing object.
             */
            public static class CHAPTERSBean {

                private int CID;
                private String CNAME;
                private int ISVC;
                private int CNO;

                public int getCID() {
                    return CID;
                }

                public void setCID(int CID) {
                    this.CID = CID;
                }

                public String getCNAME() {
                    return CNAME;
                }

                public void setCNAME(String CNAME) {
                    this.CNAME = CNAME;
                }

                public int getISVC() {
                    return ISVC;
                }

                public void setISVC(int ISVC) {
                    this.ISVC = ISVC;
                }

                public int getCNO() {
                    return CNO;
                }

                public void setCNO(int CNO) {
                    this.CNO = CNO;
                }
            }
        }
    }
}
