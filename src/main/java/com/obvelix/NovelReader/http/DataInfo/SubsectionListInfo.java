/*
 * Holds a bare list of entries of three strings each (VID, VNAME and ISEDIT), exposed through
 * getters and setters that neither copy nor validate.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SubsectionListInfo {

    private List<VLISTBean> VLIST;

    public List<VLISTBean> getVLIST() {
        return VLIST;
    }

    public void setVLIST(List<VLISTBean> VLIST) {
        this.VLIST = VLIST;
    }

    public static class VLISTBean {

        private String VID;
        private String VNAME;
        /**
         * ISEDIT is text, not a boolean, so callers compare strings and must allow for null.
         */
        private String ISEDIT;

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

        public String getISEDIT() {
            return ISEDIT;
        }

        public void setISEDIT(String ISEDIT) {
            this.ISEDIT = ISEDIT;
        }
    }
}
