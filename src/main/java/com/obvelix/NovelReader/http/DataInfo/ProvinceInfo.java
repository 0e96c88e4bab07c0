/*
 * Envelope of MSG, an int RETCODE, an empty USERINFOBean and a DATABean. DATA holds an UPROVINCEID
 * string and a list of PROVINCEID and PROVINCENAME pairs. Reaching a name takes
 * getDATA().getPROVINCELIST(), and either step can return null.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class ProvinceInfo {

    private String MSG;
    private USERINFOBean USERINFO;
    private DATABean DATA;
    /**
     * An int, so it reads 0 when never set.
     */
    private int RETCODE;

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

    /**
     * Has no fields; it only marks whether USERINFO was set.
     */
    public static class USERINFOBean {
    }

    /**
     * Its own type, distinct from LoginResultInfo.DATABean despite the shared simple name.
     */
    public static class DATABean {
        /**
         * Kept apart from PROVINCELIST. Finding the matching entry means scanning the list for a
         * PROVINCEID equal to this string, and nothing here ensures one exists.
         */
        private String UPROVINCEID;
        private List<PROVINCELISTBean> PROVINCELIST;

        public String getUPROVINCEID() {
            return UPROVINCEID;
        }

        public void setUPROVINCEID(String UPROVINCEID) {
            this.UPROVINCEID = UPROVINCEID;
        }

        public List<PROVINCELISTBean> getPROVINCELIST() {
            return PROVINCELIST;
        }

        public void setPROVINCELIST(List<PROVINCELISTBean> PROVINCELIST) {
            this.PROVINCELIST = PROVINCELIST;
        }

        public static class PROVINCELISTBean {
            private String PROVINCEID;
            private String PROVINCENAME;

            public String getPROVINCEID() {
                return PROVINCEID;
            }

            public void setPROVINCEID(String PROVINCEID) {
                this.PROVINCEID = PROVINCEID;
            }

            public String getPROVINCENAME() {
                return PROVINCENAME;
            }

            public void setPROVINCENAME(String PROVINCENAME) {
                this.PROVINCENAME = PROVINCENAME;
            }
        }
    }
}
