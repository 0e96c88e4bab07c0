/*
 * Holds a record of a message, an empty user block and a data block holding a single RESULT
 * String, exposed only through getters and setters.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class editUserPwdResultInfo {

    /**
     * This type has no RETCODE field, so MSG and DATA are the only values a caller can read from
     * it.
     */
    private String MSG;
    private USERINFOBean USERINFO;
    private DATABean DATA;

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

    public static class DATABean {

        private String RESULT;

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }
    }
}
