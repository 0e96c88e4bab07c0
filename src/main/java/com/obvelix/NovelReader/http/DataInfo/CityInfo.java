/*
 * Holds a response made of an int, a String, an empty USERINFOBean and a DATABean that nests one
 * String and a list of CITYLISTBean pairs. Reading a list item takes getDATA(), then
 * getCITYLIST(), then get(i). Either of the first two calls can return null, because nothing
 * initialises those fields.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CityInfo {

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

    /**
     * Has no members, so an instance holds no data.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {

        private String UCITYID;
        private List<CITYLISTBean> CITYLIST;

        public String getUCITYID() {
            return UCITYID;
        }

        public void setUCITYID(String UCITYID) {
            this.UCITYID = UCITYID;
        }

        /**
         * Returns the stored list itself, so changes made through it change this DATABean; null
         * means no list was set.
         */
        public List<CITYLISTBean> getCITYLIST() {
            return CITYLIST;
        }

        public void setCITYLIST(List<CITYLISTBean> CITYLIST) {
            this.CITYLIST = CITYLIST;
        }

        /**
         * Being a static nested class, it can be created without any DATABean instance.
         */
        public static class CITYLISTBean {

            private String CITYNAME;
            private String CITYID;

            public String getCITYNAME() {
                return CITYNAME;
            }

            public void setCITYNAME(String CITYNAME) {
                this.CITYNAME = CITYNAME;
            }

            public String getCITYID() {
                return CITYID;
            }

            public void setCITYID(String CITYID) {
                this.CITYID = CITYID;
            }
        }
    }
}
