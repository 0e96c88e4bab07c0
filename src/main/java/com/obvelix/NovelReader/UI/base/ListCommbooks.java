/*
 * Mutable holder for a response whose data part keeps six String fields alongside one list of
 * entries. Each entry mixes int ids and an int word count with string name, content, author name,
 * type and cover URL. Accessors read or write one field without checks or copying, so unset
 * strings and the list stay null and unset ints stay 0.
 */
package com.obvelix.NovelReader.UI.base;

import java.util.List;

public class ListCommbooks {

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

    /**
     * All six scalar fields are Strings, so any numeric use of them needs parsing by the caller,
     * and each stays null until set.
     */
    public static class DATABean {

        private String PREFER;
        private String BTID;
        private String ISVIP;
        private String STATE;

        public String getPREFER() {
            return PREFER;
        }

        public void setPREFER(String PREFER) {
            this.PREFER = PREFER;
        }

        public String getBTID() {
            return BTID;
        }

        public void setBTID(String BTID) {
            this.BTID = BTID;
        }

        public String getISVIP() {
            return ISVIP;
        }

        public void setISVIP(String ISVIP) {
            this.ISVIP = ISVIP;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        /**
         * These accessors appear above the RANK declaration; Java resolves fields regardless of
         * their order, so moving the declaration does not change behavior.
         */
        public String getRANK() {
            return RANK;
        }

        public void setRANK(String RANK) {
            this.RANK = RANK;
        }

        private String RANK;
        private String PN;
        /**
         * Null until setKEYLIST runs; getKEYLIST returns the stored reference, so a caller's
         * changes to it show here.
         */
        private List<KEYLISTBean> KEYLIST;

        public String getPN() {
            return PN;
        }

        public void setPN(String PN) {
            this.PN = PN;
        }

        public List<KEYLISTBean> getKEYLIST() {
            return KEYLIST;
        }

        public void setKEYLIST(List<KEYLISTBean> KEYLIST) {
            this.KEYLIST = KEYLIST;
        }

        /**
         * Has the same name as Keybooks.DATABean.KEYLISTBean but is a different type. Here
         * SUBJECT, KEYID and AUTHORID are ints, and there are no POINTS or STATE fields, so the
         * two cannot be swapped without copying each field and converting types.
         */
        public static class KEYLISTBean {

            /**
             * The int ids read 0 when never set, so a 0 id cannot be told apart from a missing
             * one.
             */
            private int SUBJECT;
            private int KEYID;
            private String KEYNAME;
            private String CONTENT;
            private int AUTHORID;
            private String AUTHORNAME;
            private String KEYTYPE;
            /**
             * A plain int, so values above Integer.MAX_VALUE cannot be held.
             */
            private int WORDNUM;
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

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public int getAUTHORID() {
                return AUTHORID;
            }

            public void setAUTHORID(int AUTHORID) {
                this.AUTHORID = AUTHORID;
            }

            public String getAUTHORNAME() {
                return AUTHORNAME;
            }

            public void setAUTHORNAME(String AUTHORNAME) {
                this.AUTHORNAME = AUTHORNAME;
            }

            public String getKEYTYPE() {
                return KEYTYPE;
            }

            public void setKEYTYPE(String KEYTYPE) {
                this.KEYTYPE = KEYTYPE;
            }

            public int getWORDNUM() {
                return WORDNUM;
            }

            public void setWORDNUM(int WORDNUM) {
                this.WORDNUM = WORDNUM;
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
