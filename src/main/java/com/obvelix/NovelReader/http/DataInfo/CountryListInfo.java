/*
 * Wraps a list of entries under COUNTRYLIST, and each COUNTRYLISTBean carries four strings whose
 * keys and sample values appear in its own comment. The accessors store and return the list
 * reference as given, with no copying or validation.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CountryListInfo {


    private List<COUNTRYLISTBean> COUNTRYLIST;

    public List<COUNTRYLISTBean> getCOUNTRYLIST() {
        return COUNTRYLIST;
    }

    public void setCOUNTRYLIST(List<COUNTRYLISTBean> COUNTRYLIST) {
        this.COUNTRYLIST = COUNTRYLIST;
    }

    /**
     * Every field is a String, CCODE included, so the caller must parse a numeric code such as
     * "1". A field that is never set stays null.
     */
    public static class COUNTRYLISTBean {
        /**
         * DCODE : USA
         * CLETTER : U
         * CNAME : 美国
         * CCODE : 1
         */

        private String DCODE;
        private String CLETTER;
        private String CNAME;
        private String CCODE;

        public String getDCODE() {
            return DCODE;
        }

        public void setDCODE(String DCODE) {
            this.DCODE = DCODE;
        }

        public String getCLETTER() {
            return CLETTER;
        }

        public void setCLETTER(String CLETTER) {
            this.CLETTER = CLETTER;
        }

        public String getCNAME() {
            return CNAME;
        }

        public void setCNAME(String CNAME) {
            this.CNAME = CNAME;
        }

        public String getCCODE() {
            return CCODE;
        }

        public void setCCODE(String CCODE) {
            this.CCODE = CCODE;
        }
    }
}
