/*
 * Holds a ranking response: status code, message, an empty user-info object and a data object with
 * a list of ranked groups. Each TOPLISTBean has a rank, a title, a check string and a list of
 * books, and each book is eleven strings. Access is through plain getters and setters on private
 * fields, with no copying or validation. Callers walk getDATA, getTOPLIST and getBOOKS and must
 * guard each step against null; the int RETCODE reads 0 when never set.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class TopCommbooksInfo {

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

    public static class DATABean {
        private List<TOPLISTBean> TOPLIST;

        public List<TOPLISTBean> getTOPLIST() {
            return TOPLIST;
        }

        public void setTOPLIST(List<TOPLISTBean> TOPLIST) {
            this.TOPLIST = TOPLIST;
        }

        public static class TOPLISTBean {
            /**
             * RANK is stored as text. Sorting groups by it as a String puts "10" ahead of "2", so
             * parse it first if numeric order matters.
             */
            private String RANK;

            public String getRANK() {
                return RANK;
            }

            public void setRANK(String RANK) {
                this.RANK = RANK;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getCHECK() {
                return CHECK;
            }

            public void setCHECK(String CHECK) {
                this.CHECK = CHECK;
            }

            /**
             * TITLE and CHECK are declared after the accessors that use them. Java resolves fields
             * regardless of position, so moving them changes nothing.
             */
            private String TITLE;
            private String CHECK;


            // Exposed as BOOKS, but read from the SUBJECTS key.
            private List<BOOKSBean> SUBJECTS;

            /**
             * getBOOKS and setBOOKS share the SUBJECTS field, so a list given to setBOOKS is the
             * exact object getBOOKS returns.
             */
            public List<BOOKSBean> getBOOKS() {
                return SUBJECTS;
            }

            public void setBOOKS(List<BOOKSBean> SUBJECTS) {
                this.SUBJECTS = SUBJECTS;
            }

            /**
             * Differs from StackHomeInfo's book entry by two extra fields, KEYNO and ISVIP. The
             * two classes are separate types with no common supertype.
             */
            public static class BOOKSBean {
                private String SUBJECT;
                /**
                 * KEYNO is held apart from KEYID. Neither is parsed, and nothing here ties KEYNO
                 * to the group's RANK.
                 */
                private String KEYNO;
                private String KEYID;
                private String KEYNAME;
                private String CONTENT;
                private String AUTHORID;
                private String AUTHORNAME;
                /**
                 * ISVIP is a String, not a boolean, so any test of it is a string comparison that
                 * must also handle null.
                 */
                private String ISVIP;


                private String KEYTYPE;
                private String WORDNUM;
                private String COVERURL;

                public String getSUBJECT() {
                    return SUBJECT;
                }

                public void setSUBJECT(String SUBJECT) {
                    this.SUBJECT = SUBJECT;
                }

                public String getKEYNO() {
                    return KEYNO;
                }

                public void setKEYNO(String KEYNO) {
                    this.KEYNO = KEYNO;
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

                public String getISVIP() {
                    return ISVIP;
                }

                public void setISVIP(String ISVIP) {
                    this.ISVIP = ISVIP;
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
    }

    /**
     * Has no fields, so a USERINFO object here carries no data.
     */
    public static class USERINFOBean {
    }
}
