/*
 * Carries a LOGIN string and a list of HBLISTBean records, each holding only HBSUM and PIECES as
 * Strings. There is no logic, and every value stays null until its setter runs.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class RedFunctionInfo {

    private String LOGIN;
    private List<HBLISTBean> HBLIST;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public List<HBLISTBean> getHBLIST() {
        return HBLIST;
    }

    public void setHBLIST(List<HBLISTBean> HBLIST) {
        this.HBLIST = HBLIST;
    }

    /**
     * Shares only its simple name with RedEnvelopesInfo.HBLISTBean and SendRedInfo.HBLISTBean. It
     * holds two fields, and values cannot be assigned across these types without copying field by
     * field.
     */
    public static class HBLISTBean {

        private String HBSUM;
        private String PIECES;

        public String getHBSUM() {
            return HBSUM;
        }

        public void setHBSUM(String HBSUM) {
            this.HBSUM = HBSUM;
        }

        public String getPIECES() {
            return PIECES;
        }

        public void setPIECES(String PIECES) {
            this.PIECES = PIECES;
        }
    }
}
