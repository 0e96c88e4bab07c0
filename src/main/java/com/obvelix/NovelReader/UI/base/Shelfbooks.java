/*
 * Models a nested response: a top-level int code and message, a user-info holder, and a data
 * holder that groups a page string with three lists of row types. Each class only stores what its
 * setters receive and returns it unchanged. The structure is built by creating each nested bean,
 * filling it and attaching it to its parent through the parent's setter. A reader walks the same
 * path, calling getDATA and then getUCLIST, getTIPLIST or getKEYLIST, and must check each step for
 * null because nothing initializes these references.
 */
package com.obvelix.NovelReader.UI.base;

import java.util.List;

public class Shelfbooks {

    /**
     * The accessor names repeat the upper-case field names exactly, as in getRETCODE. RETCODE is a
     * primitive int, so it reads 0 until it is set.
     */
    private int RETCODE;
    private String MSG;
    /**
     * Both nested holders start as null, and getUSERINFO and getDATA return them exactly as
     * stored.
     */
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
     * Declares no fields or methods, so an instance carries no data of its own. Whether USERINFO
     * is null or not is the only thing it can express.
     */
    public static class USERINFOBean {
    }

    /**
     * Static nested class, so a DATABean can be created and filled without any Shelfbooks instance
     * and attached later through setDATA.
     */
    public static class DATABean {

        /**
         * PN is a String, so any numeric use needs parsing by the caller, for example with
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        private String PN;
        /**
         * The list reference is stored and returned as is, with no copy and no empty default, so
         * it reads null until setUCLIST runs.
         */
        private List<UCLISTBean> UCLIST;

        public String getPN() {
            return PN;
        }

        public void setPN(String PN) {
            this.PN = PN;
        }

        public List<UCLISTBean> getUCLIST() {
            return UCLIST;
        }

        public void setUCLIST(List<UCLISTBean> UCLIST) {
            this.UCLIST = UCLIST;
        }

        /**
         * Shares its field names with KEYLISTBean, but the two classes have no common parent, so
         * code cannot pass one where the other is expected.
         */
        public static class UCLISTBean {

            private int SUBJECT;
            private int KEYID;
            private int ISVIP;
            private int ISBOUGHT;
            /**
             * CNUM is an int here but a String in KEYLISTBean, so copying it between the two row
             * types needs a conversion: String.valueOf in one direction and Integer.parseInt in
             * the other.
             */
            private int CNUM;
            private int NCID;
            private String NCNAME;
            private int NCTYPE;
            /**
             * INTUPTIME is kept as text, so any numeric comparison of two rows needs the caller to
             * parse it first.
             */
            private String INTUPTIME;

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

            public int getISVIP() {
                return ISVIP;
            }

            public void setISVIP(int ISVIP) {
                this.ISVIP = ISVIP;
            }

            public int getISBOUGHT() {
                return ISBOUGHT;
            }

            public void setISBOUGHT(int ISBOUGHT) {
                this.ISBOUGHT = ISBOUGHT;
            }

            public int getCNUM() {
                return CNUM;
            }

            public void setCNUM(int CNUM) {
                this.CNUM = CNUM;
            }

            public int getNCID() {
                return NCID;
            }

            public void setNCID(int NCID) {
                this.NCID = NCID;
            }

            public String getNCNAME() {
                return NCNAME;
            }

            public void setNCNAME(String NCNAME) {
                this.NCNAME = NCNAME;
            }

            public int getNCTYPE() {
                return NCTYPE;
            }

            public void setNCTYPE(int NCTYPE) {
                this.NCTYPE = NCTYPE;
            }

            public String getINTUPTIME() {
                return INTUPTIME;
            }

            public void setINTUPTIME(String INTUPTIME) {
                this.INTUPTIME = INTUPTIME;
            }
        }

        /**
         * Declared after the nested UCLISTBean class. Java allows fields to follow nested types,
         * so this placement has no effect on initialization, and both lists still start as null.
         */
        private List<TIPLISTBean> TIPLIST;
        private List<KEYLISTBean> KEYLIST;



        /**
         * Returns the stored list itself, so changes made through it alter this DATABean, and
         * setTIPLIST keeps the caller's list without copying it.
         */
        public List<TIPLISTBean> getTIPLIST() {
            return TIPLIST;
        }

        public void setTIPLIST(List<TIPLISTBean> TIPLIST) {
            this.TIPLIST = TIPLIST;
        }

        public List<KEYLISTBean> getKEYLIST() {
            return KEYLIST;
        }

