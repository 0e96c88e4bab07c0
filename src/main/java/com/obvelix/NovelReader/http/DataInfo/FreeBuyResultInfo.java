/*
 * Has the same outer shape as FreeBuyInfo: RETCODE, MSG, an empty USERINFO bean and DATA, but here
 * DATA keeps only a SUBSCRIBE string.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class FreeBuyResultInfo {
    /**
     * RETCODE is a primitive int, so it reads 0 until set and is never null.
     */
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

    public static class USERINFOBean {
    }

    /**
     * Holds one String; if it was never set, getSUBSCRIBE returns null.
     */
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
