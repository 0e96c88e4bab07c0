/*
 * Holds a single list of BOOKFANBean entries, each made of five strings: UID, UNAME, USTAGE,
 * UTITLE and UPLACE.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class HeroInfo {
    /**
     * Null until set. getBOOKFAN returns this same list, so a caller that sorts or filters it in
     * place changes what later readers see.
     */
    private List<BOOKFANBean> BOOKFAN;

    public List<BOOKFANBean> getBOOKFAN() {
        return BOOKFAN;
    }

    public void setBOOKFAN(List<BOOKFANBean> BOOKFAN) {
        this.BOOKFAN = BOOKFAN;
    }

    public static class BOOKFANBean {
        private String UID;
        private String UNAME;
        private String USTAGE;
        private String UTITLE;
        /**
         * UPLACE is a string like the rest, so ordering by it as text puts "10" before "9"; parse
         * it first for numeric order.
         */
        private String UPLACE;

        public String getUPLACE() {
            return UPLACE;
        }

        public void setUPLACE(String UPLACE) {
            this.UPLACE = UPLACE;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }

        public String getUSTAGE() {
            return USTAGE;
        }

        public void setUSTAGE(String USTAGE) {
            this.USTAGE = USTAGE;
        }

        public String getUTITLE() {
            return UTITLE;
        }

        public void setUTITLE(String UTITLE) {
            this.UTITLE = UTITLE;
        }
    }
}
