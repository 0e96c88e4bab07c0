/*
 * Carries a result code, a message, a user-info block and a data block, each behind a plain getter
 * and setter. Its DATABean declares no fields, so DATA can show only whether a data object was
 * set, never any content.
 */
package com.obvelix.NovelReader.Base;

public class FindCodeBean {

    /**
     * Typed by this class's own nested USERINFOBean, which has the same five fields as the
     * same-named nested types in the sibling beans but cannot be assigned to or from them.
     */
    private USERINFOBean USERINFO;
    private String MSG;
    private int RETCODE;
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

        private String NICENAME;
        private int USERID;
        private int MEMBERCLASS;
        private String TOKEN;
        private int ISTOKEN;

        public String getNICENAME() {
            return NICENAME;
        }

        public void setNICENAME(String NICENAME) {
            this.NICENAME = NICENAME;
        }

        public int getUSERID() {
            return USERID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public int getMEMBERCLASS() {
            return MEMBERCLASS;
        }

        public void setMEMBERCLASS(int MEMBERCLASS) {
            this.MEMBERCLASS = MEMBERCLASS;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }

        public int getISTOKEN() {
            return ISTOKEN;
        }

        public void setISTOKEN(int ISTOKEN) {
            this.ISTOKEN = ISTOKEN;
        }
    }

    /**
     * Has no fields and only the implicit no-argument constructor.
     */
    public static class DATABean {
    }
}
