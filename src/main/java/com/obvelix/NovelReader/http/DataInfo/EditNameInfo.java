/*
 * Mirrors a response with a MSG string, an empty USERINFOBean and a DATA object holding UID, UNAME
 * and RESULT strings. Unlike several sibling beans it declares no RETCODE, so the only status-like
 * values it holds are DATA's RESULT and MSG.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class EditNameInfo {


    /**
     * USERINFO : []
     * MSG : 用户名验证可用
     */

    private DATABean DATA;
    private String MSG;
    private USERINFOBean USERINFO;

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
        /**
         * RESULT : 0
         */

        private String UID;
        /**
         * UID and UNAME are absent from the sample, which shows only RESULT, so they stay null
         * until set.
         */
        private String UNAME;
        private String RESULT;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }
    }
}
