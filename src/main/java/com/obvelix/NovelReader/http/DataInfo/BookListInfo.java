/*
 * Holds an ISFREE string and a list of BOOKCATABean groups, each carrying VID, VNAME and a list of
 * CHAPTERSBean entries. Every method gets or sets one field with no checks, lists are shared by
 * reference, and both nested types are static.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BookListInfo {

    private String ISFREE;
    /**
     * BOOKCATA is null until set, so iterating it on a fresh object throws NullPointerException.
     */
    private List<BOOKCATABean> BOOKCATA;

    public String getISFREE() {
        return ISFREE;
    }

    public void setISFREE(String ISFREE) {
        this.ISFREE = ISFREE;
    }

    public List<BOOKCATABean> getBOOKCATA() {
        return BOOKCATA;
    }

    public void setBOOKCATA(List<BOOKCATABean> BOOKCATA) {
        this.BOOKCATA = BOOKCATA;
    }

    public static class BOOKCATABean {

        private String VID;
        private String VNAME;
        /**
         * CHAPTERS is held by reference and is null until setCHAPTERS runs.
         */
        private List<CHAPTERSBean> CHAPTERS;

        public String getVID() {
            return VID;
        }

        public void setVID(String VID) {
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

        public static class CHAPTERSBean {

            /**
             * ISVC is an unchecked String; its text is never converted to a flag here.
             */
            private String ISVC;
            private String CNAME;
            private String CID;
            /**
             * CNO is the only int field in these files: it defaults to 0 rather than null, so an
             * unset value cannot be told apart from an explicit 0.
             */
            private int CNO;

            public int getCNO() {
                return CNO;
            }

            public void setCNO(int CNO) {
                this.CNO = CNO;
            }

            public String getCID() {
                return CID;
            }

            public void setCID(String CID) {
                this.CID = CID;
            }

            public String getISVC() {
                return ISVC;
            }

            public void setISVC(String ISVC) {
                this.ISVC = ISVC;
            }

            public String getCNAME() {
                return CNAME;
            }

            public void setCNAME(String CNAME) {
                this.CNAME = CNAME;
            }


        }
    }
}
