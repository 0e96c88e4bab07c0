/*
 * Mutable holder for a response whose data part mixes a tag id, a tag name and a tag count, all
 * kept as strings, with three lists of book-like entries: tag entries, key entries and liked
 * entries. The three entry types share id, name, author and cover fields but differ in extras.
 * Liked entries add content and type, and key entries add those plus word count, points and state.
 * Every accessor reads or writes one field without checks, so unset strings and lists are null and
 * unset ints are 0.
 */
package com.obvelix.NovelReader.UI.base;

import java.util.List;

public class Keybooks {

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
     * Has no fields, so nothing given for it is kept.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {

        private String TAGID;
        private String TAGNAME;
        /**
         * Holds a count as a String that is not tied to TAGLIST.size(); nothing here keeps the two
         * in step, and numeric use needs parsing that can fail on null or non-digit text.
         */
        private String TAGLISTNUM;
        /**
         * The three list fields are independent, and each stays null until its own setter runs.
         */
        private List<TAGLISTBean> TAGLIST;
        private List<KEYLISTBean> KEYLIST;
        private List<LIKELISTBean> LIKELIST;

        /**
         * The LIKELIST accessors come before those of the fields declared above them; member order
         * has no effect on behavior in Java.
         */
        public List<LIKELISTBean> getLIKELIST() {
            return LIKELIST;
        }

        public void setLIKELIST(List<LIKELISTBean> LIKELIST) {
            this.LIKELIST = LIKELIST;
        }

        public String getTAGID() {
            return TAGID;
        }

        public void setTAGID(String TAGID) {
            this.TAGID = TAGID;
        }

        public String getTAGNAME() {
            return TAGNAME;
        }

        public void setTAGNAME(String TAGNAME) {
            this.TAGNAME = TAGNAME;
        }

        public String getTAGLISTNUM() {
            return TAGLISTNUM;
        }

        public void setTAGLISTNUM(String TAGLISTNUM) {
            this.TAGLISTNUM = TAGLISTNUM;
        }

        /**
         * Returns the stored list itself, not a copy, so sorting or clearing it changes this
         * object's tags.
         */
        public List<TAGLISTBean> getTAGLIST() {
            return TAGLIST;
        }

        public void setTAGLIST(List<TAGLISTBean> TAGLIST) {
            this.TAGLIST = TAGLIST;
        }

        /**
         * Returns null if setKEYLIST was never called, so guard before calling size() or
         * iterating.
         */
        public List<KEYLISTBean> getKEYLIST() {
            return KEYLIST;
        }

        public void setKEYLIST(List<KEYLISTBean> KEYLIST) {
            this.KEYLIST = KEYLIST;
        }

        /**
         * Shares no supertype with the other two entry types, so code that handles all three lists
         * needs separate handling for each type.
         */
        public static class LIKELISTBean {

            /**
             * SUBJECT and KEYID are Strings here, unlike the int SUBJECT and KEYID of the entries
             * in Commbooks and Hotbooks, so comparing or copying values between those types needs
             * parsing.
             */
            private String SUBJECT;
            private String KEYID;
            private String KEYNAME;
            /**
             * The setter stores whatever it receives, including null or text of any length.
             */
            private String CONTENT;
            private String AUTHORID;
            private String AUTHORNAME;
            private String KEYTYPE;
            /**
             * Stored as given with no format check.
             */
            private String COVERURL;

            public String getSUBJECT() {
                return SUBJECT;
            }

            public void setSUBJECT(String SUBJECT) {
                this.SUBJECT = SUBJECT;
            }

            public String getKEYID() {
                return KEYID;
            }

            public void setKEYID(String KEYID) {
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

            public String getAUTHORID() {
                return AUTHORID;
            }

            public void setAUTHORID(String AUTHORID) {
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

            public String getCOVERURL() {
                return COVERURL;
            }

            public void setCOVERURL(String COVERURL) {
                this.COVERURL = COVERURL;
            }
        }

        /**
         * A KEYLISTBean cannot be used where a TAGLISTBean is expected, even for the fields they
         * share; values must be copied one field at a time.
         */
        public static class TAGLISTBean {

            private String SUBJECT;
            private String KEYID;
            private String KEYNAME;
            /**
             * A String, unlike the int AUTHORID of ListCommbooks entries.
             */
            private String AUTHORID;
            private String AUTHORNAME;
            private String COVERURL;

            public String getSUBJECT() {
                return SUBJECT;
            }

            public void setSUBJECT(String SUBJECT) {
                this.SUBJECT = SUBJECT;
            }

            public String getKEYID() {
                return KEYID;
            }

            public void setKEYID(String KEYID) {
                this.KEYID = KEYID;
            }

            public String getKEYNAME() {
                return KEYNAME;
            }

            public void setKEYNAME(String KEYNAME) {
                this.KEYNAME = KEYNAME;
            }

            public String getAUTHORID() {
                return AUTHORID;
            }

            public void setAUTHORID(String AUTHORID) {
                this.AUTHORID = AUTHORID;
            }

            public String getAUTHORNAME() {
                return AUTHORNAME;
            }

            public void setAUTHORNAME(String AUTHORNAME) {
                this.AUTHORNAME = AUTHORNAME;
            }

            public String getCOVERURL() {
                return COVERURL;
            }

            public void setCOVERURL(String COVERURL) {
                this.COVERURL = COVERURL;
            }
        }

        public static class KEYLISTBean {

            private String SUBJECT;
            private String KEYID;
            private String KEYNAME;
            private String CONTENT;
            private String AUTHORID;
            private String AUTHORNAME;
            private String KEYTYPE;
            /**
             * WORDNUM and POINTS are the only ints in this entry; they read 0 when never set,
             * while the other fields read null.
             */
            private int WORDNUM;
            private String COVERURL;
            private int POINTS;
            /**
             * A String, so == would compare identity rather than text; use equals to compare state
             * values.
             */
            private String STATE;

            public String getSUBJECT() {
                return SUBJECT;
            }

            public void setSUBJECT(String SUBJECT) {
                this.SUBJECT = SUBJECT;
            }

            public String getKEYID() {
                return KEYID;
            }

            public void setKEYID(String KEYID) {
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

            public String getAUTHORID() {
                return AUTHORID;
            }

            public void setAUTHORID(String AUTHORID) {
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

            /**
             * Returns 0 when setPOINTS was never called.
             */
            public int getPOINTS() {
                return POINTS;
            }

            public void setPOINTS(int POINTS) {
                this.POINTS = POINTS;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }
        }
    }
}