        public void setKEYLIST(List<KEYLISTBean> KEYLIST) {
            this.KEYLIST = KEYLIST;
        }

        /**
         * All three fields are Strings, OBJID included, while KEYID in the other row types is an
         * int. Comparing them needs a conversion such as Integer.parseInt(OBJID), which throws
         * NumberFormatException on non-numeric text.
         */
        public static class TIPLISTBean {

            private String OBJNAME;
            private String OBJTYPE;
            private String OBJID;

            public String getOBJNAME() {
                return OBJNAME;
            }

            public void setOBJNAME(String OBJNAME) {
                this.OBJNAME = OBJNAME;
            }

            public String getOBJTYPE() {
                return OBJTYPE;
            }

            public void setOBJTYPE(String OBJTYPE) {
                this.OBJTYPE = OBJTYPE;
            }

            public String getOBJID() {
                return OBJID;
            }

            public void setOBJID(String OBJID) {
                this.OBJID = OBJID;
            }
        }

        /**
         * Carries every UCLISTBean field name, with CNUM typed as String instead of int. It adds
         * KEYNAME, COVERURL, AUTHORNAME, AUTHORID, the four MC fields and INTADMINTIME.
         */
        public static class KEYLISTBean {

            private int SUBJECT;
            private int KEYID;
            private String KEYNAME;
            private int ISVIP;
            private String COVERURL;
            private String AUTHORNAME;
            private int AUTHORID;
            private int ISBOUGHT;
            private String CNUM;
            private int NCID;
            private String NCNAME;
            private int NCTYPE;
            private String INTUPTIME;
            /**
             * MCID, MCNO and MCTYPE are ints that read 0 until set, so a row that never received a
             * value looks the same as one holding 0.
             */
            private int MCID;
            private String MCNAME;
            private int MCNO;
            private int MCTYPE;
            /**
             * INTADMINTIME is a String like INTUPTIME, and neither field is checked for format.
             */
            private String INTADMINTIME;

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

            public int getISVIP() {
                return ISVIP;
            }

            public void setISVIP(int ISVIP) {
                this.ISVIP = ISVIP;
            }

            public String getCOVERURL() {
                return COVERURL;
            }

            public void setCOVERURL(String COVERURL) {
                this.COVERURL = COVERURL;
            }

            public String getAUTHORNAME() {
                return AUTHORNAME;
            }

            public void setAUTHORNAME(String AUTHORNAME) {
                this.AUTHORNAME = AUTHORNAME;
            }

            public int getAUTHORID() {
                return AUTHORID;
            }

            public void setAUTHORID(int AUTHORID) {
                this.AUTHORID = AUTHORID;
            }

            public int getISBOUGHT() {
                return ISBOUGHT;
            }

            public void setISBOUGHT(int ISBOUGHT) {
                this.ISBOUGHT = ISBOUGHT;
            }

            public String getCNUM() {
                return CNUM;
            }

            public void setCNUM(String CNUM) {
                this.CNUM = CNUM;
            }

            public int getNCID() {
                return NCID;
            }

            public void setNCID(int NCID) {
                this.NCID = NCID;
            }

            public String getNCNAME() {
                return NCNAME;
            }

            public void setNCNAME(String NCNAME) {
                this.NCNAME = NCNAME;
            }

            public int getNCTYPE() {
                return NCTYPE;
            }

            public void setNCTYPE(int NCTYPE) {
                this.NCTYPE = NCTYPE;
            }

            public String getINTUPTIME() {
                return INTUPTIME;
            }

            public void setINTUPTIME(String INTUPTIME) {
                this.INTUPTIME = INTUPTIME;
            }

            public int getMCID() {
                return MCID;
            }

            public void setMCID(int MCID) {
                this.MCID = MCID;
            }

            public String getMCNAME() {
                return MCNAME;
            }

            public void setMCNAME(String MCNAME) {
                this.MCNAME = MCNAME;
            }

            public int getMCNO() {
                return MCNO;
            }

            public void setMCNO(int MCNO) {
                this.MCNO = MCNO;
            }

            public int getMCTYPE() {
                return MCTYPE;
            }

            public void setMCTYPE(int MCTYPE) {
                this.MCTYPE = MCTYPE;
            }

            public String getINTADMINTIME() {
                return INTADMINTIME;
            }

            /**
             * Stores the given string as is, null included. No setter in these classes rejects,
             * trims or converts its input.
             */
            public void setINTADMINTIME(String INTADMINTIME) {
                this.INTADMINTIME = INTADMINTIME;
            }
        }
    }
}
