/*
 * Holds one home-page response as plain mutable objects: a status code, a message, an empty
 * user-info part and a data part. The data part carries three lists, of sections, banners and
 * notices, and each section carries its own list of books. Every member is a private field with a
 * getter and setter that store or return the reference unchanged, with no checks, defaults or
 * copying. Any field left unset reads as null, or as 0 for the int code. Callers walk the graph
 * through getDATA, then getLIST, then getBOOKS, and must guard each step against null.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class StackHomeInfo {

    /**
     * Primitive int, so an instance that was never given a code reports 0 rather than null, and
     * callers cannot tell an absent code from an explicit 0.
     */
    private int RETCODE;
    private String MSG;
    /**
     * USERINFOBean has no fields, so this object, when present, carries no data beyond its
     * existence.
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

    public static class USERINFOBean {
    }

    /**
     * Groups the three lists of the page; any of them may be null, and nothing here checks a list
     * for emptiness.
     */
    public static class DATABean {
        // Exposed as LIST, but read from the LMLIST key.
        private List<LISTBean> LMLIST;
        private List<BANNERSBean> BANNERS;
        private List<NOTICEBean> NOTICE;

        /**
         * getLIST and setLIST both reach the one field, so the list handed to setLIST is the very
         * object getLIST later returns, and changes made through either reference show up in the
         * other.
         */
        public List<LISTBean> getLIST() {
            return LMLIST;
        }

        public void setLIST(List<LISTBean> LISTX) {
            this.LMLIST = LISTX;
        }

        public List<BANNERSBean> getBANNERS() {
            return BANNERS;
        }

        public void setBANNERS(List<BANNERSBean> BANNERS) {
            this.BANNERS = BANNERS;
        }

        public List<NOTICEBean> getNOTICE() {
            return NOTICE;
        }

        public void setNOTICE(List<NOTICEBean> NOTICE) {
            this.NOTICE = NOTICE;
        }

        /**
         * One section of the page: an identifier, a display name, a type string and its books. All
         * three scalar fields are strings, so any numeric or coded value is left to the caller to
         * parse or compare.
         */
        public static class LISTBean {

            private String LMID;
            private String LMNAME;
            private String LMTYPE;
            private List<BOOKSBean> BOOKS;

            public String getLMID() {
                return LMID;
            }

            public void setLMID(String LMID) {
                this.LMID = LMID;
            }

            public String getLMNAME() {
                return LMNAME;
            }

            public void setLMNAME(String LMNAME) {
                this.LMNAME = LMNAME;
            }

            public String getLMTYPE() {
                return LMTYPE;
            }

            public void setLMTYPE(String LMTYPE) {
                this.LMTYPE = LMTYPE;
            }

            public List<BOOKSBean> getBOOKS() {
                return BOOKS;
            }

            public void setBOOKS(List<BOOKSBean> BOOKS) {
                this.BOOKS = BOOKS;
            }

            /**
             * A single book entry within a section, made of nine string fields and nothing else.
             */
            public static class BOOKSBean {

                private String SUBJECT;
                private String KEYID;
                private String KEYNAME;
                private String CONTENT;
                private String AUTHORID;
                private String AUTHORNAME;
                private String KEYTYPE;
                /**
                 * Kept as a String, not a number, so anything that sums or sorts by it must parse
                 * it and handle null or non-numeric text itself.
                 */
                private String WORDNUM;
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

                public String getWORDNUM() {
                    return WORDNUM;
                }

                public void setWORDNUM(String WORDNUM) {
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

        /**
         * A banner entry made of an image, a target type and id, and a link, all strings returned
         * exactly as set.
         */
        public static class BANNERSBean {

            private String BANNERIMG;
            private String OBJTYPE;
            private String OBJID;
            private String BANNERURL;

            public String getBANNERIMG() {
                return BANNERIMG;
            }

            public void setBANNERIMG(String BANNERIMG) {
                this.BANNERIMG = BANNERIMG;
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

            public String getBANNERURL() {
                return BANNERURL;
            }

            public void setBANNERURL(String BANNERURL) {
                this.BANNERURL = BANNERURL;
            }
        }

        /**
         * Has the same target fields as BANNERSBean (OBJTYPE, OBJID, BANNERURL) but OBJNAME in
         * place of BANNERIMG. The two classes share no supertype, so code cannot treat a notice as
         * a banner or the reverse.
         */
        public static class NOTICEBean {

            private String OBJNAME;
            private String OBJTYPE;
            private String OBJID;
            private String BANNERURL;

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

            public String getBANNERURL() {
                return BANNERURL;
            }

            public void setBANNERURL(String BANNERURL) {
                this.BANNERURL = BANNERURL;
            }
        }
    }
}
