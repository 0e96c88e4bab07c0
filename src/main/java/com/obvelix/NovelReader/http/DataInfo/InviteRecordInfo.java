/*
 * Holds one list, GLIST, of GLISTBean records made of GNAME, GID, INVITETIME and ATYPE strings.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class InviteRecordInfo {
    private List<GLISTBean> GLIST;

    public List<GLISTBean> getGLIST() {
        return GLIST;
    }

    public void setGLIST(List<GLISTBean> GLIST) {
        this.GLIST = GLIST;
    }

    /**
     * Declared separately from GiftListInfo.GLISTBean, so the two share a simple name but are
     * different types; code using both needs qualified names.
     */
    public static class GLISTBean {
        private String GNAME;
        private String GID;
        /**
         * INVITETIME is raw text, so sorting or comparing times means parsing it first.
         */
        private String INVITETIME;
        private String ATYPE;

        public String getGNAME() {
            return GNAME;
        }

        public void setGNAME(String GNAME) {
            this.GNAME = GNAME;
        }

        public String getGID() {
            return GID;
        }

        public void setGID(String GID) {
            this.GID = GID;
        }

        public String getINVITETIME() {
            return INVITETIME;
        }

        public void setINVITETIME(String INVITETIME) {
            this.INVITETIME = INVITETIME;
        }

        public String getATYPE() {
            return ATYPE;
        }

        public void setATYPE(String ATYPE) {
            this.ATYPE = ATYPE;
        }
    }
}
