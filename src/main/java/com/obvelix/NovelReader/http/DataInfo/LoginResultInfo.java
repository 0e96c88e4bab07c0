/*
 * Envelope of MSG, an int RETCODE, an empty USERINFOBean and a DATABean holding six strings:
 * RESULT, STRRESULT, UID, UNAME, TOKEN and MEMBER. The outer fields and DATA are set separately,
 * so DATA can be null even when RETCODE and MSG are filled in.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class LoginResultInfo {
    private String MSG;
    private USERINFOBean USERINFO;
    private DATABean DATA;
    /**
     * Unlike ImeiInfo, RETCODE is an int here, so it defaults to 0 when never set and can never be
     * null.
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
     * Has no fields, so an instance only tells whether USERINFO was set.
     */
    public static class USERINFOBean {
    }

    /**
     * Static nested, so it can be created on its own. RESULT and STRRESULT are separate strings,
     * and nothing here keeps them in step.
     */
    public static class DATABean {
        private String RESULT;
        private String STRRESULT;
        private String UID;
        private String UNAME;
        /**
         * TOKEN is stored exactly as given and returned by getTOKEN; this class neither checks it
         * nor clears it.
         */
        private String TOKEN;
        private String MEMBER;

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getSTRRESULT() {
            return STRRESULT;
        }

        public void setSTRRESULT(String STRRESULT) {
            this.STRRESULT = STRRESULT;
        }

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

        public String getMEMBER() {
            return MEMBER;
        }

        public void setMEMBER(String MEMBER) {
            this.MEMBER = MEMBER;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }
    }
}
