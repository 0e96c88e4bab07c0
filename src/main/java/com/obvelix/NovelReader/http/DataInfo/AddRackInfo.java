/*
 * Carries an int RETCODE, a MSG string, an empty USERINFO holder and a DATA holder with five
 * string fields. Accessors pass values straight through with no checks, so reference fields stay
 * null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class AddRackInfo {

    /**
     * Being a primitive int, RETCODE reads 0 on a new object until set, so a stored 0 cannot be
     * told apart from a code that was never supplied.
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
     * All five values, ISNEW included, are kept as text; a flag here must be compared with equals,
     * since == tests object identity and fails for equal strings built separately.
     */
    public static class DATABean {

        private String RESULT;
        private String ISNEW;
        private String UID;
        private String UNAME;
        private String TOKEN;

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getISNEW() {
            return ISNEW;
        }

        public void setISNEW(String ISNEW) {
            this.ISNEW = ISNEW;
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

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }
    }
}
