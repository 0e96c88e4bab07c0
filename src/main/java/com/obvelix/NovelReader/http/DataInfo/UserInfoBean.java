/*
 * Holds a user profile response: status code, message, an empty user-info object and a data object
 * of twelve strings. Unlike the other holders here, the outer class and both nested classes
 * implement Serializable, so a whole instance can go through Java object serialization. The
 * accessors store and return references with no checks.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private int RETCODE;
    private String MSG;
    private USERINFOBean USERINFO;
    /**
     * DATA and USERINFO are non-transient, so serializing the outer object also serializes them.
     * This works only because both nested types implement Serializable; a non-serializable type in
     * either field would make writeObject throw NotSerializableException.
     */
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
     * Empty but still Serializable, so a non-null USERINFO does not block serialization of the
     * outer object.
     */
    public static class USERINFOBean implements Serializable {
    }

    /**
     * Holds twelve string fields. The getters appear in a different order from the declarations,
     * which has no effect on behaviour or serialization.
     */
    public static class DATABean implements Serializable {

        private String UNAME;
        private String EDITUNAME;
        private String USEX;
        private String UPROINCE;
        private String PORTAITURL;
        private String UCITY;
        private String PHONENO;
        private String EMAIL;
        /**
         * This USIG is separate from the standalone USIGInfo holder, and nothing in this code
         * copies one into the other.
         */
        private String USIG;
        private String EDITWX;
        private String EDITQQ;
        private String EDITWB;

        public String getUNAME() {
            return UNAME;
        }

        public void setUNAME(String UNAME) {
            this.UNAME = UNAME;
        }

        public String getEDITUNAME() {
            return EDITUNAME;
        }

        public void setEDITUNAME(String EDITUNAME) {
            this.EDITUNAME = EDITUNAME;
        }

        public String getPORTAITURL() {
            return PORTAITURL;
        }

        public void setPORTAITURL(String PORTAITURL) {
            this.PORTAITURL = PORTAITURL;
        }

        public String getPHONENO() {
            return PHONENO;
        }

        public void setPHONENO(String PHONENO) {
            this.PHONENO = PHONENO;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public String getEDITWX() {
            return EDITWX;
        }

        public void setEDITWX(String EDITWX) {
            this.EDITWX = EDITWX;
        }

        public String getEDITQQ() {
            return EDITQQ;
        }

        public void setEDITQQ(String EDITQQ) {
            this.EDITQQ = EDITQQ;
        }

        public String getEDITWB() {
            return EDITWB;
        }

        public void setEDITWB(String EDITWB) {
            this.EDITWB = EDITWB;
        }

        public String getUSEX() {
            return USEX;
        }

        public void setUSEX(String USEX) {
            this.USEX = USEX;
        }

        public String getUPROINCE() {
            return UPROINCE;
        }

        public void setUPROINCE(String UPROINCE) {
            this.UPROINCE = UPROINCE;
        }

        public String getUCITY() {
            return UCITY;
        }

        public void setUCITY(String UCITY) {
            this.UCITY = UCITY;
        }

        public String getUSIG() {
            return USIG;
        }

        public void setUSIG(String USIG) {
            this.USIG = USIG;
        }
    }
}
