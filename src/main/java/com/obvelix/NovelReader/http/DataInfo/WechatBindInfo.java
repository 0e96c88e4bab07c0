/*
 * Holds a record of an int status code, a message, a user block and a data block, and does nothing
 * beyond getting and setting them. The nested beans are static, so they can be built without an
 * outer instance. Object fields stay null and RETCODE stays 0 until their setters run.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class WechatBindInfo {

    /**
     * An int, so it reads 0 before any setter call and can never be null.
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

    /**
     * Has no fields, so a USERINFO value carries no data; the only thing a caller can observe is
     * whether it is null.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {

        private String STRRESULT;
        private String RESULT;

        public String getSTRRESULT() {
            return STRRESULT;
        }

        public void setSTRRESULT(String STRRESULT) {
            this.STRRESULT = STRRESULT;
        }

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }
    }
}
