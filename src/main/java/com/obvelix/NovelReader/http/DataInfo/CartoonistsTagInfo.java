/*
 * Holds a list of BOOKTAGBean entries, each a pair of String fields, with plain getters and
 * setters and no checks.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CartoonistsTagInfo {
    private List<BOOKTAGBean> BOOKTAG;

    public List<BOOKTAGBean> getBOOKTAG() {
        return BOOKTAG;
    }

    /**
     * Stores the given list reference as is; passing null clears it, and getBOOKTAG then returns
     * null.
     */
    public void setBOOKTAG(List<BOOKTAGBean> BOOKTAG) {
        this.BOOKTAG = BOOKTAG;
    }

    public static class BOOKTAGBean {

        private String TAGID;
        private String TAGNAME;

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
    }
}
