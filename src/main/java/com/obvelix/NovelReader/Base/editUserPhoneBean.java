/*
 * Holds a message, a user-info block and a DATABean with one RESULT string; unlike the sibling
 * beans it has no RETCODE field.
 */
package com.obvelix.NovelReader.Base;

public class editUserPhoneBean {

    private USERINFOBean USERINFO;
    private String MSG;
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

    /**
     * Declares no fields, so USERINFO is either null or an object with no content.
     */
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
