/*
 * Wraps a reply made of a RETCODE int, a MSG string, an empty USERINFO object and a DATA object.
 * DATA holds one period's counters and flags plus a list of per-entry records. All state is plain
 * fields behind accessors; nothing is derived or checked. To reach an entry a caller must walk
 * getDATA, then getSIGNINFO, then the list, and any step can be null, because no field is
 * initialised.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SignInfo {

    private USERINFOBean USERINFO;
    /**
     * RETCODE is a primitive int and defaults to 0 when unset, so an absent code reads as 0.
     */
    private int RETCODE;
    private String MSG;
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
     * Has no fields or methods, so an instance carries no data. The only thing it can tell a
     * caller is whether USERINFO is null.
     */
    public static class USERINFOBean {

    }

    public static class DATABean {

        private List<SIGNINFOBean> SIGNINFO;
        /**
         * DAYNUM is an int here, defaulting to 0, while SignListInfo keeps DAYNUM as a String.
         * Moving a value between the two needs conversion.
         */
        private int DAYNUM;
        private String RESTDAY;
        /**
         * ISSIGNED, VEDIOAVAILABLE and VEDIOFL are Strings, not booleans. Any yes or no test is a
         * string comparison done by the reader, and null must be handled.
         */
        private String ISSIGNED;
        private String VEDIOAVAILABLE;
        private String MONTH;
        private String VEDIOFL;

        public String getVEDIOFL() {
            return VEDIOFL;
        }

        public void setVEDIOFL(String VEDIOFL) {
            this.VEDIOFL = VEDIOFL;
        }

        public String getISSIGNED() {
            return ISSIGNED;
        }

        public void setISSIGNED(String ISSIGNED) {
            this.ISSIGNED = ISSIGNED;
        }

        public int getDAYNUM() {
            return DAYNUM;
        }

        public void setDAYNUM(int DAYNUM) {
            this.DAYNUM = DAYNUM;
        }

        public String getMONTH() {
            return MONTH;
        }

        public void setMONTH(String MONTH) {
            this.MONTH = MONTH;
        }

        public String getRESTDAY() {
            return RESTDAY;
        }

        public void setRESTDAY(String RESTDAY) {
            this.RESTDAY = RESTDAY;
        }

        public String getVEDIOAVAILABLE() {
            return VEDIOAVAILABLE;
        }

        public void setVEDIOAVAILABLE(String VEDIOAVAILABLE) {
            this.VEDIOAVAILABLE = VEDIOAVAILABLE;
        }

        public List<SIGNINFOBean> getSIGNINFO() {
            return SIGNINFO;
        }

        public void setSIGNINFO(List<SIGNINFOBean> SIGNINFO) {
            this.SIGNINFO = SIGNINFO;
        }

        /**
         * Carries the four fields of SignListInfo.SIGNINFOBean plus DAY and ISGOT. The two are
         * unrelated types, so copying between them is field by field.
         */
        public static class SIGNINFOBean {
            private String DAY;
            private String ISGOT;
            private String NO;
            private String GIFTTYPE;
            private String GIFTNUM;
            /**
             * The field DOUBLE is a legal name because Java is case-sensitive and only the
             * lower-case double is reserved.
             */
            private String DOUBLE;

            public String getDAY() {
                return DAY;
            }

            public void setDAY(String DAY) {
                this.DAY = DAY;
            }

            public String getISGOT() {
                return ISGOT;
            }

            public void setISGOT(String ISGOT) {
                this.ISGOT = ISGOT;
            }

            public String getNO() {
                return NO;
            }

            public void setNO(String NO) {
                this.NO = NO;
            }

            public String getGIFTTYPE() {
                return GIFTTYPE;
            }

            public void setGIFTTYPE(String GIFTTYPE) {
                this.GIFTTYPE = GIFTTYPE;
            }

            public String getGIFTNUM() {
                return GIFTNUM;
            }

            public void setGIFTNUM(String GIFTNUM) {
                this.GIFTNUM = GIFTNUM;
            }

            public String getDOUBLE() {
                return DOUBLE;
            }

            public void setDOUBLE(String DOUBLE) {
                this.DOUBLE = DOUBLE;
            }
        }
    }
}
