/*
 * Holds a list of CLISTBean rows, each with eight String fields, with no logic beyond getters and
 * setters.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class ChapterManageInfo {
    private List<CLISTBean> CLIST;

    /**
     * Returns the stored reference, which is null until setCLIST runs; iterating the result
     * without a null check throws NullPointerException.
     */
    public List<CLISTBean> getCLIST() {
        return CLIST;
    }

    public void setCLIST(List<CLISTBean> CLIST) {
        this.CLIST = CLIST;
    }

    /**
     * Every field is a String, so a comparison on UPTIME or WORDNUM follows text order. For
     * example, sorting on WORDNUM as text puts "9" after "10", so numeric order needs parsing
     * first. A null or non-digit value then fails in the caller, not here.
     */
    public static class CLISTBean {

        private String CID;
        private String VID;
        private String UPTIME;
        private String WORDNUM;
        private String ISVC;
        private String VNAME;
        private String CNAME;
        private String CSTATE;

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getVID() {
            return VID;
        }

        public void setVID(String VID) {
            this.VID = VID;
        }

        public String getUPTIME() {
            return UPTIME;
        }

        public void setUPTIME(String UPTIME) {
            this.UPTIME = UPTIME;
        }

        public String getWORDNUM() {
            return WORDNUM;
        }

        public void setWORDNUM(String WORDNUM) {
            this.WORDNUM = WORDNUM;
        }

        public String getISVC() {
            return ISVC;
        }

        public void setISVC(String ISVC) {
            this.ISVC = ISVC;
        }

        public String getVNAME() {
            return VNAME;
        }

        public void setVNAME(String VNAME) {
            this.VNAME = VNAME;
        }

        public String getCNAME() {
            return CNAME;
        }

        public void setCNAME(String CNAME) {
            this.CNAME = CNAME;
        }

        public String getCSTATE() {
            return CSTATE;
        }

        public void setCSTATE(String CSTATE) {
            this.CSTATE = CSTATE;
        }
    }
}
