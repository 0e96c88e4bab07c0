/*
 * Has the same outer shape as a response with an int, a String, an empty USERINFOBean and a
 * DATABean, but here DATABean holds a single String. Reaching that String takes getDATA() and then
 * getSUBSCRIBE(), and either step may return null.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class BuyCIDInfo {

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
     * Has no members, so it carries no data.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {

        private String SUBSCRIBE;

        public String getSUBSCRIBE() {
            return SUBSCRIBE;
        }

        public void setSUBSCRIBE(String SUBSCRIBE) {
            this.SUBSCRIBE = SUBSCRIBE;
        }
    }
}
